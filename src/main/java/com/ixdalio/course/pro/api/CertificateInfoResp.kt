/*
 * Response body that carries a CertificateInfoModel under the JSON key data, defaulting to an
 * empty model.
 */
package com.ixdalio.course.pro.api

import com.ixdalio.network.BaseResp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificateInfoResp(
    @Json(name = "data") val data: CertificateInfoModel = CertificateInfoModel(),
) : BaseResp()
