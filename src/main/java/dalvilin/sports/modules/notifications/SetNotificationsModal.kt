/*
 * Shows the alert settings of one notification category in a full-width dialog with a top bar, and
 * the top bar's back action and dismissal both call onDismiss.
 */
package dalvilin.sports.modules.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import dalvilin.sports.modules.common.TopAppBar

/**
 * A full-width dialog holding the alert types of one category.
 */
@Composable
fun SetNotificationsModal(target: SetNotificationsCategory, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Scaffold(
            topBar = { TopAppBar("set alerts", onBack = onDismiss) },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                // The padding from Scaffold keeps the content below the top bar.
                SetNotificationsView(target)
            }
        }
    }
}
