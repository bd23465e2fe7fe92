/*
 * Draws one order as a white card. The card has a header row with the order number and status
 * name, a thin divider, the first course through CourseInfo, another divider, and an action row.
 * The status code decides whether the payment reminder shows and which label the outlined button
 * gets. The card and the button report through separate callbacks, each receiving the whole
 * OrderInfoModel, so the caller decides what each one does.
 */
package app.payment.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorBlack
import app.topbar.colorPeachDark
import app.topbar.colorPurple
import com.ixdalio.payment.api.OrderInfoModel
import com.ixdalio.payment.api.OrderStatus

/**
 * One order card: a header with number and status, the first course, and an action row whose label
 * follows the status.
 */
@Composable
fun OrderItem(
    itemData: OrderInfoModel,
    onActionClick: (OrderInfoModel) -> Unit,
    onItemClick: (OrderInfoModel) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable {
                // Tapping anywhere on the card except the button reports the whole order.
                onItemClick(itemData)
            }
    ) {
        // heightIn sets only a 45 dp minimum, so the row can grow when larger text needs more
        // room.
        Row(
            modifier = Modifier
                .heightIn(min = 45.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "订单编号：" + itemData.orderNo,
                color = colorPurple,
                fontSize = 14.sp
            )
            // The weighted spacer pushes the status name to the right edge.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = itemData.statusName,
                color = colorBlack,
                fontSize = 14.sp
            )
        }
        // A 0.5 dp line in colorPeachDark separates the header from the course; the same line sits
        // below the course.
        Box(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(colorPeachDark)
        )
        // Only the first course is shown, even when an order has several.
        CourseInfo(
            itemData.getFirstCourseImage(),
            itemData.getFirstCourseName(),
            itemData.formattedAmount
        )
        Box(
            modifier = Modifier
                .height(0.5.dp)
                .fillMaxWidth()
                .background(colorPeachDark)
        )
        Row(
            modifier = Modifier
                .heightIn(min = 45.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //请在2小时内完成支付
            if (itemData.statusCode == OrderStatus.UnPay) {
                // Only unpaid orders get the reminder; for every other status the row holds just
                // the spacer and the button.
                Text(
                    text = buildAnnotatedString {
                        append("请在")
                        // The Text colour below covers the whole string, and this span overrides
                        // it with colorBlack for the middle part only.
                        withStyle(style = SpanStyle(color = colorBlack)) {
                            // The spaces around the span keep the highlighted duration apart from
                            // the surrounding text.
                            append(" 2小时内 ")
                        }
                        append("完成支付")
                    },
                    color = colorPurple,
                    fontSize = 12.sp
                )
            }
            // Sits outside the if, so the button stays at the right edge whether or not the
            // reminder shows.
            Spacer(modifier = Modifier.weight(1f))
            // The click passes the whole order on, so the callback must tell statuses apart
            // itself. RoundedCornerShape(50) means 50 percent corners, so at 27 dp tall the ends
            // are full half circles.
            OutlinedButton(
                onClick = {
                    onActionClick(itemData)
                },
                modifier = Modifier.height(27.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(0.5.dp, colorBlack),
                contentPadding = PaddingValues(horizontal = 16.dp)
            ) {
                // The when has no else branch, so a new OrderStatus value stops this from
                // compiling until it gets a label.
                val text = when (itemData.statusCode) {
                    OrderStatus.None -> ""
                    // Four closed states share one label; for example, an order cancelled by
                    // timeout shows 重新购买, the same as a refunded one.
                    OrderStatus.Canceled,
                    OrderStatus.Deleted,
                    OrderStatus.Refunded,
                    OrderStatus.CanceledByTimeout -> "重新购买"
                    OrderStatus.UnPay -> "去支付"
                    // Paid and refunding orders both get the same label.
                    OrderStatus.Payed,
                    OrderStatus.Refunding -> "去学习"
                }
                // OrderStatus.None still draws the empty outlined button, but no text goes inside
                // it.
                if (text.isNotEmpty()) {
                    Text(
                        text = text,
                        color = colorBlack,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
