/*
 * One shared string constant used as the label of a dialog's confirming button.
 */
package user

/**
 * Button labels of the user screens' dialogs.
 */
object DialogLabels {
    const val POSITIVE = "确定"
}
