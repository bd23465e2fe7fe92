/*
 * Holds the state of the course list screen in Compose state holders, so that composables reading
 * these properties recompose when they change. loadList fetches the courses of one occupation,
 * grouped by category, and moves uiState from Hidden to Dismissed, or to a retry tip on failure.
 * The two counting helpers work on the grouped map that loadList fills in.
 */
package app.course

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseItemModel
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.groupByCategory
import kotlinx.coroutines.launch

class CourseListViewModel : ViewModel() {

    private val uiStateHolder = mutableStateOf<UiState>(UiState.Hidden)
    var uiState by uiStateHolder
    private val coursesHolder = mutableStateOf(mapOf<String, List<CourseItemModel>>())
    var courses by coursesHolder
    private val limitHolder = mutableStateOf(0)
    var limit by limitHolder
    private val loadingHolder = mutableStateOf(false)
    var isLoading by loadingHolder

    // Sizes of the groups before the limit index, plus the limit itself
    fun countVisibleCourses(): Int = if (limit == 0) 0 else {
        val keys = courses.keys.toList()
        val index = minOf(keys.size - 1, limit)
        val totals = (0 until index).sumOf { courses[keys[it]]?.size ?: 0 }
        limit + totals
    }

    /**
     * Integer division spreads max evenly across the category groups, e.g. max 10 over 3 groups
     * gives 3. It returns 0 when nothing is loaded, which avoids dividing by zero.
     */
    fun perGroupLimit(max: Int) = if (courses.keys.size == 0) 0 else max / courses.keys.size


    /**
     * Only status 0 counts as success. Any other status, or any thrown exception, shows a tip
     * whose "刷新" action runs the same load again in viewModelScope.
     */
    suspend fun loadList(occupationId: String) {
        try {
            val rep = CourseRemoteApi.getOccupationCourses(occupationId)
            if (rep.status == 0) {
                courses = rep.data.groupByCategory()
                uiState = UiState.Dismissed
            } else {
                uiState = UiState.TipsState(
                    "${rep.message}(${rep.status})", "刷新"
                ) { viewModelScope.launch { loadList(occupationId) } }
            }
        } catch (e: Exception) {
            uiState = UiState.TipsState(
                e.toErrorMessage("C.OC"), "刷新"
            ) { viewModelScope.launch { loadList(occupationId) } }
        }
    }

}
