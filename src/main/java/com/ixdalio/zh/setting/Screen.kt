/*
 * Each settings destination carries one fixed navigation route string.
 */
package com.ixdalio.zh.setting

sealed class Screen(
  val route: String,
) {
  object Home : Screen("setting/home")

  object About : Screen("setting/about")

  object Dev : Screen("setting/about/dev")
}
