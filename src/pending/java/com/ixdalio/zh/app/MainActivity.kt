package com.ixdalio.zh.app

import android.os.Bundle
import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.ixdalio.app.zhihu.R
import com.ixdalio.zh.app.api.CheckUpdateResp
import session.UserSession
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch
import ui.MainPagerAdapter
import update.UpdateChecker
import databinding.MainBinding
import theme.ColorUtils
import theme.ThemeConfig
import androidx.core.view.WindowCompat

class MainActivity : AppCompatActivity() {

    lateinit var binding: MainBinding
    var isVip: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        UserSession.observeUser(this) { model ->
            isVip = UserSession.isLoggedIn(model)
            if (binding.secondTab.isChecked && isVip) {
                binding.topBar.setBackgroundResource(R.drawable.theme_shape_main_top_gradient)
            }
        }

        val pagerAdapter = MainPagerAdapter(this)

        binding.viewPager.apply {
            adapter = pagerAdapter
            isUserInputEnabled = false
            offscreenPageLimit = pagerAdapter.itemCount
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window?.statusBarColor = ColorUtils.toArgb(ThemeConfig.systemBarColor())
        window?.navigationBarColor = ColorUtils.toArgb(ThemeConfig.systemBarColor())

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
                val resp: CheckUpdateResp = UpdateChecker.checkUpdate()

                if (resp.code == 0)
                    resp.data.onUpdateAvailable(UpdateDialogAction(this@MainActivity, resp))
                else
                    Log.d("TAG", "checkUpdate: ${resp.msg}(${resp.code})")
            } catch (e: Exception) {
                Log.d("TAG", "checkUpdate: ${e.localizedMessage}")
            }
        }
    }

    private fun onFirstTabChecked(view: CompoundButton?, checked: Boolean) {
        if (checked) {
            binding.topBar.setBackgroundResource(R.color.theme_white)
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
