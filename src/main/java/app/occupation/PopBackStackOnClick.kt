/*
 * Given a NavController, returns a click callback that pops its back stack.
 */
package app.occupation

import androidx.navigation.NavController

internal val PopBackStackOnClick: (NavController) -> () -> Unit = { navController -> { navController.popBackStack() } }
