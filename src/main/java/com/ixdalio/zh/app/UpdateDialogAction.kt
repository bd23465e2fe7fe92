/*
 * Wraps showing the version-info dialog for a fetched update response as a no-argument function.
 */
package com.ixdalio.zh.app

import com.ixdalio.zh.app.api.CheckUpdateResp
import app.ui.UpdateDialog

class UpdateDialogAction(private val activity: MainActivity, private val resp: CheckUpdateResp) :
    () -> Unit {
    override fun invoke() {
        UpdateDialog(activity, resp.data).showVersionInfo()
    }
}
