/*
 * Shows a two-button confirmation for resetting progress: confirming calls onConfirmReset, and
 * every other way out calls onDismiss.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galvaro.kidsabcadventure.R

// Asks for an explicit choice before resetting, since losing all progress is irreversible.
@Composable
internal fun ResetConfirmDialog(
    onDismiss: () -> Unit,
    onConfirmReset: () -> Unit,
) {
    // onDismissRequest fires on a back press or a tap outside, so both act like Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirmReset) {
                Text(stringResource(R.string.reset_progress))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Uses the platform's built-in cancel string, which the system localises.
                Text(stringResource(android.R.string.cancel))
            }
        },
        text = { Text(stringResource(R.string.reset_progress)) },
    )
}
