/*
 * Renders a league leaders screen with an optional title header, a player/team toggle, a stat-type
 * picker and a content area driven by the view model's Resource state. While composing, the page
 * checks whether the model is bound to the given league; if not, it assigns the league, resets the
 * default stat types and starts a fetch. The toggle buttons and the dropdown write shouldLoadTeams
 * or a selected stat ID into the model and then call fetchStatLeaders(false). The refresh callback
 * handed to each list calls fetchStatLeaders(true). The content area shows a spinner, a list, an
 * empty message or ErrorView, reading model.teams or model.players depending on shouldLoadTeams.
 */
package dalvilin.sports.modules.dashboard.leaders

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.LeaderStatType
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.utils.ApplicationUtils

/**
 * Page entry point; the view model comes from Hilt by default, so one model instance keeps the
 * selected mode and stat IDs across recompositions.
 */
@Composable
fun LeagueLeadersPage(league: League, model: LeadersPageViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // Only controls whether the stat dropdown is expanded; it is remembered across recompositions
    // but lives outside the view model.
    var showStatMenu by remember { mutableStateOf(false) }

    // This runs in the composition body, so the guard is what stops a refetch on every
    // recomposition: once the model holds a league with the same LeagueID, it is skipped. For
    // example, after showing league A, a call with league B fails the ID check, so stat types are
    // reset and data is reloaded. The isLeagueInitialized test short-circuits first, so
    // model.league is not read before it has been set.
    if (!model.isLeagueInitialized || model.league.LeagueID != league.LeagueID) {
        // Assigned before the two calls below, so anything they read from model.league is already
        // the new league.
        model.league = league
        model.setupDefaultStatTypes()
        model.fetchStatLeaders(false)
    }

    Column {
        // The header with "<shortDisplayName> Leaders" appears only when ApplicationUtils reports
        // this is not the all-sports app.
        if (!ApplicationUtils.isAllSportsApp()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = LocalAppResources.current.dashboardHeaderBgColor)
                    .padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
            ) {
                Text(
                    text = "${league.shortDisplayName} Leaders",
                    color = LocalAppResources.current.dashboardHeaderTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // The mode toggle card (aligned CenterStart) and the stat picker (aligned Center) share
        // this one Box, so they are laid out on the same row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 2.dp, end = 10.dp, bottom = 2.dp)
        ) {
            ElevatedCard(
                modifier = Modifier.align(Alignment.CenterStart),
                shape = RoundedCornerShape(6.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer
                )
            ) {
                Row(modifier = Modifier.padding(2.dp)) {
                    // Player mode button; it is filled when shouldLoadTeams is false and
                    // transparent otherwise, and the team button mirrors this, so exactly one of
                    // the two looks selected.
                    Button(
                        onClick = {
                            model.shouldLoadTeams = false
                            model.fetchStatLeaders(false)
                        },
                        modifier = Modifier.width(40.dp).height(32.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (model.shouldLoadTeams) Color.Transparent else MaterialTheme.colorScheme.primaryContainer,
                        ),
                        contentPadding = PaddingValues(2.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_user_24),
                            contentDescription = null,
                        )
                    }

                    // Team mode button; it sets shouldLoadTeams before fetching, so the fetch and
                    // the content area below both follow team mode.
                    Button(
                        onClick = {
                            model.shouldLoadTeams = true
                            model.fetchStatLeaders(false)
                        },
                        modifier = Modifier.width(40.dp).height(32.dp),
                        shape = RoundedCornerShape(6.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (model.shouldLoadTeams) MaterialTheme.colorScheme.primaryContainer else Color.Transparent,
                        ),
                        contentPadding = PaddingValues(2.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_people_24),
                            contentDescription = null,
                        )
                    }
                }
            }

            TextButton(
                onClick = { showStatMenu = true },
                modifier = Modifier.align(Alignment.Center),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent,
                    contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Player and team modes each keep their own selected stat ID, so switching
                    // mode shows the other mode's last selection instead of carrying one ID
                    // across.
                    val title = if (model.shouldLoadTeams) {
                        LeaderStatType.getStatLeadersTitle(model.league.LeagueID, model.selectedTeamStatTypeID, true)
                    } else {
                        LeaderStatType.getStatLeadersTitle(model.league.LeagueID, model.selectedPlayerStatTypeID, false)
                    }

                    // A stat ID with no known title for this league and mode shows "n/a" instead
                    // of failing on a null resource ID.
                    Text(
                        text = if (title != null) stringResource(title) else "n/a",
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp,
                    )

                    Icon(
                        painter = painterResource(id = R.drawable.baseline_unfold_more_24),
                        contentDescription = null,
                    )
                }

                DropdownMenu(
                    expanded = showStatMenu,
                    onDismissRequest = { showStatMenu = false },
                    modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer),
                ) {
                    // The option list is rebuilt from the current league and mode each time the
                    // menu content composes, so the team and player modes show different stat
                    // sets.
                    val statOptions = LeaderStatType.getStatTypesFor(model.league.LeagueID, model.shouldLoadTeams)
                    for (statType in statOptions) {
                        val title = LeaderStatType.getStatLeadersTitle(model.league.LeagueID, statType.id, model.shouldLoadTeams)

                        // Items whose title lookup returns null get an empty label but remain
                        // selectable.
                        DropdownMenuItem(
                            text = {
                                Text(text = if (title != null) stringResource(title) else "")
                            },
                            onClick = {
                                showStatMenu = false
                                model.setStatTypeID(statType.id, model.shouldLoadTeams)
                                model.fetchStatLeaders(false)
                            },
                        )
                    }
                }
            }
        }

        HorizontalDivider()

        Box(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()) {
            // The same flag that drives the toggle colors picks which resource is rendered here,
            // so the list always matches the highlighted button.
            if (model.shouldLoadTeams) {
                when (val resource = model.teams) {
                    is Resource.Loading -> {
                        Loader()
                    }

                    is Resource.Success -> {
                        // Assumes a Success always carries non-null data; a null list here would
                        // throw instead of showing the empty message.
                        val teams = resource.data!!
                        if (teams.isNotEmpty()) {
                            // The refresh callback passes true, unlike the toggle and menu
                            // handlers, which pass false.
                            TeamsList(model.league, model.selectedTeamStatTypeID, teams, model.isRefreshing) {
                                model.fetchStatLeaders(true)
                            }
                        } else {
                            // A successful but empty team result shows a centered text message
                            // instead of an empty list.
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "no teams available",
                                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }

                    is Resource.Error -> {
                        // Team load failures show the shared ErrorView, which has no retry action.
                        ErrorView()
                    }
                }
            } else {
                // Player mode mirrors the team branch but reads model.players and uses
                // LeadersList, which also takes a tap handler.
                when (val resource = model.players) {
                    is Resource.Loading -> {
                        Loader()
                    }

                    is Resource.Success -> {
                        val players = resource.data!!
                        if (players.isNotEmpty()) {
                            // Tapping a player opens PlayerDetailsActivity with that player's ID
                            // and the current LeagueID. If the context is not an
                            // AppCompatActivity, the tap does nothing.
                            LeadersList(model.league, model.selectedPlayerStatTypeID, players, {
                                // navigate to player details
                                if (context is AppCompatActivity) {
                                    PlayerDetailsActivity.launch(context, it.playerId, model.league.LeagueID)
                                }
                            }, model.isRefreshing) {
                                // As in team mode, this callback passes true to fetchStatLeaders.
                                model.fetchStatLeaders(true)
                            }
                        } else {
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(), contentAlignment = Alignment.Center) {
                                Text(
                                    text = "no leaders available",
                                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }

                    is Resource.Error -> {
                        ErrorView()
                    }
                }
            }
        }
    }
}

/**
 * Full-size box with a centered progress indicator, used by both modes while their resource is
 * Loading.
 */
@Composable
fun Loader() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.width(24.dp))
    }
}

/**
 * Full-size box with a fixed failure message, shown for a Resource.Error in either mode.
 */
@Composable
fun ErrorView() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(), contentAlignment = Alignment.Center) {
        Text(
            text = "Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
