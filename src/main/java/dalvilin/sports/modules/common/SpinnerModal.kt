/*
 * Shows an indeterminate progress spinner inside a dialog while show is true.
 */
package dalvilin.sports.modules.common

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog

@Composable
fun SpinnerModal(
    show: Boolean,
    onDismiss: () -> Unit,
) {
    // Skipping composition here removes the dialog once show turns false.
    if (!show) return
    Dialog(
        onDismissRequest = { onDismiss() },
    ) {
        CircularProgressIndicator()
    }
}
