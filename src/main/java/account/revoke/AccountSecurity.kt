/*
 * Builds the account-and-security settings screen as a Compose layout: a top bar whose back action
 * pops the navigation stack, then a white block of three tappable rows set on a green background.
 * The first two rows move to other destinations through the passed-in NavController using
 * UserScreen routes. The third row leaves the navigation graph and starts
 * AccountCancellationActivity with an explicit Intent.
 */
package account.revoke

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.topbar.Chip
import app.topbar.TopAppBarWithBack
import app.topbar.colorGreen
import app.topbar.colorPeachDark
import com.ixdalio.user.ui.AccountCancellationActivity
import user.UserScreen

@Composable
fun AccountSecurityScreen(navController: NavController) {
    // The context is read here, during composition, because the click lambdas run later outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxWidth(),
        topBar = {
            TopAppBarWithBack("\u8d26\u53f7\u4e0e\u5b89\u5168") {
                // Returns to whichever destination was below this screen on the back stack.
                navController.popBackStack()
            }
        }
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(colorGreen)
        ) {
            // Leaves a 10dp band of the green background visible above the rows.
            Spacer(modifier = Modifier.height(10.dp))
            // The inner white column makes the rows and dividers sit on white while the outer
            // green shows around them.
            Column(
                Modifier
                    .background(Color.White)
            ) {
                Chip(
                    label = "\u4fee\u6539\u5bc6\u7801",
                    Modifier.clickable(
                        onClick = {
                            navController.navigate(UserScreen.ChangePassword.route)
                        }
                    )
                )
                // Each divider starts 15dp in from the leading edge, so it does not run the full
                // width.
                Divider(
                    color = colorPeachDark,
                    startIndent = 15.dp
                )
                Chip(
                    label = "\u4fee\u6539\u7ed1\u5b9a\u624b\u673a\u53f7",
                    Modifier.clickable(
                        onClick = {
                            navController.navigate(UserScreen.ChangeMobile.route)
                        }
                    )
                )
                Divider(
                    color = colorPeachDark,
                    startIndent = 15.dp
                )
                // Unlike the rows above it, this row does not use navController and opens a
                // separate activity instead.
                Chip(
                    label = "\u6ce8\u9500\u8d26\u53f7",
                    Modifier.clickable(
                        onClick = {
                            context.startActivity(
                                Intent(
                                    context,
                                    AccountCancellationActivity::class.java
                                )
                            )
                        }
                    )
                )
                // A divider also follows the last row.
                Divider(
                    color = colorPeachDark,
                    startIndent = 15.dp
                )
            }
            // Takes whatever vertical space remains in the outer column after the rows.
            Spacer(modifier = Modifier.weight(1f))
        }
    }


}
