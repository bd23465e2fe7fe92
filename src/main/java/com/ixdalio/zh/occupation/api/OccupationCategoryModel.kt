/*
 * Tree node for categories; a leaf has an empty children list.
 */
package com.ixdalio.zh.occupation.api

data class OccupationCategoryModel(
    val id: String = "",
    val name: String = "",
    val children: List<OccupationCategoryModel> = emptyList(),
)
