/*
 * Backs a three-page ViewPager2 with fragments. Two list pages each render a Compose list from a
 * view model's LiveData, and a settings preference fragment fills the last slot. Each list
 * fragment reads the stored user once its view exists, passes the user's id or login name to its
 * view model, and starts a load. A tap opens a detail activity with the item's id and goods name.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.topbar.DividerColor
import com.ixdalio.course.common.ui.CourseCommonInfoActivity
import com.ixdalio.course.common.ui.CourseItemRow
import com.ixdalio.course.pro.ui.CourseProInfoActivity
import com.ixdalio.garsario.ui.MediaSettingsActivity
import coursepro.CourseProViewModel
import coursepro.ProjectItem
import courselist.CourseCommonViewModel
import courselist.courseListFooter
import user.getUserInfo

/**
 * The three pages of the older main screen: 公开课, 精品课程 and the (media) settings.
 */
class MainPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * This count must match the branches of createFragment; any position past 1 falls through to
     * the settings page.
     */
    override fun getItemCount() = 3

    /**
     * The adapter calls this for each page it needs, and a new fragment instance is built on each
     * call.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> CourseCommonPageFragment()
        1 -> CourseProPageFragment()
        else -> MediaSettingsActivity.GeneralPreferenceFragment()
    }
}

/**
 * 公开课: the common courses; a tap opens the course page.
 */
class CourseCommonPageFragment : Fragment() {
    /**
     * Scoped to this fragment, so the view model lives as long as the page's fragment does.
     */
    private val viewModel: CourseCommonViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                // Starts as an empty list until the LiveData emits, so at first the list shows
                // only the footer.
                val courses by viewModel.courses.observeAsState(emptyList())
                LazyColumn {
                    // Rows are keyed by course id so they keep their state when the list changes
                    // order; duplicate ids would make LazyColumn throw.
                    items(courses.size, key = { courses[it].id }) { index ->
                        Column {
                            CourseItemRow(courses[index]) { info ->
                                CourseCommonInfoActivity.start(requireContext(), info.id, info.goodsName)
                            }
                            Divider(modifier = Modifier.padding(16.dp, 8.dp), color = DividerColor)
                        }
                    }
                    // The footer comes after the last course, and it still appears when there are
                    // no courses.
                    item(content = courseListFooter)
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The block runs only after the stored profile has been read, so loadCourses below can
        // start before onUserChanged receives the id.
        getUserInfo { viewModel.onUserChanged(it.id) }
        viewModel.loadCourses()
    }
}

/**
 * 精品课程: the projects in two columns; a tap opens the project page.
 */
class CourseProPageFragment : Fragment() {
    private val viewModel: CourseProViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val projects by viewModel.projects.observeAsState(emptyList())
                // Two fixed columns; the items have no keys, so each cell is identified by its
                // position.
                LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                    items(projects.size) {
                        ProjectItem(projects[it], it) { project ->
                            CourseProInfoActivity.start(requireContext(), project.id, project.goodsName)
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads by login name once the profile has been read, while refresh below starts at once;
        // nothing here fixes which of the two finishes first.
        getUserInfo { viewModel.loadProjectsFor(it.loginName) }
        viewModel.refresh()
    }
}
