/*
 * Maps report beans from the API into the models the report screens use. Incomplete list items are
 * replaced with the EMPTY sentinel, and a keyword level is turned into a title and message pair.
 */
package com.ixdalio.zh.learning.report.api



fun List<ReportListItemBean>.toListEntries(): List<ReportItemModel> {
    return map { it.toListEntry() }
}

fun ReportListItemBean.toListEntry(): ReportItemModel {
    // An item whose start or end date is empty maps to EMPTY, which isValid reports as invalid.
    return if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
        ReportItemModel(id, startDate, endDate)
    } else {
        ReportItemModel.EMPTY
    }
}

/**
 * A reportId of -1 is the sentinel that EMPTY uses.
 */
fun ReportItemModel.isInvalid(): Boolean {
    return getReportId() == -1
}

fun ReportItemModel.isValid(): Boolean {
    return !isInvalid()
}

fun ReportInfoBean.toReportInfoModel(): ReportInfoModel {
    // The period text keeps the whole start date but only the last five characters of the end
    // date, so a year-month-day end date shows as just its month and day.
    return ReportInfoModel(
        id,
        "$startDate ～ " + endDate.takeLast(5),
        encouragementFor(keyword),
        ReportStatisticModel(userStudyRecords.toDayMap()),
        ReportDetailModel(
            goodsNames,
            studyTime,
            sectionCount
        )
    )
}

fun List<ReportDayInfoBean>.toDayMap(): Map<String, Int> {
    // If studyDate repeats, the last entry wins.
    return associate {
        it.studyDate to it.studyTime
    }
}

/**
 * Levels 1–3 have their own text; any other level, including 0, gets the fallback pair.
 */
fun encouragementFor(level: Int): Pair<String, String> {
    // Called with the report's keyword value as the level.
    return when(level) {
        1 -> {
            Pair("超越自我", "你总学习时长达到历史最佳，成长的最佳动力:和自己比,超越自己")
        }
        2 -> {
            Pair("持之以恒", "你几乎每天都坚持学习，非常了不起！继续坚持，让硬邦邦的世界不至硬进心里，让软弱的心不至倒塌不起")
        }
        3 -> {
            Pair("学习大神", "你的学习时长简直爆表，宛若神人，不平凡的人，也一定有不平凡的未来~")
        }
        else -> {
            Pair("坚持不懈", "有时候坚持了你最不像做的事情后，便可得到你最想要的东西~所以，请加油~")
        }
    }
}
