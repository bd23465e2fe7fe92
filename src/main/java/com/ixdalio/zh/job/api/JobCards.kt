/*
 * Turns job beans into card models: id as text, first three tags, salary like "8k-15k".
 */
package com.ixdalio.zh.job.api

fun List<JobBean>.toJobCards(): List<JobModel> {
    return map { item ->
        JobModel(
            item.id.toString(),
            item.positionName,
            item.companyName,
            item.tags.take(3),
            "${item.salaryMin}k-${item.salaryMax}k"
        )
    }
}
