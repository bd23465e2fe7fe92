/*
 * Sign-out confirmation dialog that appears only while showDialog is true. The caller owns that
 * flag, and both buttons hide the dialog by calling setShowDialog(false).
 */
package com.ixdalio.zh.setting

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixdalio.zh.R

@Composable
fun SignOutDialog(
    showDialog: Boolean,
    setShowDialog: (showDialog: Boolean) -> Unit,
    onConfirmClick: () -> Unit
) {
    if (showDialog) {
        // onDismissRequest is empty, so tapping outside or pressing back leaves the dialog open
        // until a button is pressed.
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                TextButton(onClick = {
                    setShowDialog(false)
                    onConfirmClick()
                }) {
                    // Confirm hides the dialog first and then runs onConfirmClick, so the callback
                    // runs with the dialog already closed.
                    Text(text = stringResource(id = R.string.confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    setShowDialog(false)
                }) {
                    Text(text = stringResource(id = R.string.cancel))
                }
            },
            title = {
                Text(text = stringResource(id = R.string.signOutDialogTitle))
            },
            text = {
                Text(text = stringResource(id = R.string.signOutDialogTip))
            },
        )
    }
}
