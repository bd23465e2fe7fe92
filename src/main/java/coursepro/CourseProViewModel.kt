/*
 * Loads the same quality course list as the common-course screen but keeps only goodsType
 * "016007", publishing the result through projects. The list starts empty and reloads when the
 * login name changes or refresh is called. Failures and non-zero statuses are logged and leave the
 * previous list shown.
 */
package coursepro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixdalio.course.api.CourseItemInfoBean
import com.ixdalio.course.api.CourseRemoteApi
import app.network.ApiClient
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 精品课: the projects (goodsType "016007") among the quality courses of all occupations.
 */
class CourseProViewModel : ViewModel() {
    val projects = MutableLiveData<List<CourseItemInfoBean>>(emptyList())
    private var loginName = ""

    /**
     * Reloads the list when the signed-in user changes.
     */
    fun loadProjectsFor(loginName: String) {
        // An unchanged name, including the first empty one, is ignored; the name itself is not
        // sent with the request.
        if (this.loginName == loginName) return
        this.loginName = loginName
        refresh()
    }

    fun refresh() {
        // Each call launches its own coroutine without cancelling the last one, so the response
        // that arrives last wins.
        viewModelScope.launch {
            try {
                val resp = ApiClient.createService(CourseRemoteApi.CourseService::class.java, apiPath = "customerGoods/customerGoods/appapi/")
                    .fetchQualityCourses("", 1, 100)
                if (resp.status == 0) {
                    projects.value = resp.data.dataList.filter { it.goodsType == "016007" }
                } else {
                    AppLogger.log("refresh: ${resp.message}(${resp.status})")
                }
            } catch (e: Exception) {
                AppLogger.log("refresh: ${e.localizedMessage}")
            }
        }
    }
}
