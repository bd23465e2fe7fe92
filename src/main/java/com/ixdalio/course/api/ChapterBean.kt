package com.ixdalio.course.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A chapter of CourseInfoBean.chapters; absent keys keep the defaults.
 */
@JsonClass(generateAdapter = true)
data class ChapterBean(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "sections")
    val sections: List<SectionBean> = emptyList()
)
