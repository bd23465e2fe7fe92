/*
 * Holds process-wide payment callbacks and starts the order screens. Opening the order list stores
 * the click handlers before launching the activity, so that screen can read them. WeChat pay
 * stores its success callback here, and the WeChat response handler invokes it later.
 */
package app.payment

import android.content.Context
import com.ixdalio.payment.api.BizInfoModel
import com.ixdalio.payment.api.OrderCourseModel
import com.ixdalio.payment.ui.OrderActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

object OrderCallbacks {

    /**
     * These handlers are set only through openOrderList, and each call replaces the previous pair.
     */
    var learningCallback: ((OrderCourseModel) -> Unit)? = null
        private set
    var buyAgainCallback: ((OrderCourseModel) -> Unit)? = null
        private set
    var appId: String? = null
    var paySuccessCallback: (() -> Unit)? = null

    fun startCourseOrder(
        context: Context,
        courseId: String,
        courseName: String,
        courseImage: String,
        coursePrice: Double,
        isDiscus: Boolean
    ) {
        val bizInfoModel = BizInfoModel(
            courseId, courseName, courseImage, coursePrice, isDiscus
        )
        OrderActivity.startCreateOrder(context, bizInfoModel)
    }


    fun openOrderList(
        context: Context,
        onOrderBuyAgainClick: (model: OrderCourseModel) -> Unit, //再次购买
        onOrderLearningClick: (model: OrderCourseModel) -> Unit //去学习
    ) {
        buyAgainCallback = onOrderBuyAgainClick
        learningCallback = onOrderLearningClick
        OrderActivity.startOrderList(context)
    }

    fun handleWeChatResponse(resp: BaseResp?) {
        if (resp != null) {
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // An error code of zero means success. Failed payments invoke nothing, and null or
                // non-pay responses are ignored.
                if (resp.errCode == 0) {
                    paySuccessCallback?.invoke()
                }
            }
        }

    }
}
