/*
 * Given a NavController, returns a callback that pops its back stack.
 */
package app.occupation

import androidx.navigation.NavController

internal val PopBackStackOnSwipe: (NavController) -> () -> Unit = { navController -> { navController.popBackStack() } }
