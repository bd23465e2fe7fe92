/*
 * Shows a row of three tappable icon cards that open the occupation's book, level and standard
 * documents in the app's web view. Each card's click handler reads its own URL from
 * OccupationDocumentModel when tapped. An empty URL only shows a short toast. Otherwise
 * navigateToWebView gets the card title and a ShareInfoModel built from the occupation name, the
 * card title and a fixed subtitle. MenuCard draws one icon with its label, and showMessage wraps
 * Toast.
 */
package app.career

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.course.ui.ShareInfoModel
import app.topbar.ThemeColorsProvider
import app.agreement.navigateToWebView
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.occupation.api.OccupationDocumentModel

@Composable
fun OccupationInfoScreen(navController: NavController, occupationName: String, document: OccupationDocumentModel) {
    val context = LocalContext.current
    // SpaceAround puts equal space on both sides of each card across the full width.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
        // The three handlers differ only in the URL field and the title they use, so a change to
        // the empty-URL rule must be made in all three.
        MenuCard(R.drawable.ic_home_book, "知识图谱", onClick = {
            val url = document.bookUrl
            if (url.isEmpty()) {
                context.showMessage("内容还在路上，请稍后查看")
            } else {
                // For an occupation name "X", the share title becomes "X知识图谱", which is the card
                // title with the name put in front.
                navController.navigateToWebView("知识图谱", ShareInfoModel("${occupationName}知识图谱", "新职业，新未来", url))
            }
        })
        MenuCard(R.drawable.ic_home_level, "职业等级", onClick = {
            val url = document.levelUrl
            if (url.isEmpty()) {
                context.showMessage("内容还在路上，请稍后查看")
            } else {
                navController.navigateToWebView("职业等级", ShareInfoModel("${occupationName}职业等级", "新职业，新未来", url))
            }
        })
        MenuCard(R.drawable.ic_home_standard, "职业标准", onClick = {
            val url = document.standardUrl
            if (url.isEmpty()) {
                context.showMessage("内容还在路上，请稍后查看")
            } else {
                navController.navigateToWebView("职业标准", ShareInfoModel("${occupationName}职业标准", "新职业，新未来", url))
            }
        })
    }
}

/**
 * The remembered MutableInteractionSource lasts across recompositions for each card; with
 * indication set to null, a tap gives no visual feedback.
 */
@Composable
private fun MenuCard(icon: Int, title: String, onClick: () -> Unit) {
    // Clickable without a ripple indication
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentDescription reuses the title, so accessibility services read the same label that
        // is shown under the icon.
        Image(painter = painterResource(icon), contentDescription = title, modifier = Modifier.size(53.dp, 54.dp))
        Text(title, color = ThemeColorsProvider.colors.title, fontSize = 12.sp)
    }
}

/**
 * This runs on the composition's LocalContext and shows a toast for the short duration.
 */
private fun Context.showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
