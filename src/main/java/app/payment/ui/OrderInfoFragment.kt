/*
 * Shows one order's details as a Compose screen inside a fragment and runs a payment countdown for
 * unpaid orders. The order comes from selectedOrder on a view model shared with the host activity.
 * Both the UI and an observer registered in onResume react to that value. For an UnPay order, the
 * observer works out the seconds left in a two-hour window and starts a channel-based countdown.
 * The countdown writes formatted text into countdownText, which the screen observes. When the
 * countdown finishes, it posts an order-list page event on the view model. The buttons call the
 * view model for cancel and delete, or call the static OrderCallbacks for buy-again and learning.
 */
package app.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import logging.AppLogger
import app.page.BaseStatefulFragment
import app.payment.OrderCallbacks
import app.payment.R
import app.topbar.NetworkImageWithLoader
import app.topbar.colorBlack
import app.topbar.colorGradientEnd
import app.topbar.colorGradientStart
import app.topbar.colorGray
import app.topbar.colorOrangeLight
import app.topbar.colorPurple
import app.topbar.colorTextGray
import com.ixdalio.payment.api.OrderInfoModel
import com.ixdalio.payment.api.OrderStatus
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment whose content view is a ComposeView. It keeps at most one live countdown, referenced
 * through countdownChannel.
 */
class OrderInfoFragment : BaseStatefulFragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * OrderInfoViewModel sees the same selectedOrder and pageEvent.
     */
    private val viewModel by activityViewModels<OrderInfoViewModel>()
    /**
     * Starts empty and is written only on the main thread by the countdown consumer. The
     * unpaid-status text reads it.
     */
    private val countdownText = MutableLiveData("")
    /**
     * Holds the channel of the running countdown so that the next startCountDown call can cancel
     * it. It is null until the first countdown starts.
     */
    private var countdownChannel: Channel<Long>? = null
    /**
     * Only an UnPay model starts a countdown. Null or any other status leaves a running countdown
     * untouched rather than stopping it.
     */
    private val unPayObserver = Observer<OrderInfoModel?> {
        if (it?.statusCode == OrderStatus.UnPay) {
            //待支付
            val startTime = calcRemainingTime(it.createdTimestamp / 1000)
            startCountDown(startTime)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the shared view model to the base class through its activeViewModel property.
        activeViewModel = viewModel
    }

    /**
     * This registers the same observer on every resume, against viewLifecycleOwner, so it is added
     * once per view. Each UnPay emission replaces any running countdown.
     */
    override fun onResume() {
        super.onResume()
        viewModel.selectedOrder.observe(viewLifecycleOwner, unPayObserver)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Built from the inflater's context. The returned view is the fragment's whole content.
        val composeView = ComposeView(inflater.context)
        composeView.setContent {
            // Nothing is drawn until selectedOrder holds a non-null value. Each new model recomposes
            // the whole screen.
            viewModel.selectedOrder.observeAsState().value?.also {
                ShowOrderInfo(it)
            }
        }
        return composeView
    }

    @Composable
    private fun ShowOrderInfo(orderModel: OrderInfoModel) {
        Column(modifier = Modifier.fillMaxSize().background(colorGray)) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                Column(modifier = Modifier.padding(top = 4.dp)) {
                    Image(
                        painter = painterResource(id = getStatusImage(orderModel)),
                        contentDescription = null
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    Text(
                        text = orderModel.statusName,
                        color = if (orderModel.statusName == "待支付") colorBlack else colorPurple,
                        fontSize = 16.sp
                    )
                    Spacer(modifier = Modifier.height(6.5.dp))
                    // This check is on statusName, not statusCode, so the countdown line shows
                    // only when the string matches, whatever the status.
                    if (orderModel.statusName == "待支付") {
                        // Reading countdownText inside this branch recomposes only while the
                        // branch is shown, once per tick.
                        val countdown by countdownText.observeAsState()
                        Text(
                            text = buildAnnotatedString {
                                append("请于")
                                withStyle(SpanStyle(color = colorBlack)) {
                                    append(countdown.toString())
                                }
                                append("内完成订单，超时订单自动关闭")
                            },
                            color = colorPurple,
                            fontSize = 12.sp
                        )
                    } else {
                        Text(
                            text = getStatusMessage(orderModel),
                            color = colorPurple,
                            fontSize = 12.sp
                        )
                    }
                }
            }
            Divider(color = colorGray, thickness = 0.5.dp)
            Row(
                modifier = Modifier
                    .height(120.dp)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(16.dp)
            ) {
                // Image and title come from the order's first course only.
                NetworkImageWithLoader(
                    url = orderModel.getFirstCourseImage(),
                    contentDescription = null,
                    modifier = Modifier
                        .width(142.dp)
                        .height(90.dp)
                        .clip(RoundedCornerShape(4.dp))
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = orderModel.getFirstCourseName(),
                    color = colorPurple,
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // Each info row is shown only for a non-empty field.
            if (orderModel.orderNo.isNotEmpty()) {
                callShowInfoRow("订单编号：", orderModel.orderNo)
            }
            if (orderModel.createdTime.isNotEmpty()) {
                callShowInfoRow("下单时间：", orderModel.createdTime)
            }
            if (orderModel.payType.isNotEmpty()) {
                callShowInfoRow("支付方式：", orderModel.payType)
            }
            if (orderModel.payTime.isNotEmpty()) {
                callShowInfoRow("支付时间：", orderModel.payTime)
            }
            if (orderModel.refundTime.isNotEmpty()) {
                callShowInfoRow("退款时间：", orderModel.refundTime)
            }
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // For None and Deleted the label is empty, but the amount Text that follows is
                // still drawn.
                Text(
                    text = getAmountLabel(orderModel),
                    color = colorPurple,
                    fontSize = 12.sp
                )
                Text(
                    text = orderModel.formattedAmount,
                    color = colorOrangeLight,
                    fontSize = 16.sp
                )
            }
            // Takes all leftover height in the Column so the action bar sits at the bottom of the
            // screen.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getCancelText is non-empty for exactly UnPay, Canceled, Refunded and
                // CanceledByTimeout, so the button exists only for those statuses. Each one has a
                // matching onClick branch.
                getCancelText(orderModel).also { btnText ->
                    if (btnText.isNotEmpty()) {
                        OutlinedButton(
                            onClick = {
                                when (orderModel.statusCode) {
                                    OrderStatus.UnPay -> {
                                        // An unpaid order is cancelled by its orderNo. The three
                                        // closed statuses below delete the order instead.
                                        viewModel.loadCancelOrder(orderModel.orderNo)
                                    }
                                    OrderStatus.Canceled,
                                    OrderStatus.Refunded,
                                    OrderStatus.CanceledByTimeout -> {
                                        viewModel.loadDeleteOrder(orderModel.orderNo)
                                    }
                                    else -> {

                                    }
                                }
                            },
                            modifier = Modifier.height(28.dp),
                            shape = RoundedCornerShape(50),
                            border = BorderStroke(0.5.dp, colorBlack),
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            if (btnText.isNotEmpty()) {
                                Text(text = btnText, color = colorBlack, fontSize = 14.sp)
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
                // Primary pill-shaped action. Its minimum width of 75dp keeps it visible even when
                // getActionText returns an empty string.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(Brush.horizontalGradient(listOf(colorGradientStart, colorGradientEnd)))
                        .height(28.dp)
                        .widthIn(min = 75.dp)
                        .padding(horizontal = 16.dp)
                        .clickable {
                            // Closed orders and UnPay go to buyAgainCallback with the first
                            // course, while paid and refunding orders go to learningCallback. A
                            // callback left null makes the tap do nothing.
                            when (orderModel.statusCode) {
                                OrderStatus.Canceled,
                                OrderStatus.CanceledByTimeout,
                                OrderStatus.UnPay,
                                OrderStatus.Refunded -> {
                                    OrderCallbacks.buyAgainCallback?.invoke(orderModel.getFirstCourse())
                                }
                                OrderStatus.Payed,
                                OrderStatus.Refunding -> {
                                    OrderCallbacks.learningCallback?.invoke(orderModel.getFirstCourse())
                                    // The host activity is closed only in the learning case, after
                                    // the callback has run.
                                    activity?.finish()
                                }
                                else -> {

                                }
                            }
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = getActionText(orderModel), color = Color.White, fontSize = 14.sp)
                }
            }
        }
    }

    @Composable
    private fun callShowInfoRow(key: String, value: String) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = key, color = colorTextGray, fontSize = 14.sp)
            Text(text = value, color = colorPurple, fontSize = 14.sp)
        }
    }

    /**
     * Because the when is used as an expression without else, it must cover every OrderStatus.
     * Adding a status breaks the build here and in the other mappers until it is handled.
     */
    private fun getAmountLabel(item: OrderInfoModel): String {
        return when (item.statusCode) {
            OrderStatus.None -> ""
            OrderStatus.Canceled -> "应付金额："
            OrderStatus.UnPay -> "应付金额："
            OrderStatus.Payed -> "实付金额："
            OrderStatus.Refunding -> "实付金额："
            OrderStatus.Refunded -> "实付金额："
            OrderStatus.CanceledByTimeout -> "应付金额："
            OrderStatus.Deleted -> ""
        }
    }

    /**
     * Texts match the clickable branches below: payed and refunding share one label, and the three
     * closed statuses share another.
     */
    private fun getActionText(c: OrderInfoModel): String {
        return when (c.statusCode) {
            OrderStatus.UnPay -> "去支付"
            OrderStatus.Payed -> "去学习"
            OrderStatus.Canceled -> "重新购买"
            OrderStatus.Refunding -> "去学习"
            OrderStatus.Refunded -> "重新购买"
            OrderStatus.CanceledByTimeout -> "重新购买"
            OrderStatus.None -> ""
            OrderStatus.Deleted -> ""
        }
    }

    /**
     * Payed, Refunding, None and Deleted map to an empty string. ShowOrderInfo uses that to hide
     * the secondary button.
     */
    private fun getCancelText(item: OrderInfoModel): String {
        return when (item.statusCode) {
            OrderStatus.UnPay -> "取消订单"
            OrderStatus.Payed -> ""
            OrderStatus.Canceled -> "删除订单"
            OrderStatus.Refunding -> ""
            OrderStatus.Refunded -> "删除订单"
            OrderStatus.CanceledByTimeout -> "删除订单"
            OrderStatus.None -> ""
            OrderStatus.Deleted -> ""
        }
    }

    /**
     * Returns the seconds left in a 7200-second payment window. For example, created 1800 s ago
     * gives 7200 − 1800 = 5400. A non-positive startTime or an age over 7200 gives 0.
     */
    private fun calcRemainingTime(startTime: Long): Long {
        if (startTime > 0) {
            val now = Date().time / 1000
            AppLogger.debug("getStatusTips: startTime=$startTime now=$now")
            val age = now - startTime
            val duration = 60 * 60 * 2
            // An age of exactly 7200 returns 0. A creation time later than now makes age negative,
            // which yields more than 7200.
            if (age <= duration) {
                return duration - age
            }
        }
        return 0
    }

    /**
     * UnPay gives an empty string because an unpaid order normally takes the countdown branch
     * instead. That holds only when statusName matches the literal checked there.
     */
    private fun getStatusMessage(item: OrderInfoModel): String {
        return when (item.statusCode) {
            OrderStatus.UnPay -> ""
            OrderStatus.Payed -> "感谢您的选择，奋斗吧少年"
            OrderStatus.Canceled -> "订单已被您取消，您可以重新购买"
            OrderStatus.Refunding -> "感谢您的选择，奋斗吧少年"
            OrderStatus.Refunded -> "退款成功，已退还到您的支付帐号"
            OrderStatus.CanceledByTimeout -> "订单超时(2小时未支付)自动关闭，您可以重新购买"
            OrderStatus.None -> ""
            OrderStatus.Deleted -> ""
        }
    }

    /**
     * Returns a drawable id. None and Deleted map to 0, not to a drawable.
     */
    private fun getStatusImage(item: OrderInfoModel): Int {
        return when (item.statusCode) {
            OrderStatus.UnPay -> R.drawable.ic_order_unpay
            OrderStatus.Payed -> R.drawable.ic_order_payed
            OrderStatus.Canceled -> R.drawable.ic_order_canceled
            OrderStatus.Refunding -> R.drawable.ic_order_payed
            OrderStatus.Refunded -> R.drawable.ic_order_refunded
            OrderStatus.CanceledByTimeout -> R.drawable.ic_order_canceled
            OrderStatus.None -> 0
            OrderStatus.Deleted -> 0
        }
    }

    /**
     * Runs one countdown from startTime seconds down to 0 inclusive, one tick per second: a
     * producer coroutine sends values into a rendezvous channel and a consumer formats them on the
     * main thread. Both run in lifecycleScope, so they stop when the fragment's lifecycle is
     * destroyed. Each call cancels the previous countdown's channel and starts a new pair of
     * coroutines.
     */
    private fun startCountDown(startTime: Long) {
        // Mutable local captured by the producer coroutine only. It counts down from startTime.
        var endTime = startTime
        // Cancelling the old channel makes its pending send and its iteration throw a
        // cancellation. The old producer and consumer then end, and the old consumer does not
        // reach the page-event step.
        countdownChannel?.cancel()
        // A rendezvous channel: each send suspends until the consumer takes the value, so the
        // producer cannot run ahead of the display.
        val channel = Channel<Long>()
        countdownChannel = channel
        lifecycleScope.launch(Dispatchers.Default) {
            while (true) {
                // Stops after 0 has been sent. For example, startTime 3 sends 3, 2, 1, 0 and then
                // exits, and startTime 0 sends only 0.
                if (endTime < 0) break
                channel.send(endTime)
                endTime -= 1
                kotlinx.coroutines.delay(1000L)
            }
            // Closing, rather than cancelling, lets the consumer's for loop end normally and go on
            // to the page event.
            channel.close()
        }
        lifecycleScope.launch(Dispatchers.Default) {
            // Each value is formatted on the main thread, because LiveData.value may only be set
            // there.
            for (remaining in channel) {
                withContext(Dispatchers.Main) {
                    val seconds = remaining.toInt()
                    // Minutes and seconds come from integer division and remainder. For example,
                    // 125 gives m = "2" and s2 = "5", so the text reads 2分5秒. For 45, m is "0", so
                    // the minute part is dropped and only 45秒 remains.
                    val m = (seconds / 60).toString()
                    val s = if (m.toInt() > 0) "${m}分" else ""
                    val s2 = (seconds % 60).toString()
                    countdownText.value = "$s${s2}秒"
                }
            }
            withContext(Dispatchers.Main) {
                // Runs once the countdown reaches 0 and the channel closes, including the
                // immediate case where calcRemainingTime returned 0.
                viewModel.pageEvent.value = OrderPage.OrderList
            }
        }
    }
}
