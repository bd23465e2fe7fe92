/*
 * Fetches provinces and per-province city lists from UserRepository, caching cities by province
 * code. loadProvinces prefetches cities for each province, and loadCities copies a cached list
 * into cities. Errors and non-zero statuses are only logged.
 */
package account.revoke

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdalio.user.api.AreaInfo
import com.ixdalio.user.api.UserRepository
import kotlinx.coroutines.launch
import logging.AppLogger

class AreaViewModel : ViewModel() {
    val provinces = arrayListOf<AreaInfo>()
    val cities = arrayListOf<AreaInfo>()
    private val cityCache = hashMapOf<String, List<AreaInfo>>()

    // init data
    fun loadCities(provinceCode: String) {
        // Only a non-empty cached list counts as a hit, so a province whose fetch returned an
        // empty list is fetched again on every call.
        if (cityCache.isNotEmpty() && cityCache[provinceCode]?.isNotEmpty() == true) {
            cities.clear()
            cities.addAll(cityCache[provinceCode] ?: arrayListOf())
            return
        }
        // This path fills cityCache only; cities is refilled from it on a later call with the same
        // code.
        viewModelScope.launch {
            try {
                val info = UserRepository.getAreasByProvince(provinceCode)
                if (info.status != 0) {
                    AppLogger.log("initAreaInfo: ${info.message}")
                } else {
                    cityCache[provinceCode] = info.data
                }
            } catch (e: Exception) {
                AppLogger.log("initAreaInfo: ${e.localizedMessage}")
            }
        }
    }

    // init data
    fun loadProvinces() {
        if (provinces.isNotEmpty()) {
            return
        }
        viewModelScope.launch {
            try {
                val info = UserRepository.getAllProvinces()
                if (info.status != 0) {
                    AppLogger.log("initAreaInfo: ${info.message}")
                } else {
                    provinces.clear()
                    provinces.addAll(info.data)
                    // The prefetch keys the cache by codeId as a string.
                    provinces.forEach {
                        loadCities(it.codeId.toString())
                    }
                }
            } catch (e: Exception) {
                AppLogger.log("initAreaInfo: ${e.localizedMessage}")
            }
        }
    }
}
