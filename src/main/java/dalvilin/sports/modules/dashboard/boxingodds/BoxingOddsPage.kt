/*
 * Shows the matches of one league by reading a Resource from a view model that Hilt provides, then
 * picking a view for its state: a centred spinner while loading, a centred error message on
 * failure, or the match list on success. The page starts the load itself whenever the league it is
 * given differs from the one the model holds.
 */
package dalvilin.sports.modules.dashboard.boxingodds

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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

@Composable
fun BoxingOddsPage(
    league: League,
    model: BoxingOddsPageViewModel = hiltViewModel()
) {
    // This check runs on every recomposition, so a load starts only when the model has no league
    // yet or holds a different LeagueID, not on each redraw.
    if (!model.isLeagueInitialized() || model.league.LeagueID != league.LeagueID) {
        model.league = league
        model.getMatches(false)
    }

    when (val matches = model.matches) {
        is Resource.Loading -> Loader()

        is Resource.Error -> {
            ErrorView()
        }

        is Resource.Success -> {
            // Pull-to-refresh calls getMatches with true, while the first load above passes false.
            MatchList(
                matches.data!!,
                model.isRefreshing,
                onRefresh = {
                    model.getMatches(true)
                }
            )
        }

        else -> {}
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
        Text(
            text = "Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
