/*
 * Holds one page of results: the row list and the total count, which default to empty and zero.
 */
package com.ixdalio.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BasePage<T> {
    @Json(name = "rows")
    var dataList: List<T> = emptyList()

    @Json(name = "total")
    var totalCount: Int = 0
}
