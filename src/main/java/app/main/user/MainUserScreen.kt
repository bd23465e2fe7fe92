/*
 * Builds the user tab as a column of three blocks inside a Scaffold: a profile row, a "my orders"
 * card and a service card. Taps on the profile row and on the orders card launch a coroutine and
 * do their work inside requireSignIn. The order list gets two callbacks that pick a destination
 * from each item's isCommon and isProject flags. The service rows open the feedback page, show a
 * dial dialog, or go to the "setting" route. The subtitle quote is chosen once and kept by
 * remember.
 */
package app.main.user

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.course.navigateToCourseDetail
import app.course.navigateToProject
import app.course.navigateToProjectDetail
import app.payment.OrderCallbacks
import user.LocalUserInfo
import user.isLogin
import user.requireSignIn
import app.topbar.DividerColor
import app.topbar.LabeledRow
import app.topbar.NetworkImageWithLoader
import app.topbar.colorGray
import app.topbar.colorPrimary
import app.topbar.colorPrimaryText
import app.topbar.colorSecondaryText
import com.ixdalio.course.CourseLearningActivity
import com.ixdalio.user.ui.UserProfileActivity
import com.ixdalio.zh.app.WebActivity
import kotlinx.coroutines.launch

/**
 * Top-level and mutable: the shuffle in MainUserScreen reorders this same array in place. A new
 * composition picks element 0 of whatever order the last shuffle left.
 */
private val quotes = arrayOf(
    "含泪播种的人一定能含笑收获",
    "拿望远镜看别人，拿放大镜看自己",
    "只要路是对的，就不怕路远",
    "智者一切求自己，愚者一切求他人",
    "做对的事情比把事情做对重要",
    "欲望以提升热忱，毅力以磨平高山",
)

@Composable
fun MainUserScreen(navController: NavHostController) {
    val context = LocalContext.current
    // Coroutines launched from the click handlers belong to this composition's scope and are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // 打乱后取第一句
    val quoteText = remember { quotes.shuffle(); quotes[0] }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { TopAppBar(title = {}) },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // Read inside the Column, so a change to the provided user info recomposes the profile
            // row. When isLogin is false, the title falls back to the sign-in prompt instead of
            // nickName. picture is still passed as the avatar.
            val userInfo = LocalUserInfo.current
            // 用户信息卡片
            MenuRow(
                icon = userInfo.picture,
                title = if (userInfo.isLogin) userInfo.nickName else "登录/注册",
                subtitle = quoteText,
                onClick = {
                    coroutineScope.launch {
                        // The profile activity is started only from inside requireSignIn's block.
                        // Whether it opens for a signed-out user depends on that call.
                        context.requireSignIn {
                            context.startActivity(Intent(context, UserProfileActivity::class.java))
                        }
                    }
                },
            )

            // 我的订单
            MyOrderEntry(
                onClick = {
                    coroutineScope.launch {
                        context.requireSignIn {
                            // The first callback goes to the course or project page and the second
                            // starts learning or opens the project detail. Each checks two
                            // separate ifs rather than if/else. An item with both flags set
                            // triggers both actions, and an item with neither does nothing.
                            OrderCallbacks.openOrderList(
                                context,
                                {
                                    if (it.isCommon) navController.navigateToCourseDetail(it.courseId)
                                    if (it.isProject) navController.navigateToProject(it.courseId)
                                },
                                {
                                    if (it.isCommon) CourseLearningActivity.start(context, it.courseId)
                                    if (it.isProject) navController.navigateToProjectDetail(it.courseId, it.courseName)
                                },
                            )
                        }
                    }
                },
            )

            // 服务菜单
            ServiceMenu(
                onService = { WebActivity.openFeedback(context) },
                onHotline = { callHotline(context) },
                onSetting = { navController.navigate("setting") },
            )
        }
    }
}

// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
// 用户信息卡片
// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

@Composable
private fun MenuRow(icon: String, title: String, subtitle: String, onClick: () -> Unit) {
    // clickable comes after padding, so the outer 16dp ring of padding is not part of the touch
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // 头像图片
        NetworkImageWithLoader(
            icon,
            null,
            Modifier
                .clip(CircleShape)
                .size(66.dp)
                .border(
                    1.dp,
                    if (icon.isEmpty()) colorGray.copy(alpha = 0.08f) else colorPrimary.copy(alpha = 0.3f),
                    CircleShape,
                ),
        )
        // 登录状态文字
        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            // 主标题
            Text(
                text = title,
                color = colorPrimaryText,
                fontSize = 18.sp,
            )

            // 副标题
            Spacer(modifier = Modifier.height(8.dp))
            // Shows the remembered quote, so it stays fixed across recompositions of this screen.
            Text(
                text = subtitle,
                color = colorSecondaryText,
                fontSize = 12.sp,
            )
        }

    }
}

// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
// 我的订单入口
// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

@Composable
private fun MyOrderEntry(onClick: () -> Unit) {
    // The Row has no fillMaxWidth, so the card is only as wide as LabeledRow makes itself inside
    // the 16dp horizontal inset.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Card(
            shape = RoundedCornerShape(6.dp),
            elevation = 4.dp,
        ) {
            // The click modifier is given to LabeledRow rather than the Card, so the touch area is
            // whatever LabeledRow applies it to.
            LabeledRow(
                com.ixdalio.app.zhihu.R.drawable.ic_order,
                "我的订单",
                Modifier.clickable { onClick() },
            )
        }
    }
}

// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
// 服务与反馈
// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

@Composable
private fun ServiceMenu(
    onService: () -> Unit, onHotline: () -> Unit, onSetting: () -> Unit,
) {
    // Same inset and card style as MyOrderEntry, so the two cards line up.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Card(
            shape = RoundedCornerShape(6.dp),
            elevation = 4.dp,
        ) {
            // Rows are stacked top to bottom in this order: help and feedback, hotline, then
            // settings. Only the first two pass the fourth argument, the service-hours text.
            Column {

                LabeledRow(
                    com.ixdalio.app.zhihu.R.drawable.ic_online_service,
                    "帮助与反馈",
                    Modifier.clickable { onService() },
                    "周一至周五8:30—17:30",
                )
                // The 47dp start inset begins the line past the icon column rather than at the
                // card's edge. The same values are repeated for the second divider.
                Divider(modifier = Modifier.padding(start = 47.dp, end = 15.dp), color = DividerColor)
                LabeledRow(
                    com.ixdalio.app.zhihu.R.drawable.ic_hot_line_service,
                    "客服热线",
                    Modifier.clickable { onHotline() },
                    "周一至周五8:30—17:30",
                )

                Divider(modifier = Modifier.padding(start = 47.dp, end = 15.dp), color = DividerColor)
                LabeledRow(
                    com.ixdalio.app.zhihu.R.drawable.ic_setting, "设置", Modifier.clickable { onSetting() }
                )
            }
        }
    }
}

// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
// 辅助函数
// ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━

private fun callHotline(context: Context) {
    // Uses the AppCompat AlertDialog, which needs a context that can host it, i.e. an activity
    // with an AppCompat theme. The context passed from the screen is used directly. Nothing is
    // dialed until the positive button is pressed; cancelling only dismisses.
    AlertDialog
        .Builder(context)
        .setTitle("客服热线")
        .setMessage("拨打客服热线：400-555-0100")
        .setPositiveButton("呼叫客服") { dialog, _ ->
            dialog.dismiss()
            // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
            // permission is needed. The dialog is dismissed before the activity is started.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100")))
        }
        .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
        .show()
}
