/*
 * Holds Compose state for a project's learning course list and fills it from one remote call. On
 * success loadData writes the progress items, flags and certificate images, then dismisses the
 * page. A non-zero status or an exception shows tips whose refresh action calls loadData again.
 * Callers read plain values through the getters, so composables recompose when the setters change
 * them.
 */
package app.course

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.ui.LearningInfo
import app.page.UiState
import app.topbar.toErrorMessage
import com.ixdalio.course.api.CourseRemoteApi
import com.ixdalio.course.api.LearningCourseModel
import com.ixdalio.course.api.certificateImageList
import com.ixdalio.course.api.isCertificateProject
import com.ixdalio.course.api.isGotCertificate
import com.ixdalio.course.api.toProgressItems
import kotlinx.coroutines.launch

class ProjectLearningCourseListViewModel : ViewModel() {
    /**
     * Starts Hidden, and loadData moves it to Dismissed on success or to a TipsState on failure.
     */
    private val uiState = mutableStateOf<UiState>(UiState.Hidden)
    private val loading = mutableStateOf(false)
    private val projects = mutableStateOf(emptyList<LearningInfo>())
    private val hasMore = mutableStateOf(false)
    private val tags = mutableStateOf(emptyList<String>())
    private val filter = mutableStateOf(LearningCourseModel())
    /**
     * Starts true and changes only through setInitialized, which loadData never calls.
     */
    private val initialized = mutableStateOf(true)
    fun getTags() = tags.value
    fun getProjects() = projects.value
    fun isHasMore() = hasMore.value
    fun getFilter() = filter.value
    fun getUiState() = uiState.value
    fun isInitialized() = initialized.value
    fun isLoading() = loading.value

    suspend fun loadData(userId: String, projectId: String) {
        try {
            val raw = CourseRemoteApi.getProjectLearningCourses(userId, projectId)
            // Status 0 means success; any other status shows the server message followed by the
            // status in parentheses, for example "msg(3)".
            if (raw.status == 0) {
                setLoading(raw.data.isCertificateProject())
                raw.data.apply {
                    setProjects(goodsBaseList.toProgressItems())
                    setHasMore(isGotCertificate())
                    setTags(certificateImageList())
                }
                setUiState(UiState.Dismissed)
            } else {
                setUiState(UiState.TipsState("${raw.message}(${raw.status})", "刷新", {
                    // loadData suspends, so the refresh action launches it in viewModelScope,
                    // which cancels the retry if the view model is cleared; Hidden is set first so
                    // the tips disappear while the request runs.
                    viewModelScope.launch {
                        setUiState(UiState.Hidden)
                        loadData(userId, projectId)
                    }
                }))
            }
        } catch (e: Exception) {
            // Exceptions get the same refresh action, with text from toErrorMessage tagged
            // "C.PLC".
            setUiState(UiState.TipsState(e.toErrorMessage("C.PLC"), "刷新", {
                viewModelScope.launch {
                    setUiState(UiState.Hidden)
                    loadData(userId, projectId)
                }
            }))
        }
    }

    fun setTags(list: List<String>) { tags.value = list }
    fun setProjects(list: List<LearningInfo>) { projects.value = list }
    fun setHasMore(isHas: Boolean) { hasMore.value = isHas }
    fun setFilter(filters: LearningCourseModel) { filter.value = filters }
    fun setUiState(page: UiState) { uiState.value = page }
    fun setInitialized(isFinished: Boolean) { initialized.value = isFinished }
    fun setLoading(isLoading: Boolean) { loading.value = isLoading }
}
