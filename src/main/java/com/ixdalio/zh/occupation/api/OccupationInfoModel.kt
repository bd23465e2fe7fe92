package com.ixdalio.zh.occupation.api

/**
 * 职业体验
 *
 * 1、两种尺寸的图片和视频预览
 * 2、关联文件集合
 */
data class OccupationInfoModel(
    val id: String = "",
    val name: String = "",
    val description: String = "",

    /**
     * 视频和图片信息
     */
    val previewVideoUrlVertical: String = "",
    val previewImageUrlVertical: String = "",
    val previewVideoUrlHorizontal: String = "",
    val previewImageUrlHorizontal: String = "",

    /**
     * 关联文件集合
     */
    val document: OccupationDocumentModel = OccupationDocumentModel(),
)
