/*
 * Renders a profile screen as two white groups of clickable rows on a colorGreen page, under a top
 * bar with a back action. ProfileScreen reads one UserInfoModel. It passes avatar, nickname and
 * sex to drawBasicInfo, and city, unit and a looked-up work-years label to drawWorkInfo. Each row
 * only forwards its tap to the matching callback and no state is kept here, so the caller must
 * pass a new userInfo for any edit to appear. Empty values are swapped for prompt text before
 * display.
 */
package account.revoke

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.ixdalio.user.api.UserInfoModel

import app.topbar.AvatarRow
import app.topbar.InfoRow
import app.topbar.TopAppBarWithBack
import app.topbar.colorGreen

/**
 * A stored yearOfWork value is the index into this array, so reordering or inserting entries
 * changes the label that existing values display.
 */
val ageRanges =                       // 工作年限范围
    arrayOf(
        "一年以下",
        "1-3年",
        "3-5年",
        "5-10年",
        "10年以上"
    )



/**
 * Stateless: every callback fires with no arguments, and the caller decides what each tap opens.
 */
@Composable
fun ProfileScreen(
    onBackClick: () -> Unit,
    userInfo: UserInfoModel,
    onAvatarClick: () -> Unit,
    onNicknameClick: () -> Unit,
    onGenderClick: () -> Unit,
    onCityClick: () -> Unit,
    onCompanyClick: () -> Unit,
    onWorkYearClick: () -> Unit
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBarWithBack(
                title = "个人资料",
                onBackClick = onBackClick
            )
        }
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorGreen)
        ) {
            // 基本信息部分
            Spacer(modifier = Modifier.height(10.dp))
            // The 10.dp spacers above each group let the colorGreen background show as a gap
            // between the white sections.
            drawBasicInfo(
                avatar = userInfo.picture,
                onAvatarClick = onAvatarClick,
                nickname = userInfo.nickName,
                onNicknameClick = onNicknameClick,
                gender = userInfo.sex,
                onGenderClick = onGenderClick
            )

            Spacer(modifier = Modifier.height(10.dp))

            // 工作信息部分
            val workYearText = if (userInfo.yearOfWork in ageRanges.indices) {
                // Out-of-range values fall back to an empty string instead of throwing. For
                // example, yearOfWork 2 gives "3-5年", while 5 or -1 gives "", and drawWorkInfo
                // then shows "请选择工作年限".
                ageRanges[userInfo.yearOfWork]
            } else {
                ""
            }
            drawWorkInfo(
                city = userInfo.cityName,
                onCityClick = onCityClick,
                company = userInfo.unit,
                onCompanyClick = onCompanyClick,
                workYears =workYearText,
                onWorkYearClick = onWorkYearClick

            )

        }
    }
}

/**
 * Builds the first section: avatar, nickname and gender rows. An empty nickname shows "未填写" and an
 * empty gender shows "请选择性别".
 */
@Composable
private fun drawBasicInfo(
    avatar: String,
    onAvatarClick: () -> Unit,
    nickname: String,
    onNicknameClick: () -> Unit,
    gender: String,
    onGenderClick: () -> Unit
) {
    // Each tap handler travels inside the modifier given to its row, so taps register only where
    // that row applies the modifier.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // 头像行
        AvatarRow(
            label = "头像",
            avatarUrl = avatar,
            size = 45.dp,
            modifier = Modifier.clickable { onAvatarClick() }
        )

        // 分割线
        Divider(color = colorGreen, thickness = 0.5.dp, startIndent = 15.dp)

        // 昵称
        InfoRow(
            label = "昵称",
            info = nickname.ifEmpty { "未填写" },
            modifier = Modifier.clickable { onNicknameClick() }
        )

        // 分割线
        Divider(color = colorGreen, thickness = 0.5.dp, startIndent = 15.dp)

        // 性别
        InfoRow(
            label = "性别",
            info = gender.ifEmpty { "请选择性别" },
            modifier = Modifier.clickable { onGenderClick() }
        )
    }
}

/**
 * Builds the second section: city, company/school and work-years rows, each with its own prompt
 * when the value is empty.
 */
@Composable
private fun drawWorkInfo(
    city: String,
    onCityClick: () -> Unit,
    company: String,
    onCompanyClick: () -> Unit,
    workYears: String,
    onWorkYearClick: () -> Unit
) {
    // The dividers share the page colour and are inset 15.dp, so they read as thin breaks inside
    // the white block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // 城市
        InfoRow(
            label = "城市",
            info = city.ifEmpty { "请选择城市" },
            modifier = Modifier.clickable { onCityClick() }
        )

        // 分割线
        Divider(color = colorGreen, thickness = 0.5.dp, startIndent = 15.dp)

        // 公司/学校
        InfoRow(
            label = "公司/学校",
            info = company.ifEmpty { "请输入公司/学校" },
            modifier = Modifier.clickable { onCompanyClick() }
        )

        // 分割线
        Divider(color = colorGreen, thickness = 0.5.dp, startIndent = 15.dp)

        // 工作年限
        InfoRow(
            label = "工作年限",
            info = workYears.ifEmpty { "请选择工作年限" },
            modifier = Modifier.clickable { onWorkYearClick() }
        )
    }
}
