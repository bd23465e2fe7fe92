/*
 * Enters the app on true; otherwise shows the protocol dialog.
 */
package com.ixdalio.zh.app

class ProtocolResultCallback(private val activity: WelcomeActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) activity.enterApp()
        else activity.showProtocolDialog()
    }
}
