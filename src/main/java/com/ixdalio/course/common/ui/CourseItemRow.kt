/*
 * Shows one course as a tappable column whose price line and learner count both depend on whether
 * the price is zero; tapping anywhere in the padded column reports the course to onClick.
 */
package com.ixdalio.course.common.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.colorBlack
import app.topbar.colorGray
import app.topbar.colorLightGray
import app.topbar.colorOrange
import com.ixdalio.course.api.CourseItemInfoBean

/**
 * One course of the 公开课 list: name, two lines of description, price and learner count.
 */
@Composable
fun CourseItemRow(course: CourseItemInfoBean, onClick: (CourseItemInfoBean) -> Unit) {
    // Compares the price after toInt, so one flag drives both the price text and the learner verb.
    val isFree = course.price.toInt() == 0
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { onClick(course) }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Text(course.goodsName, color = colorBlack, fontSize = 16.sp)
        Spacer(Modifier.height(6.dp))
        Text(course.description, color = colorGray, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.height(8.dp))
        // The weighted price text takes the free width, leaving the count at the right end.
        Row {
            Text(
                if (isFree) "免费" else "¥${course.price.toInt()}",
                color = colorOrange,
                fontSize = 16.sp,
                modifier = Modifier.weight(1f)
            )
            // The if binds to the right of +, e.g. buyNumber 120 with price 0 gives 120人学习, and
            // with price 199 gives 120人购买.
            Text("${course.buyNumber}人" + if (isFree) "学习" else "购买", color = colorLightGray, fontSize = 12.sp)
        }
    }
}
