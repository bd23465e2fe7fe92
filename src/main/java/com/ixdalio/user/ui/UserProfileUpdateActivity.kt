/*
 * Opens a single-field text editor that is configured by a ShowInputInfo passed as an Intent
 * extra, and returns the edited text. Callers build the Intent with one of the two factories, each
 * of which sets a title, a hint, a character limit and an initial value. onCreate reads the extra,
 * applies the limit as an input filter and pre-fills the field. Save returns the field text under
 * "ResultInputString" with RESULT_OK. Cancel finishes without calling setResult, so the caller
 * receives the default cancelled result.
 */
package com.ixdalio.user.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.InputFilter
import androidx.appcompat.app.AppCompatActivity
import app.topbar.AppToolbarButtonInfo
import app.topbar.TopAppBarWithSubtitle
import app.topbar.colorRed
import app.ui.binding.EditTextLayoutBinding

class UserProfileUpdateActivity : AppCompatActivity() {
    companion object {
        fun createNicknameIntent(activity: Activity, defaultValue: String): Intent {
            // The number in the hint is written separately from limitCount, so both must be
            // changed together.
            val tips = "昵称最多为${10}个字符"
            return Intent(activity, UserProfileUpdateActivity::class.java).apply {
                val input = ShowInputInfo(
                    title = "修改昵称",
                    inputTips = tips,
                    limitCount = 10,
                    defaultValue = defaultValue
                )
                // This key must match the one read in onCreate.
                putExtra("ShowInputInfo", input)
            }
        }

        fun createIntent(activity: Activity, defaultValue: String): Intent {
            val tips = "公司/学校最多为${56}个字符"
            return Intent(activity, UserProfileUpdateActivity::class.java).apply {
                val input = ShowInputInfo(
                    title = "修改公司/学校",
                    inputTips = tips,
                    limitCount = 56,
                    defaultValue = defaultValue
                )
                putExtra("ShowInputInfo", input)
            }
        }
    }

    private lateinit var binding: EditTextLayoutBinding

    data class ShowInputInfo(
        val title: String,
        val inputTips: String,
        val limitCount: Int,
        val defaultValue: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ShowInputInfo> {
            override fun createFromParcel(parcel: Parcel): ShowInputInfo {
                // The fields are read in the same order writeToParcel writes them: title,
                // inputTips, limitCount, defaultValue. The !! throws if any string comes back
                // null.
                return ShowInputInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShowInputInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(inputTips)
            parcel.writeInt(limitCount)
            parcel.writeString(defaultValue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditTextLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Returns null when the extra is absent. In that case the title falls back to "", the hint
        // is cleared, the limit defaults to 10 and the field starts with no text.
        val showInputInfo = intent.getParcelableExtra<ShowInputInfo>("ShowInputInfo")
        binding.composeView.setContent {
            TopAppBarWithSubtitle(
                title = showInputInfo?.title ?: "",
                navigationButton = AppToolbarButtonInfo(
                    labelText = "取消",
                    onClick = { finish() }
                ),
                actionButton = AppToolbarButtonInfo(
                    labelText = "保存",
                    labelTextColor = colorRed,
                    onClick = {
                        val intent = Intent()
                        intent.putExtra("ResultInputString", binding.inputField.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                )
            )
        }

        binding.label.text = showInputInfo?.inputTips
        // The fallback of 10 equals the limit used by the nickname factory.
        val nickname = showInputInfo?.limitCount ?: 10
        binding.inputField.apply {
            // LengthFilter counts characters and also truncates text set programmatically. A
            // default value longer than the limit is therefore cut, for example 60 characters
            // shown as 56.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(nickname))
            // Together with the unlimited maxLines, long input wraps onto new lines instead of
            // scrolling sideways.
            setHorizontallyScrolling(false)
            maxLines = Int.MAX_VALUE
            setText(showInputInfo?.defaultValue)
        }
    }
}
