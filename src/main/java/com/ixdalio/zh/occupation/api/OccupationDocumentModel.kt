package com.ixdalio.zh.occupation.api

/**
 * 关联文件集合
 */
data class OccupationDocumentModel(
    /**
     * 职业教材
     */
    val bookUrl: String = "",
    val bookImageUrl: String = "",

    /**
     * 等级证书图
     */
    val levelUrl: String = "",

    /**
     * 专业标准
     */
    val standardUrl: String = "",

    /**
     * 前景分析
     */
    val outlookUrl: String = "",
)
