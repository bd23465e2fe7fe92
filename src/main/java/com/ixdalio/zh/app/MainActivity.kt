/*
 * Hosts a three-tab main screen in which the checked tab selects a ViewPager page with swiping
 * disabled, and sets the top bar background. The second tab gets a gradient when the stored user
 * is logged in. The activity also draws edge to edge, pads the top bar for the status bar, and
 * checks for an app update at startup, showing a dialog when one applies. isVip is shared between
 * the user-info callback and the second tab's listener.
 */
package com.ixdalio.zh.app

import android.os.Bundle
import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.app.api.CheckUpdateResp
import user.getUserInfo
import user.isLogin
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import ui.MainPagerAdapter
import com.ixdalio.zh.app.api.UpdateApi
import databinding.MainBinding
import androidx.compose.ui.graphics.toArgb
import app.topbar.colors
import androidx.core.view.WindowCompat

class MainActivity : AppCompatActivity() {

    lateinit var binding: MainBinding
    /**
     * Mirrors the stored user's login state; it stays false until getUserInfo delivers a model.
     */
    var isVip: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getUserInfo { model ->
            isVip = model.isLogin
            // The model may arrive after the second tab is already checked, so the gradient is
            // applied here as well; the tab listener alone would miss that case.
            if (binding.secondTab.isChecked && isVip) {
                binding.topBar.setBackgroundResource(R.drawable.theme_shape_main_top_gradient)
            }
        }

        val pagerAdapter = MainPagerAdapter(this)

        binding.viewPager.apply {
            adapter = pagerAdapter
            isUserInputEnabled = false
            // Keeps every page alive off screen, so switching tabs does not recreate them.
            offscreenPageLimit = pagerAdapter.itemCount
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window?.statusBarColor = colors.background.toArgb()
        window?.navigationBarColor = colors.background.toArgb()

        // Content is drawn behind the status bar, so the top bar is padded by its height
        val statusBarHeight: Int = this.resources.getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        ).let { this.resources.getDimensionPixelSize(it) }

        binding.topBar.setPadding(0, statusBarHeight, 0, 0)

        binding.firstTab.setOnCheckedChangeListener { view, checked ->
            onFirstTabChecked(view, checked)
        }

        binding.secondTab.setOnCheckedChangeListener { view, checked ->
            onSecondTabChecked(view, checked)
        }

        binding.thirdTab.setOnCheckedChangeListener { view, checked ->
            onThirdTabChecked(view, checked)
        }

        lifecycleScope.launch {
            try {
                val resp: CheckUpdateResp = UpdateApi.fetchLatestVersion()

                if (resp.status == 0)
                    resp.data.runIfNewer(UpdateDialogAction(this@MainActivity, resp))
                else
                    Log.d("TAG", "checkUpdate: ${resp.message}(${resp.status})")
            } catch (e: Exception) {
                Log.d("TAG", "checkUpdate: ${e.localizedMessage}")
            }
        }
    }

    private fun onFirstTabChecked(view: CompoundButton?, checked: Boolean) {
        if (checked) {
            binding.topBar.setBackgroundResource(R.color.theme_white)
            // Passing false skips the page transition animation; the tabs map to page indexes 0, 1
            // and 2 in order.
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    private fun onSecondTabChecked(view: CompoundButton?, checked: Boolean) {
        if (checked) {
            if (isVip)
                binding.topBar.setBackgroundResource(R.drawable.theme_shape_main_top_gradient)
            else
                binding.topBar.setBackgroundResource(R.color.theme_white)

            binding.viewPager.setCurrentItem(1, false)
        }
    }

    private fun onThirdTabChecked(view: CompoundButton?, checked: Boolean) {
        if (checked) {
            binding.topBar.setBackgroundResource(R.color.theme_white)
            binding.viewPager.setCurrentItem(2, false)
        }
    }
}
