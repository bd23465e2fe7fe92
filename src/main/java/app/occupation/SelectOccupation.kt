/*
 * Saves a chosen occupation, then rebuilds navigation around a fresh Main screen. The occupation
 * becomes a category card holding its id and name, which is stored as the home occupation. For
 * signed-in users, labelId is then sent through the view model. Only after that does the back
 * stack change, on the main thread. This must run in a coroutine, and the server save receives
 * labelId, not the occupation's id.
 */
package app.occupation

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.navOptions
import com.ixdalio.user.api.UserInfoModel
import com.ixdalio.zh.occupation.api.OccupationCategoryModel
import com.ixdalio.zh.occupation.api.OccupationInfoModel
import app.occupation.preferences.updateHomeOccupation
import user.isLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectOccupation(
  context: Context,
  occupation: OccupationInfoModel,
  userInfo: UserInfoModel,
  viewModel: OccupationCardViewModel,
  labelId: String,
  navController: NavController
) {
  occupation.toCardModel().let { card ->
    context.updateHomeOccupation(card)
    // The label is saved on the server only for logged-in users; guests keep only the local copy.
    if (userInfo.isLogin) {
      viewModel.saveUserLabel(userInfo.id, labelId)
    }
    // Clears Welcome and any existing Main, both inclusive, before pushing a fresh Main, so back
    // does not return to onboarding. On the main thread, as the stored write may resume elsewhere.
    withContext(Dispatchers.Main) {
      navController.popBackStack("Welcome", true)
      navController.popBackStack("Main", true)
      navController.navigate("Main", navOptions(NavOptionsConfigurer))
    }
  }
}

/**
 * The card is built from the occupation's id and name alone.
 */
private fun OccupationInfoModel.toCardModel(): OccupationCategoryModel = OccupationCategoryModel(id, name)
