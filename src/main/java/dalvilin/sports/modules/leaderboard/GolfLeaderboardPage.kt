/*
 * Shows a golf tournament leaderboard from a view model whose Resource state picks the view: a
 * spinner while loading, a fixed message on error, and a player list on success. The league is
 * pushed into the view model, and a load starts, only when none is set yet or its ID differs, so
 * recomposing with the same league doesn't reload. Paging and pull-to-refresh call the same loader
 * with different flags.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

@Composable
fun GolfLeaderboardPage(
    league: League,
    tournament: GolfTournament? = null,
    model: GolfLeaderboardPageViewModel = hiltViewModel()
) {
    // The || short-circuits, so model.league is read only after isLeagueInitialized is true.
    if (!model.isLeagueInitialized || model.league.LeagueID != league.LeagueID) {
        model.league = league
        // Both flags false is the initial load; refresh passes (true, false) and load-more passes
        // (false, true).
        model.loadTournamentPlayers(false, false, tournament)
    }

    when (val data = model.data) {
        is Resource.Loading -> Loader()
        is Resource.Error -> ErrorView()
        is Resource.Success -> {
            // A Success holding null data would throw here.
            val tournamentData = data.data!!

            PlayersList(
                tournamentData.tournament,
                tournamentData.players,
                stringResource(model.noPlayersText),
                canLoadMore = model.shouldDisplayFooter,
                onLoadMore = {
                    if (model.shouldDisplayFooter) {
                        // The footer flag is checked again inside the callback, not only through
                        // canLoadMore.
                        model.loadTournamentPlayers(false, true, tournament)
                    }
                },
                isRefreshing = model.isRefreshing,
                onRefresh = {
                    model.loadTournamentPlayers(true, false, tournament)
                }
            )
        }
    }
}

@Composable
fun Loader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(24.dp)
        )
    }
}

@Composable
fun ErrorView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // This text is fixed, while the empty-list text comes from a string resource.
        Text(
            text = "Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
