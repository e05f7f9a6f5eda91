/*
 * Two Compose alert dialogs that draw only while the caller's flag is true and report each choice
 * through callbacks.
 */
package dalvilin.sports.modules.common

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ErrorModal(isOpen: Boolean, title: String, message: String, onClickOk: () -> Unit) {
    if (isOpen) {
        // Back or an outside tap also calls onClickOk, so that one callback must clear isOpen for
        // both paths.
        AlertDialog(
            onDismissRequest = onClickOk,
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = onClickOk) { Text("OK") } }
        )
    }
}

@Composable
fun ConfirmModal(title: String, message: String, show: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    if (show) {
        // OK calls only onConfirm, so the caller must close the dialog by clearing show.
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
        )
    }
}
