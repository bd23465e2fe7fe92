/*
 * Shows a scrollable list of courses under a top bar with a back button, which closes the screen.
 * The user's id is passed to the view model, and the screen observes the view model's course
 * LiveData. Each course is drawn as a clickable row with a divider, and a footer item ends the
 * list. Tapping a row opens the course detail activity.
 */
package com.ixdalio.course.common.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import courselist.CourseCommonViewModel
import com.ixdalio.course.common.ui.CourseItemRow
import courselist.courseListFooter
import user.getUserInfo
import app.topbar.DividerColor
import app.topbar.TopAppBarWithBack

class CourseCommonListActivity : AppCompatActivity() {

    private val viewModel: CourseCommonViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getUserInfo {
            viewModel.onUserChanged(it.id)
        }
        setContent {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBarWithBack("公开课") {
                        finish()
                    }
                }
            ) {
                // Starts as an empty list, so the list shows no rows until the LiveData emits.
                val courses by viewModel.courses.observeAsState(emptyList())
                LazyColumn {
                    // Rows are keyed by course id, and Compose requires these keys to be unique,
                    // so duplicate ids would fail at runtime.
                    items(courses.size, key = { courses[it].id }) { index ->
                        Column {
                            CourseItemRow(
                                course = courses[index],
                                onClick = { info ->
                                    CourseCommonInfoActivity.start(this@CourseCommonListActivity, info.id, info.goodsName)
                                }
                            )
                            Divider(modifier = Modifier.padding(16.dp, 8.dp), color = DividerColor)
                        }
                    }
                    // The footer is a single item placed after every course row.
                    item(content = courseListFooter)
                }
            }
        }
        // The load starts after the content is set, and the observed LiveData redraws the list
        // when courses arrive.
        viewModel.loadCourses()
    }

}
