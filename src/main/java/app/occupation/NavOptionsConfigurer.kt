/*
 * Function object that sets launchSingleTop and restoreState on a NavOptionsBuilder, matching a
 * navigation options block's signature.
 */
package app.occupation

import androidx.navigation.NavOptionsBuilder

private fun NavOptionsBuilder.configureNavOptions() {
  launchSingleTop = true
  restoreState = true
}

internal object NavOptionsConfigurer : (NavOptionsBuilder) -> Unit {
  override fun invoke(builder: NavOptionsBuilder) {
    builder.configureNavOptions()
  }
}
