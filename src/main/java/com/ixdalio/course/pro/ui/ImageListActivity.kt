/*
 * Shows a titled, scrollable page of network images whose URLs come from the launching intent, or
 * a centered placeholder message when the list is empty. The companion start method writes the URL
 * list and title under the same extra keys onCreate reads, so both sides must keep those keys in
 * step. The back action in the top bar finishes the activity.
 */
package com.ixdalio.course.pro.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.topbar.NetworkImage
import app.topbar.TopAppBarWithBack

class ImageListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty list, which takes the placeholder branch below
        // rather than failing.
        val urlList = intent.getStringArrayListExtra("UrlList") ?: emptyList()
        val title = intent.getStringExtra("Title") ?: ""
        setContent {
            Scaffold(modifier = Modifier.fillMaxSize(), topBar = {
                TopAppBarWithBack(title = title) {
                    finish()
                }
            }) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    if (urlList.isEmpty()) {
                        Row(modifier = Modifier
                            .fillMaxWidth()
                            .padding(80.dp),
                            horizontalArrangement = Arrangement.Center) {
                            // The title is spliced into the placeholder message, so an empty title
                            // leaves the message without it.
                            Text(text = "暂无${title}信息")
                        }
                    } else {
                        // Images stack in list order inside the scrolling column, and every one is
                        // composed at once rather than lazily.
                        urlList.forEach {
                            NetworkImage(it)
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context, url: ArrayList<String>, title: String) {
            val intent = Intent(context, ImageListActivity::class.java)
            intent.putStringArrayListExtra("UrlList", url)
            intent.putExtra("Title", title)
            context.startActivity(intent)
        }
    }


}
