/*
 * ViewModel holding three Compose-observable developer settings; assigning a property recomposes
 * readers, and values last only as long as the ViewModel.
 */
package com.ixdalio.zh.setting.dev

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.ixdalio.zh.occupation.api.OccupationCategoryModel

class DevSettingViewModel : ViewModel() {
  /**
   * The set is read-only, so changes must assign a new set to be observed.
   */
  var homeVideoWatched by mutableStateOf(emptySet<String>())

  var homeOccupation by mutableStateOf(OccupationCategoryModel())

  var welcomeProtocol by mutableStateOf(false)
}
