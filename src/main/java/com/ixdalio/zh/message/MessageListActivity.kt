/*
 * Displays the message list screen. It inflates a view-binding layout and gives its titleBar a
 * Compose top bar whose back action finishes the activity. It then places a MessageListFragment
 * into the fragment container.
 */
package com.ixdalio.zh.message

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityMessageListBinding
import messages.MessageListFragment
import app.topbar.TopAppBarWithBack

class MessageListActivity : AppCompatActivity() {

    lateinit var binding: ActivityMessageListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageListBinding.inflate(layoutInflater)
        // setContentView follows inflate so that titleBar and fragmentContainer are attached
        // before they are used below.
        setContentView(binding.root)

        binding.titleBar.setContent {
            TopAppBarWithBack(
                "系统消息",
                onBackClick = this::finish
            )
        }

        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, MessageListFragment())
            .commit()
    }
}
