/*
 * Builds the agreement consent dialog: a shared title, a message whose two bracketed agreement
 * names are tappable links, and a row of disagree and agree buttons. The caller supplies four
 * callbacks and decides what each action does. The dialog keeps no state, so showing or hiding it
 * is up to the caller.
 */
package app.agreement

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.topbar.AlertDialog
import app.topbar.ColumnButton
import app.topbar.ThemeColorsProvider
import com.ixdalio.app.zhihu.R

/**
 * 协议弹框
 */
@Composable
fun showProtocolDialog(
    onProtocolClick: () -> Unit,
    onPrivateClick: () -> Unit,
    onAgreeClick: () -> Unit,
    onDisagreeClick: () -> Unit,
) {
    AlertDialog(
        title = AgreementComposables.instance.protocolTitle,
        text = { composableText(onProtocolClick = onProtocolClick, onPrivateClick = onPrivateClick) },
        buttons = {
            composableButtons(
                onAgreeClick = onAgreeClick,
                onDisagreeClick = onDisagreeClick
            )
        }
    )
}

@Composable
private fun composableText(
    onProtocolClick: () -> Unit,
    onPrivateClick: () -> Unit,
) {
    // Each pushStringAnnotation tags everything appended until its matching pop, so only the two
    // bracketed names carry a tag, and their ranges never overlap.
    val text = buildAnnotatedString {
        append("亲爱的用户，感谢您信任并使用职虎！")
        append("\n")
        append("为了更好的保障您的个人权益，请认真阅读")
        pushStringAnnotation(tag = "用户协议", annotation = "用户协议")
        withStyle(style = SpanStyle(color = ThemeColorsProvider.colors.brand)) {
            append("《用户协议》")
        }
        pop()
        append("和")
        pushStringAnnotation(tag = "隐私协议", annotation = "隐私协议")
        withStyle(style = SpanStyle(color = ThemeColorsProvider.colors.brand)) {
            append("《隐私协议》")
        }
        pop()
        append("的全部内容，同意并接受全部条款内容后开始使用我们的产品和服务。")
        append("\n\n")
        append("若选择不同意，将无法使用我们的产品和服务，并退出应用")
    }
    // A tap outside both tagged ranges matches neither check and does nothing, while a tap on a
    // link fires only that link's callback.
    ClickableText(
        text = text,
        style = TextStyle(color = ThemeColorsProvider.colors.title),
        onClick = { offset ->
            // the tapped offset decides which agreement link was hit
            if (text.getStringAnnotations("用户协议", offset, offset).firstOrNull() != null) {
                onProtocolClick()
            }
            if (text.getStringAnnotations("隐私协议", offset, offset).firstOrNull() != null) {
                onPrivateClick()
            }
        }
    )
}

@Composable
private fun composableButtons(
    onAgreeClick: () -> Unit,
    onDisagreeClick: () -> Unit,
) {
    // The 50dp top padding separates the buttons from the message text.
    Row(
        modifier = Modifier
            .padding(top = 50.dp, bottom = 0.dp)
            .fillMaxWidth()
    ) {
        // Both buttons take weight 1f, so after the 16dp spacer they split the remaining width
        // equally, with disagree on the left and agree on the right.
        ColumnButton(
            text = stringResource(R.string.disagree),
            onClick = onDisagreeClick,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(16.dp))
        ColumnButton(
            text = stringResource(R.string.agree),
            onClick = onAgreeClick,
            modifier = Modifier.weight(1f)
        )
    }
}
