/*
 * Holds one composable lambda that draws button text inside a Row; as a mutable JvmField, callers
 * can replace it.
 */
package com.ixdalio.zh.setting.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsDevSettingScreenKt {
  // Content of the reset button
  @JvmField
  var lambda_1: @Composable RowScope.() -> Unit = {
      Text(text = "\u91cd\u7f6e")
  }
}
