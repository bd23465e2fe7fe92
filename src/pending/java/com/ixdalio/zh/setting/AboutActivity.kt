package com.ixdalio.zh.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.app.WebActivity
import app.topbar.colorPrimaryText
import app.topbar.colorSecondaryText
import app.topbar.TopAppBarWithBack

/**
 * Unlike MessageListActivity, this screen is built entirely in Compose with no view binding or
 * fragment.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The version text is a fixed literal, so it is not read from the installed package and
        // must be edited by hand to match a new release.
        setContent {
            // Scaffold supplies the top bar slot; TopAppBarWithBack's back action finishes this activity,
            // the same as pressing system back.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = { TopAppBarWithBack("关于我们", onBackClick = { finish() }) }
            ) {
                Column(
                    Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        Spacer(Modifier.height(56.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_about_logo),
                            contentDescription = null
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "1.3.3 (35)",
                            fontSize = 12.sp,
                            color = colorSecondaryText,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = stringResource(id = R.string.about_intro),
                            modifier = Modifier.padding(
                                horizontal = 16.dp
                            ),
                            fontSize = 14.sp,
                            color = colorPrimaryText
                        )
                        Spacer(
                            modifier = Modifier.weight(
                                1F
                            )
                        )
                        Row(verticalAlignment = Alignment.CenterVertically,
                            content = {
                                Text(
                                    text = "《用户协议》",
                                    fontSize = 12.sp,
                                    color = colorPrimaryText,
                                    modifier = Modifier.clickable(onClick = {
                                        WebActivity.openUserAgreement(this@AboutActivity)
                                    })
                                )
                                Text(
                                    text = "|", fontSize = 12.sp, color = colorPrimaryText
                                )
                                Text(
                                    text = "《隐私协议》",
                                    modifier = Modifier.clickable(onClick = {
                                        WebActivity.openPrivacyPolicy(this@AboutActivity)
                                    }),
                                    fontSize = 12.sp,
                                    color = colorPrimaryText,
                                )
                            })
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(
                                id = R.string.about_copyright,
                                2021
                            ),
                            fontSize = 12.sp,
                            color = colorSecondaryText
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    })
            }
        }
    }
}
