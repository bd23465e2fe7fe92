/*
 * Loads the quality course list from the customerGoods service and keeps only the entries whose
 * goodsType is "016003", publishing them through courses. A change of user id triggers a fresh
 * load. Errors and non-zero statuses are only logged, so the list keeps its last value, which is
 * empty at first.
 */
package courselist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdalio.course.api.CourseItemInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import app.network.ApiClient
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 公开课列表: the common courses (goodsType "016003") among the quality courses of all occupations.
 */
class CourseCommonViewModel : ViewModel() {
    val courses = MutableLiveData<List<CourseItemInfoBean>>(emptyList())
    private var userId = ""

    /**
     * Reloads the list when the signed-in user changes.
     */
    fun onUserChanged(userId: String) {
        // The id only decides whether to reload; the request itself does not send it.
        if (this.userId == userId) return
        this.userId = userId
        loadCourses()
    }

    fun loadCourses() {
        viewModelScope.launch {
            try {
                val resp = ApiClient.createService(CourseRemoteApi.CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
                    .fetchQualityCourses("", 1, 100)
                if (resp.status == 0) {
                    courses.value = resp.data.dataList.filter { it.goodsType == "016003" }
                } else {
                    AppLogger.log("loadCourses: ${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("loadCourses: ${e.localizedMessage}")
            }
        }
    }
}
