/*
 * Lists the audit states, each carrying the string value that stands for it.
 */
package com.ixdalio.user.api

enum class AuditStatus(val value: String) {
    None(""),
    Await("await"),
    Pass("pass"),
    Cancel("cancel"),
    Refuse("refuse");
}
