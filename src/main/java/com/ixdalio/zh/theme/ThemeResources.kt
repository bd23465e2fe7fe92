/*
 * Gathers the resource ids the toolbar view reads into three internal objects, visible only within
 * this module.
 */
package com.ixdalio.zh.theme

import res.R

/**
 * Resource holders that AppToolbarView names, over the app's R.
 */
internal object ColorRes {
    val toolbar_text = R.color.toolbar_text
}

internal object DrawableRes {
    /**
     * The holder name differs from the drawable's, which is ic_toolbar_back.
     */
    val ic_back = R.drawable.ic_toolbar_back
}

internal object StyleableRes {
    /**
     * The attribute array to pass when obtaining styled attributes; the AppToolbarView_ values
     * after it are indexes into the resulting TypedArray.
     */
    val AppToolbarView = R.styleable.AppToolbarView
    val AppToolbarView_showTitle = R.styleable.AppToolbarView_showTitle
    val AppToolbarView_hideBackIcon = R.styleable.AppToolbarView_hideBackIcon
    val AppToolbarView_showBackIcon = R.styleable.AppToolbarView_showBackIcon
    val AppToolbarView_showBackText = R.styleable.AppToolbarView_showBackText
    val AppToolbarView_showBackTextColor = R.styleable.AppToolbarView_showBackTextColor
    val AppToolbarView_showMenuIcon = R.styleable.AppToolbarView_showMenuIcon
    val AppToolbarView_showMenuText = R.styleable.AppToolbarView_showMenuText
    val AppToolbarView_showMenuTextColor = R.styleable.AppToolbarView_showMenuTextColor
}
