/*
 * Converts network beans into the course models. Course and project info become CourseInfoModel,
 * category listings become CourseItemModel lists grouped by name, and learning records become
 * LearningInfo progress items. The type, mode and certificate checks compare bean fields with
 * fixed code strings. The private predicates feed toCourseType and toCourseMode, which
 * toCourseItem calls for each item it builds.
 */
package com.ixdalio.course.api

import common.UniqueIdGenerator
import com.ixdalio.course.pro.api.ProjectInfo
import app.course.ui.LearningInfo

/**
 * Fills only the name and the header. Id, description, detail and shareUrl keep their defaults, so
 * detail is always NoIntroduction here.
 */
internal fun CourseInfoBean.toCourseInfo() = CourseInfoModel(
    name = name,
    courseInfoHeader = CourseInfoHeaderModel(
        name,
        isFree(),
        currentPrice.toInt(),
        classHour = testHours,
        buyCount = buyNumber,
        tag = labelNames
    ),
)

/**
 * Unlike toCourseInfo, this fills every field: detail comes from toIntroduction, and the header's
 * buy count comes from plays.
 */
internal fun ProjectInfo.toProjectCourseInfo() = CourseInfoModel(
    id = id,
    name = name,
    description = description,
    detail = toIntroduction(),
    shareUrl = sharedUrl,
    courseInfoHeader = CourseInfoHeaderModel(
        name,
        isFree(),
        price.toInt(),
        courseHour,
        plays,
        labelNames
    )
)

/**
 * Any showColumn value other than the two listed, including an empty one, yields NoIntroduction.
 */
internal fun ProjectInfo.toIntroduction(): CourseDetail = when (showColumn) {
    "textIntroduction" -> CourseDetail.TextIntroduction(textIntroduction)
    "splitIntroduction" -> CourseDetail.SplitIntroduction(getSplitIntroductionList())
    else -> CourseDetail.NoIntroduction
}

internal fun ProjectLearningCourseListBean.isCertificateProject(): Boolean {
    return type == "095002"
}

internal fun ProjectLearningCourseListBean.certificateImageList(): List<String> {
    // For example, "a.png,b.png" gives [a.png, b.png], and "c.PDF" gives an empty list because the
    // suffix check ignores case. A trailing comma leaves an empty last entry.
    return if (certificate.isNotEmpty() && certificateImageListAvailable()) {
        certificate.split(",")
    } else {
        emptyList<String>()
    }
}

private fun ProjectLearningCourseListBean.certificateImageListAvailable(): Boolean =
    !certificate.endsWith(".pdf", true)

internal fun ProjectLearningCourseListBean.isGotCertificate() = certificateStatus == 1

/**
 * Common is tested before project; the two predicates compare goodsType with different codes, so
 * at most one of them can match.
 */
internal fun CourseItemInfoBean.toCourseType(): CourseType = when {
    isCommon() -> CourseType.CommonType
    isProject() -> CourseType.ProjectType
    else -> CourseType.OtherType
}

private fun CourseItemInfoBean.isCommon(): Boolean {
    return goodsType == "016003"
}

private fun CourseItemInfoBean.isProject(): Boolean {
    return goodsType == "016007"
}

internal fun CourseInfoBean.isFree() = currentPrice.toInt() == 0

private const val ONLINE_MODE_GID = "096001"
private const val OFFLINE_MODE_GID = "096002"

internal fun CourseItemInfoBean.toCourseMode(): CourseMode {
    return when {
        isOnline() -> CourseMode.OnlineMode
        isOffline() -> CourseMode.OfflineMode
        else -> CourseMode.OtherMode
    }
}

private fun CourseItemInfoBean.isOnline(): Boolean {
    return trainingMode == ONLINE_MODE_GID
}

private fun CourseItemInfoBean.isOffline(): Boolean {
    return trainingMode == OFFLINE_MODE_GID
}

/**
 * Free items show the free label. Others show a yen sign before the integer price, so a price of
 * 199 gives "¥199".
 */
internal fun CourseItemModel.priceRmbText(): String {
    return if (isFree) "免费" else "\u00A5$price"
}

internal fun List<TeacherBean>.toTeachers(): List<TeacherModel> {
    return map { it.toTeacher() }
}

private fun TeacherBean.toTeacher(): TeacherModel {
    return TeacherModel(teacherId, teacherName, teacherUrl, teacherDes)
}


private fun CourseItemInfoBean.toCourseItem(): CourseItemModel {
    // The price is converted once and reused, so price and isFree always agree.
    val price = price.toInt()
    // classHour is not set and stays 0.0, and teacher keeps only each teacher's URL. lazyKey joins
    // id, System.nanoTime() and UniqueIdGenerator.nextId() with '|', so it differs from the
    // default of id alone.
    return CourseItemModel(
        id = id,
        name = goodsName,
        description = description,
        tag = labelNames,
        teacher = teacherList.map { it.teacherUrl },
        price = price,
        isFree = price == 0,
        buyCount = buyNumber,
        type = toCourseType(),
        mode = toCourseMode(),
        lazyKey = id + "|" + System.nanoTime() + "|" + UniqueIdGenerator.nextId()
    )
}

/**
 * Keys the map by category name in input order. A repeated name replaces the earlier list, and an
 * empty input gives an empty map.
 */
fun List<CategoryCourseBean>.groupByCategory(): Map<String, List<CourseItemModel>> {
    val m = mutableMapOf<String, List<CourseItemModel>>()
    forEach {
        val list = it.goodsList.map { item -> item.toCourseItem() }
        m[it.name] = list
    }
    return m
}

private fun LearningCourseItemBean.isProject(): Boolean {
    return goodsType == "016007"
}

private fun LearningCourseItemBean.isCommon(): Boolean {
    return goodsType == "016003"
}

internal fun LearningCourseItemBean.toCourseType(): CourseType = when {
    isCommon() -> CourseType.CommonType
    isProject() -> CourseType.ProjectType
    else -> CourseType.OtherType
}

/**
 * learnPercent is read as a percentage and clamped to 0..1. For example, 45 gives 0.45, 130 gives
 * 1.0 and -5 gives 0.0.
 */
private fun LearningCourseItemBean.toProgressItem(): LearningInfo {
    return LearningInfo(
        goodsId, goodsName, (learnPercent / 100f).coerceIn(0f, 1f), toCourseType()
    )
}

/**
 * Uses the same scaling as toProgressItem, but passes no course type.
 */
internal fun ProjectLearningCourseItemBean.toProjectProgressItem(): LearningInfo {
    return LearningInfo(
        goodsId, goodsName, (learnPercent / 100f).coerceIn(0f, 1f)
    )
}

/**
 * Keeps the list order and silently drops any element that is neither bean type.
 */
internal fun <E> List<E>.toProgressItems(): List<LearningInfo> {
    return this.mapNotNull {
        when (it) {
            is LearningCourseItemBean -> it.toProgressItem()
            is ProjectLearningCourseItemBean -> it.toProjectProgressItem()
            else -> null
        }
    }
}
