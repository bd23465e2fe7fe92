package user

/**
 * Colours of the label picker's step counter ("1/2"): the current step and the rest.
 */
object ResourceColors {
    val stepHighlight = R.color.account_step_highlight
    val stepNormal = R.color.account_step_normal
}
