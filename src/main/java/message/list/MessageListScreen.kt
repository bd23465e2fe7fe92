/*
 * Shows the system message list. MessageListScreen loads messages for the signed-in login name and
 * passes the view model's page state to pageScaffold. Each message is drawn by MessageItem as a
 * white rounded card, with the text beside a status icon and the formatted publish time below.
 * State and messages come from two separate flows, each collected as Compose state, so loading
 * status and list content update independently.
 */
package message.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixdalio.app.zhihu.R

import app.topbar.TopAppBarWithBack
import app.topbar.ThemeColorsProvider

import user.LocalUserInfo

import app.page.pageScaffold

/**
 * Draws one message card from plain strings; it has no click handling and does not depend on the
 * message type.
 */
@Composable
private fun MessageItem(content: String, time: String) {
    // Clipping before the background gives the white fill rounded corners; padding comes last so
    // it sits inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .background(color = Color.White)
            .padding(horizontal = 15.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The first row holds the icon and the content side by side, starting at the left edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The 5dp top padding moves the status icon down beside the first line of text.
            Image(
                modifier = Modifier.padding(top = 5.dp),
                painter = painterResource(R.drawable.ic_message_status),
                contentDescription = null,
            )
            Spacer(
                modifier = Modifier
                    .width(8.dp)
            )
            Text(
                text = content,
                fontSize = 14.sp,
                color = ThemeColorsProvider.colors.title,
            )
        }
        Spacer(
            modifier = Modifier
                .height(6.dp)
        )
        // The time sits on its own row, pushed to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
        ) {
            // Drawn at 12sp in the description colour, smaller and lighter than the 14sp
            // title-coloured content.
            Text(text = time, fontSize = 12.sp, color = ThemeColorsProvider.colors.description)
        }
    }
}

/**
 * Entry point for the list: the view model supplies state and data, and onBackClick is called from
 * the top bar's back button.
 */
@Composable
internal fun MessageListScreen(
    viewModel: MessageListViewModel,
    onBackClick: () -> Unit,
) {
    // This state decides whether pageScaffold shows a tip or the content.
    val state by viewModel.getState().collectAsState()
    // loadListData receives the login name, not the user id.
    val loginName = LocalUserInfo.current.loginName
    // Reload whenever the signed-in user changes
    LaunchedEffect(loginName) {
        // Runs on first composition and again only when loginName changes, so recomposition alone
        // never reloads.
        viewModel.loadListData(loginName)
    }

    pageScaffold(
        modifier = Modifier.fillMaxSize(),
        pageStatus = state,
        topBar = {
            TopAppBarWithBack(title = "系统消息", onBackClick = onBackClick)
        }
    ) {
        // Padding is applied after verticalScroll, so it is inside the scrolling area, while the
        // background fills the whole screen.
        Column(
            modifier = Modifier
                .background(color = ThemeColorsProvider.colors.background)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The list is collected apart from the state, so messages loaded earlier stay visible
            // when a later reload fails.
            val messages by viewModel.getMessages().collectAsState()
            // An empty list leaves the scrolling column empty.
            for (item in messages) {
                // The spacer comes before each item, giving a 10dp gap above the first card and
                // none below the last.
                Spacer(
                    modifier = Modifier
                        .height(10.dp)
                )
                // Only the content and the formatted publish time are passed on, so MessageItem
                // stays independent of the message type.
                MessageItem(item.content, item.getFormattedPubTime())
            }
        }
    }
}
