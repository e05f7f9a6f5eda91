/*
 * Shows the alerts screen: a header bar, the received alerts list, a delete confirmation dialog
 * and a spinner. The list's delete request only raises a confirm flag. Confirming hides the dialog
 * and launches a coroutine that shows the spinner, runs the view model's deleteNotifications on
 * the IO dispatcher, then hides the spinner. Two remembered flags are the state that drives both
 * modals.
 */
package dalvilin.sports.modules.dashboard.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.R
import dalvilin.sports.modules.common.ConfirmModal
import dalvilin.sports.modules.common.SpinnerModal
import dalvilin.sports.theme.LocalAppResources

@Composable
fun AlertsContainerPage(viewModel: AlertsPageViewModel = hiltViewModel()){
    // Kept across recompositions by remember; true shows the ConfirmModal.
    var showDeleteConfirm by remember { mutableStateOf(false) }
    var deletingNotifications by remember { mutableStateOf(false) }
    // Coroutines launched here belong to this composable and are cancelled when it leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .background(LocalAppResources.current.dashboardHeaderBgColor)
                .padding(horizontal = 10.dp, vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "Received Alerts",
                color = LocalAppResources.current.dashboardHeaderTextColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The callback only opens the dialog; no deletion starts here.
        ReceivedAlertsView(viewModel, {showDeleteConfirm = true})
        ConfirmModal(
            stringResource(R.string.alerts_fragment_delete_alerts),
            stringResource(R.string.alerts_fragment_dialog_message),
            showDeleteConfirm,
            {
                // The dialog closes before the coroutine starts, so it is not shown during the
                // deletion.
                showDeleteConfirm = false
                coroutineScope.launch {
                    deletingNotifications = true
                    // withContext suspends until the deletion returns, so the spinner stays up for
                    // the whole call.
                    withContext(Dispatchers.IO) { viewModel.deleteNotifications() }
                    deletingNotifications = false
                }
            },
            { showDeleteConfirm = false }
        )
        // Dismissing the spinner clears the flag early, but the deletion keeps running and the
        // coroutine clears the flag again when it ends.
        SpinnerModal(deletingNotifications, { deletingNotifications = false })
    }
}
