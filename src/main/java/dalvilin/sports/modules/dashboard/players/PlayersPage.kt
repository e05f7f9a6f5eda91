/*
 * Renders a league's players screen: an optional header, a tab row, and either a searchable player
 * list or a team list. The passed league is copied into the view model, which keeps the selected
 * tab, search text, players and teams across recompositions. Switching leagues clears the players.
 * Teams are fetched when tab 1 is chosen, when the league changes or the screen resumes while tab
 * 1 is showing, and after each save or delete.
 */
package dalvilin.sports.modules.dashboard.players

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sports.utilities.rememberOnResumeKey
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.ApplicationUtils

@Composable
fun PlayersPage(league: League, model: PlayersPageViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // The initialization check comes first so model.league is not read before it is set. The
    // league is reassigned only when its ID differs, so recomposing with the same league leaves
    // the model untouched.
    if (!model.isLeagueInitialized() || model.league.LeagueID != league.LeagueID) {
        model.league = league
    }
    val onResumeKey = rememberOnResumeKey()

    // Only these leagues offer the player tracker tab
    val tabs: Array<String> = when (model.league.LeagueID) {
        // League IDs 1, 2, 4 and 6 get two tabs, with the player tracker at index 1. Every other
        // league gets only the search tab at index 0.
        1, 2, 4, 6 -> arrayOf(
            stringResource(R.string.find_players),
            stringResource(R.string.players_page_player_tracker)
        )
        else -> arrayOf(stringResource(R.string.find_players))
    }

    // Keyed on the league ID, so it runs on first composition and again on each league change,
    // clearing players left over from the previous league.
    LaunchedEffect(model.league.LeagueID) {
        model.resetPlayers()
    }

    // Adding onResumeKey makes this effect rerun when the screen resumes, so the team list reloads
    // on return, but only while the tracker tab is selected.
    LaunchedEffect(model.league.LeagueID, onResumeKey) {
        if (model.selectedTabIndex == 1) {
            model.getTeams()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!ApplicationUtils.isAllSportsApp()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppResources.current.dashboardHeaderBgColor)
                    .padding(horizontal = 10.dp, vertical = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "${league.shortDisplayName} Players",
                    color = LocalAppResources.current.dashboardHeaderTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        TabRow(
            selectedTabIndex = model.selectedTabIndex,
            containerColor = Color.Transparent
        ) {
            tabs.forEachIndexed { index, tab ->
                Tab(
                    selected = model.selectedTabIndex == index,
                    onClick = {
                        model.selectedTabIndex = index
                        if (index == 1) {
                            // Teams are loaded at the moment the tracker tab is picked, not ahead
                            // of time.
                            model.getTeams()
                        }
                    },
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    Text(
                        tab,
                        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp)
                    )
                }
            }
        }

        if (model.selectedTabIndex == 0) {
            // The text is stored before the search runs, so the field shows what was typed while
            // results load.
            PlayerList(model.league, model.players, model.searchText, { searchText ->
                model.searchText = searchText
                model.getPlayersSearch(searchText)
            })
        } else {
            TeamList(model.league, model.teams, { teamName, team ->
                try {
                    // If the save throws, the refresh is skipped and a short toast reports the
                    // failure.
                    model.saveTeamName(teamName, team)
                    model.getTeams()
                } catch (e: Exception) {
                    Toast.makeText(context, "Failed to save team name", Toast.LENGTH_SHORT).show()
                }
            }, { team ->
                try {
                    // Deletion works like saving: refresh on success, toast on any exception.
                    model.deleteCustomTeam(team)
                    model.getTeams()
                } catch (e: Exception) {
                    Toast.makeText(context, "Failed to delete team", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
