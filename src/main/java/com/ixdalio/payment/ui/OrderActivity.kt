/*
 * Runs the order flow in one activity by swapping fragments according to a page value held in the
 * view model. onCreate attaches a Compose top bar bound to the view model's title and starts
 * observing pageEvent. It reads the requested page from the intent and sets it only once user info
 * has arrived. Every later pageEvent change goes through onPageChanged, which picks the fragment,
 * sets the title and replaces the container. The back key and the top bar share
 * handleBackNavigation, and the companion functions build intents carrying the "Page" and "Info"
 * extras.
 */
package com.ixdalio.payment.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import app.payment.databinding.ActivityOrderBinding
import app.payment.aliPay
import app.payment.weChatPay
import app.payment.ui.PaymentFragment
import app.payment.ui.OrderInfoFragment
import app.payment.ui.OrderInfoViewModel
import app.payment.ui.OrderListFragment
import app.payment.ui.OrderPage
import app.payment.ui.PaySuccessFragment
import app.topbar.TopAppBarWithBack
import com.ixdalio.payment.api.BizInfoModel
import com.ixdalio.payment.api.PayInfoModel
import com.ixdalio.user.api.UserInfoModel
import user.getUserInfo

class OrderActivity : AppCompatActivity() {


    private lateinit var binding: ActivityOrderBinding

    private val viewModel: OrderInfoViewModel by viewModels()

    //页面变更
    private fun onPageChanged(page: OrderPage?) {
        // When the "Info" extra is absent, as with startOrderList, an empty model with price 0.0
        // and isFree false stands in, so PaySuccess still has a value to read.
        val info = intent.getParcelableExtra<BizInfoModel>("Info")
            ?: BizInfoModel("", "", "", 0.0, false)

        val fragment = when (page) {
            OrderPage.CreateOrder -> {
                val fragment = PaymentFragment(info)
                viewModel.title.value = "购买课程"

                // The payment callbacks are set only when the create-order page is shown; a
                // completed payment sets pageEvent to PaySuccess, which comes back into this
                // method through the observer.
                viewModel.aliPayCallback = {
                    aliPay(it) {
                        viewModel.pageEvent.value = OrderPage.PaySuccess
                    }
                }
                viewModel.weChatPayCallback = {
                    weChatPay(it) {
                        viewModel.pageEvent.value = OrderPage.PaySuccess
                    }
                }

                fragment
            }
            OrderPage.PaySuccess -> {
                viewModel.title.value = ""
                PaySuccessFragment(info.isFree)
            }
            OrderPage.OrderList -> {
                viewModel.title.value = "我的订单"
                OrderListFragment()
            }
            OrderPage.OrderInfo -> {
                viewModel.title.value = "订单详情"
                OrderInfoFragment()
            }
            else -> null
        }


        // A null page yields no fragment, so the current fragment stays in place and the title is
        // left unchanged.
        fragment?.run {
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, this)
                .commit()
        }
    }


    private fun handleBackNavigation() {
        // Only the detail page has a parent inside this activity; from any other page, back closes
        // the activity.
        if (viewModel.pageEvent.value == OrderPage.OrderInfo) {
            viewModel.pageEvent.value = OrderPage.OrderList
        } else
            finish()
    }

    override fun onBackPressed() {
        handleBackNavigation()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //导航栏
        binding.composeView.setContent {
            val title by viewModel.title.observeAsState("")
            TopAppBarWithBack(title = title, onBackClick = { handleBackNavigation() })
        }

        // The observer is registered before any value is set, so the first page set inside
        // getUserInfo is delivered to onPageChanged.
        viewModel.pageEvent.observe(this) { onPageChanged(it) }
        // as? gives null when the extra is missing or is not an OrderPage, and a null page shows
        // nothing.
        val page = intent.getSerializableExtra("Page") as? OrderPage
        // Login name and user id reach the view model asynchronously; the first page is shown
        // once they are in.
        getUserInfo {
            viewModel.loginName = it.loginName
            viewModel.userId = it.id
            // The null check keeps a page that is already set, such as one held by a view model
            // that outlived a recreated activity, from being reset to the intent's page.
            if (viewModel.pageEvent.value == null) viewModel.pageEvent.value = page
        }
    }


    companion object {
        fun startCreateOrder(context: Context, info: BizInfoModel) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("Page", OrderPage.CreateOrder)
            intent.putExtra("Info", info)
            context.startActivity(intent)
        }

        fun startOrderList(context: Context) {
            val intent = Intent(context, OrderActivity::class.java)
            intent.putExtra("Page", OrderPage.OrderList)
            context.startActivity(intent)
        }
    }

}
