/*
 * Shows a league's teams from a Resource: a spinner while loading, an error message on failure,
 * and on success a list with the pair's first team pinned on top and the second's teams below a
 * header with a "New Team" link. Tapping a row opens that team's players screen, while its pencil
 * icon sets teamForAction, which brings up a bottom sheet of actions. The sheet's edit and delete
 * choices store the team in teamToEdit and raise a name dialog or a confirm dialog. Those dialogs
 * launch the suspend save and delete callbacks in this composable's coroutine scope. The other
 * choices start activities, passing the team under "EXTRA_TEAM".
 */
package dalvilin.sports.modules.dashboard.players

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.activities.AddFavoritePlayersActivity
import dalvilin.sports.activities.FTEditPlayersActivity
import dalvilin.sports.activities.FTPlayersActivity
import dalvilin.sports.activities.SetNotificationsActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.SportsConstants
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

@Composable
fun TeamList(
    league: League,
    resource: Resource<Pair<Team, List<Team>>>,
    onSaveTeamName: suspend (String, Team) -> Unit,
    onDeleteTeam: suspend (Team) -> Unit
) {
    // Captured once here so that row clicks, the action menu and openTeamDetails can all start
    // activities from the same context.
    val context = LocalContext.current
    // Saves and deletes run in this scope, so a launched call is cancelled if TeamList leaves the
    // composition before it finishes.
    val coroutineScope= rememberCoroutineScope()

    // Only controls visibility; the dialog reads its team from teamToEdit, which must be set
    // before this flag is raised.
    var showEditTeamDialog by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Shared target of both the name dialog and the delete confirmation: "New Team" sets a fresh
    // Team(), and the action menu's edit or delete sets the chosen team.
    var teamToEdit by remember { mutableStateOf<Team?>(null) }
    // A non-null value shows the action menu for that team; the menu's onClose puts it back to
    // null, which removes the sheet.
    var teamForAction by remember { mutableStateOf<Team?>(null) }

    Box(modifier = Modifier.fillMaxSize()) {
        // Any Resource subtype other than Loading, Error or Success falls to the empty else branch
        // and draws nothing inside the Box.
        when(resource){
            is Resource.Loading -> Loader()
            is Resource.Error -> ErrorView()
            is Resource.Success -> {
                // Success is expected to carry data; a null here throws instead of showing the
                // error view.
                val data = resource.data!!
                LazyColumn {
                    item { Spacer(Modifier.height(12.dp)) }
                    item {
                        TeamCell(
                            team = data.first,
                            onClickEdit = { teamForAction = data.first },
                            onClick = { openTeamDetails(context, league, data.first) }
                        )
                    }
                    item { Spacer(Modifier.height(9.dp)) }
                    item {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)
                        ) {
                            // The header text depends only on the second list, for example an
                            // empty list gives "No custom teams" even though the pinned team is
                            // still shown above it.
                            Text(
                                if (data.second.isEmpty()) "No custom teams" else "Custom Teams",
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                fontSize = 14.sp
                            )
                            Text(
                                "New Team",
                                modifier = Modifier.clickable {
                                    // A blank Team() is the save target, so the dialog opens with
                                    // the blank team's name or "" and onSaveTeamName receives the
                                    // typed name together with this new object.
                                    teamToEdit = Team()
                                    showEditTeamDialog = true
                                },
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 14.sp
                            )
                        }
                    }
                    // Rows are keyed by position, so remembered state inside a cell follows its
                    // index rather than the team if the list changes.
                    items(data.second) { team ->
                        TeamCell(
                            team = team,
                            onClickEdit = { teamForAction = team },
                            onClick = { openTeamDetails(context, league, team) }
                        )
                    }
                }
            }
            else -> {}
        }
    }

    // Always composed; EditTeamDialog itself returns without drawing while show is false.
    EditTeamDialog(
        show = showEditTeamDialog,
        team = teamToEdit,
        onSave = {
            coroutineScope.launch {
                // teamToEdit is read when the coroutine starts; the dialog only opens after New
                // Team or the menu's edit has set it.
                onSaveTeamName.invoke(it, teamToEdit!!)
            }
            showEditTeamDialog = false
        },
        onClose = {
            showEditTeamDialog = false
        }
    )

    // The sheet exists only while teamForAction is set, so clearing it in onClose is what
    // dismisses the menu.
    teamForAction?.let {
        // Each menu choice calls onClose before its own action, but these lambdas use the captured
        // team `it`, so clearing teamForAction first does not lose the target.
        TeamActionMenu(
            team = it,
            onDelete = {
                teamToEdit = it
                showDeleteConfirm = true
            },
            onEdit = {
                teamToEdit = it
                showEditTeamDialog = true
            },
            onAddPlayers = {
                val intent = Intent(context, AddFavoritePlayersActivity::class.java)
                intent.putExtra("EXTRA_TEAM", it)
                context.startActivity(intent)
            },
            onRemovePlayers = {
                val intent = Intent(context, FTEditPlayersActivity::class.java)
                intent.putExtra("EXTRA_TEAM", it)
                context.startActivity(intent)
            },
            onSetAlerts = {
                val intent = Intent(context, SetNotificationsActivity::class.java)
                intent.putExtra(
                    "notificationCategory",
                    SportsConstants.NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM
                )
                intent.putExtra("EXTRA_TEAM", it)
                intent.putExtra("leagueID", league.LeagueID)
                context.startActivity(intent)
            },
            onClose = {
                teamForAction = null
            }
        )
    }

    // Both conditions are needed: the flag alone would not guarantee a target for the `!!` below.
    if (showDeleteConfirm && teamToEdit!=null){
        AlertDialog(
            onDismissRequest = {
                showDeleteConfirm = false
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        coroutineScope.launch {
                            // The guard above is checked at composition time; the value is read
                            // again when the coroutine runs, after showDeleteConfirm has been
                            // cleared.
                            onDeleteTeam.invoke(teamToEdit!!)
                        }
                        showDeleteConfirm = false
                    }
                ) {
                    Text("Delete")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showDeleteConfirm = false
                    }
                ) {
                    Text("Cancel")
                }
            },
            title = {
                Text("Delete Team")
            },
            text = {
                Text("Are you sure?")
            },
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    }
}

/**
 * Opens the players screen for one team, passing the team object and the league's ID under the
 * keys that the alerts action also uses.
 */
private fun openTeamDetails(context: Context, league: League, team: Team) {
    val intent = Intent(context, FTPlayersActivity::class.java)
    intent.putExtra("EXTRA_TEAM", team)
    intent.putExtra("leagueID", league.LeagueID)
    context.startActivity(intent)
}

/**
 * Full-size centred spinner that fills the Box while the resource is loading.
 */
@Composable
private fun Loader(){
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center){
        CircularProgressIndicator(modifier = Modifier.width(24.dp))
    }
}

/**
 * Fixed message shown for any Resource.Error; the error's details are not displayed.
 */
@Composable
private fun ErrorView(){
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center){
        Text("Failed to load data", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
    }
}

/**
 * Modal name editor; it only reports the typed text through onSave, and the caller decides what to
 * save and hides the dialog.
 */
@Composable
private fun EditTeamDialog(
    show: Boolean,
    team: Team?,
    onSave: (String) -> Unit,
    onClose: () -> Unit
) {
    // Declared before the early return so the remembered slot stays in the same position whether
    // or not the dialog is shown.
    var teamName by remember { mutableStateOf("") }

    if (!show) return

    teamName = team?.TeamName ?: ""
    // Tapping outside or pressing back calls onClose, the same path as the Cancel button.
    Dialog(
        onDismissRequest = onClose
    ) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer
            )
        ) {
            Text("Edit Team Name")
            // Edits go into the local teamName only; nothing reaches the caller until Save is
            // pressed.
            OutlinedTextField(
                value = teamName,
                onValueChange = { teamName = it }
            )
            TextButton(onClose){
                Text("Cancel")
            }
            // Passes the current text as it stands, including an empty string; no validation
            // happens here.
            TextButton(
                onClick = {
                    onSave(teamName)
                }
            ) {
                Text("Save")
            }
        }
    }
}

/**
 * Bottom sheet whose choices depend on the team: delete and rename need a non-default team, remove
 * players needs at least one player, and set alerts needs a positive TeamID.
 */
@Composable
fun TeamActionMenu(
    team: Team,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onAddPlayers: () -> Unit,
    onRemovePlayers: () -> Unit,
    onSetAlerts: () -> Unit,
    onClose: () -> Unit
) {
    // Sheet state is remembered per composition, so the sheet starts fresh each time teamForAction
    // goes from null to a team.
    val sheetState = rememberModalBottomSheetState()
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.primaryContainer
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(bottom = 40.dp)) {
            Text(
                team.TeamName,
                modifier = Modifier.padding(6.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 14.sp
            )
            HorizontalDivider()
            // Default teams cannot be deleted or renamed from here; both choices and their
            // dividers are skipped.
            if (!team.DefaultTeam) {
                Text(
                    "Delete Team",
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            // Closing first clears teamForAction in TeamList, then onDelete sets
                            // teamToEdit and raises the confirm dialog in its place.
                            onClose.invoke()
                            onDelete.invoke()
                        }
                        .padding(10.dp),
                    color = LocalAppResources.current.redTextColor,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                HorizontalDivider()
                Text(
                    "Edit Team Name",
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            onClose.invoke()
                            onEdit.invoke()
                        }
                        .padding(10.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                HorizontalDivider()
            }
            // Add Players is the only choice offered for every team.
            Text(
                "Add Players",
                modifier = Modifier.fillMaxWidth()
                    .clickable {
                        onClose.invoke()
                        onAddPlayers.invoke()
                    }
                    .padding(10.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            HorizontalDivider()
            // With TotalPlayers of 0 there is nothing to remove, so this choice is left out.
            if (team.TotalPlayers > 0) {
                Text(
                    "Remove Players",
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            onClose.invoke()
                            onRemovePlayers.invoke()
                        }
                        .padding(10.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                HorizontalDivider()
            }
            // Alerts are offered only for teams with a positive TeamID, e.g. a team with TeamID 0
            // shows no "Set Alerts" entry.
            if (team.TeamID>0) {
                Text(
                    "Set Alerts",
                    modifier = Modifier.fillMaxWidth()
                        .clickable {
                            onClose.invoke()
                            onSetAlerts.invoke()
                        }
                        .padding(10.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                HorizontalDivider()
            }
        }
    }
}

/**
 * One list row: tapping the row opens the team, and the pencil icon on the left opens the action
 * menu instead.
 */
@Composable
fun TeamCell(
    team: Team,
    onClickEdit: () -> Unit,
    onClick: () -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer)
            .clickable { onClick.invoke() }
            .padding(vertical = 6.dp, horizontal = 8.dp)
    ) {
        Icon(
            painter = painterResource(R.drawable.baseline_edit_24),
            contentDescription = null,
            modifier = Modifier.width(20.dp)
                .clickable {
                    // The icon has its own clickable, so a tap on it is handled by the icon rather
                    // than by the row's open-details handler.
                    onClickEdit.invoke()
                },
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
                .padding(start=8.dp, end=8.dp)
        ) {
            Text(
                team.TeamName,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp
            )
            // Player count label, e.g. 0 gives "(no players)", 1 gives "(1 player)" and 5 gives
            // "(5 players)".
            Text(
                text = when (team.TotalPlayers) {
                    0 -> "(no players)"
                    1 -> "(1 player)"
                    else -> "(${team.TotalPlayers} players)"
                },
                modifier = Modifier.padding(start=10.dp, top = 4.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 16.sp

            )
        }
        // Decorative chevron with no handler of its own; taps on it reach the row's click.
        Icon(
            painterResource(R.drawable.baseline_chevron_right_24),
            null,
            modifier = Modifier.width(20.dp),
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
    }
}
