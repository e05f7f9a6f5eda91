/*
 * Shows a full-screen dialog where the user picks which leagues send alerts for one tout. The
 * modal wraps a Scaffold whose top bar back action calls onDismiss, and the list inside reads
 * every league and the current selection from the view model. Each row reports check changes back
 * through toggleLeague, so selection state lives only in the view model.
 */
package dalvilin.sports.modules.notifications.tout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.model.League

@Composable
fun ToutNotificationsModal(
    tout: Tout,
    onDismiss: () -> Unit,
    viewModel: ToutNotificationsViewModel
) {
    // Turning off the platform default width lets the dialog span the screen instead of the
    // narrower standard dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Applying innerPadding to the Box keeps the list below the top bar rather than underneath
        // it.
        Scaffold(
            topBar = {
                TopAppBar(
                    "pick alert leagues",
                    onBack = { onDismiss() },
                )
            },
        ) { innerPadding ->
            Box(modifier = Modifier.padding(innerPadding)) {
                ToutNotificationsView(
                    tout,
                    viewModel
                )
            }
        }
    }
}

@Composable
private fun ToutNotificationsView(
    tout: Tout,
    viewModel: ToutNotificationsViewModel
) {
    // Items render in order: a top spacer, one row per league, then the tout name last.
    LazyColumn {
        item {
            Spacer(modifier = Modifier.height(8.dp))
        }
        // A row shows as checked when its LeagueID is in selectedLeagues, and the toggle sends the
        // league with its requested new state.
        items(viewModel.allLeagues) { league ->
            ToutNotificationCell(
                league,
                viewModel.selectedLeagues.contains(league.LeagueID)
            ) { checked ->
                viewModel.toggleLeague(league, checked)
            }
        }
        item {
            Text(
                text = tout.ToutName,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Holds no state of its own; the caller supplies checked and receives the wanted value through
 * onChange.
 */
@Composable
private fun ToutNotificationCell(
    league: League,
    checked: Boolean,
    onChange: (Boolean) -> Unit
) {
    // Tapping anywhere on the row toggles the checkbox
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable { onChange(!checked) }
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        // The checkbox passes its new value and the row passes !checked, so both taps report the
        // same result.
        Checkbox(
            checked = checked,
            onCheckedChange = { onChange(it) },
            colors = CheckboxDefaults.colors(
                uncheckedColor = MaterialTheme.colorScheme.onSecondaryContainer
            )
        )
        // Weight 1f gives the league name all the row width left after the checkbox.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = league.Name,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp
            )
        }
    }
}
