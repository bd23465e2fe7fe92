/*
 * Holds the detail record of one occupation, decoded by Moshi, with twenty properties whose JSON
 * keys equal their own names. Every property has a default, 0 for the two numbers and an empty
 * string for text, so a key absent from the JSON leaves that default in place.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a generated adapter for this class; because no property
 * is nullable, an explicit JSON null for any key is rejected.
 */
@JsonClass(generateAdapter = true)
data class OccupationInfoBean(
  @Json(name = "categoryId")
  val categoryId: Int = 0,
  @Json(name = "categoryName")
  val categoryName: String = "",
  @Json(name = "foreground")
  val foreground: String = "",
  @Json(name = "foregroundSharedUrl")
  val foregroundSharedUrl: String = "",
  @Json(name = "gradeDeclaration")
  val gradeDeclaration: String = "",
  @Json(name = "gradeDeclarationSharedUrl")
  val gradeDeclarationSharedUrl: String = "",
  @Json(name = "id")
  val id: Long = 0,
  @Json(name = "introduction")
  val introduction: String = "",
  @Json(name = "introductionPictureUrl")
  val introductionPictureUrl: String = "",
  @Json(name = "introductionUrl")
  val introductionUrl: String = "",
  @Json(name = "knowledgeGraph")
  val knowledgeGraph: String = "",
  @Json(name = "knowledgeGraphSharedUrl")
  val knowledgeGraphSharedUrl: String = "",
  @Json(name = "name")
  val name: String = "",
  @Json(name = "overviewUrl")
  val overviewUrl: String = "",
  @Json(name = "pictureUrl")
  val pictureUrl: String = "",
  @Json(name = "professionalStandards")
  val professionalStandards: String = "",
  @Json(name = "professionalStandardsSharedUrl")
  val professionalStandardsSharedUrl: String = "",
  @Json(name = "publishTime")
  val publishTime: String = "",
  @Json(name = "status")
  val status: String = "",
  @Json(name = "statusName")
  val statusName: String = ""
)
