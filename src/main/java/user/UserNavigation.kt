/*
 * Holds two replaceable callbacks that open web pages from a Context; both start as no-ops, so
 * each open call does nothing until its matching setter has run.
 */
package user

import android.content.Context

/**
 * The web pages the user screens open (the user agreement, the privacy policy); the app sets them at start.
 */
object UserNavigation {
    private var webPage: (Context) -> Unit = {}
    private var webPageAlt: (Context) -> Unit = {}

    fun setOpenWebPage(block: (Context) -> Unit) {
        webPage = block
    }

    fun setOpenWebPageAlt(block: (Context) -> Unit) {
        webPageAlt = block
    }

    fun openWebPage(context: Context) = webPage(context)

    fun openWebPageAlt(context: Context) = webPageAlt(context)
}
