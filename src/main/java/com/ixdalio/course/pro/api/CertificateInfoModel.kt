/*
 * Certificate details decoded from JSON by Moshi, with every field defaulting to an empty string
 * or 0.0 so a partial object still builds.
 */
package com.ixdalio.course.pro.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key issuedby fills dataReportOffice and learnHour fills hours, so these two property
 * names differ from their wire names.
 */
@JsonClass(generateAdapter = true)
data class CertificateInfoModel(
    @Json(name = "cerNo") val cerNo: String = "",
    @Json(name = "cerType") val cerType: String = "",
    @Json(name = "courseInfo") val courseInfo: String = "",
    @Json(name = "issuedby") val dataReportOffice: String = "",
    @Json(name = "learnHour") val hours: Double = 0.0,
    @Json(name = "issuedDate") val issuedDate: String = "",
    @Json(name = "stuEcatExam") val stuEcatExam: String = "",
    @Json(name = "stuIdentification") val stuIdentification: String = "",
    @Json(name = "stuName") val stuName: String = "",
    @Json(name = "stuPhoto") val stuPhoto: String = "",
    @Json(name = "stuSex") val stuSex: String = ""
)
