/*
 * Card data for one job; every field defaults to empty.
 */
package com.ixdalio.zh.job.api

data class JobModel(
    val jobId: String = "",
    val jobName: String = "",
    val companyName: String = "",
    val tag: List<String> = listOf(),
    val money: String = ""
)
