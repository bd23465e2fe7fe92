/*
 * Holds the sign-out dialog's text slots as fixed composable lambdas, each drawing one Text in
 * getColorBlack(); the first two take a RowScope receiver and the last two take none.
 */
package com.ixdalio.zh.setting

import app.topbar.getColorBlack

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import androidx.compose.material3.Text

internal object ComposableSingletons {

  /**
   * 退出登录对话框中使用的可组合内容
   */
  object SignOutDialogLambdas {

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = "", color = getColorBlack())
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
          Text(text = "", color = getColorBlack())
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text(text = "", color = getColorBlack())
    }

    /**
     * Only this lambda shows visible text, the sign-out confirmation question; the other three
     * draw an empty string.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Text(text = "确认要退出登录吗？", color = getColorBlack())
    }
  }
}
