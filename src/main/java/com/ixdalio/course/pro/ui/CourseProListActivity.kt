/*
 * Shows the current user's course projects in a two-column grid, where tapping a project opens its
 * detail screen with that project's id and goods name. The grid reads the view model's projects
 * LiveData and starts from an empty list until it emits. Data is requested twice: once in the
 * getUserInfo callback for the user's login name, and once through refresh at the end of onCreate.
 */
package com.ixdalio.course.pro.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Scaffold
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import coursepro.CourseProViewModel
import coursepro.ProjectItem
import user.getUserInfo
import app.topbar.TopAppBarWithBack

class CourseProListActivity: AppCompatActivity() {

    /**
     * The view model comes from viewModels, so it is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel by viewModels<CourseProViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The per-user load waits for the getUserInfo callback, so it can arrive after the content
        // is set and after refresh has run.
        getUserInfo { userInfo ->
            viewModel.loadProjectsFor(userInfo.loginName)
        }

        setContent {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBarWithBack(
                        title = "",
                        onBackClick = {
                            finish()
                        }
                    )
                },
                content = {
                    val projects = viewModel.projects.observeAsState(emptyList())
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        content = {
                            val list = projects.value
                            items(list.size) {
                                // Each cell gets its project and grid index, and the click
                                // callback forwards the tapped project's id and goods name.
                                ProjectItem(list[it], it) { project ->
                                    CourseProInfoActivity.start(this@CourseProListActivity, project.id, project.goodsName)
                                }
                            }
                        }
                    )
                }
            )
        }

        viewModel.refresh()
    }
}
