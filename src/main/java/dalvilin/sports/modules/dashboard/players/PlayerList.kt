/*
 * Shows a search field over the result of a player search. It shows a spinner while loading, a
 * fixed message on error, and on success one tappable row per player with name and team. The field
 * only reports edits through onSearch and shows whatever searchText the caller passes back, so
 * typed text is not kept here.
 */
package dalvilin.sports.modules.dashboard.players

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

/** A search field and the players found; a tap opens the player unless onClickPlayer says otherwise. */
@Composable
fun PlayerList(
    league: League,
    players: Resource<List<Player>>,
    searchText: String,
    onSearch: (String) -> Unit,
    onClickPlayer: ((Player) -> Unit)? = null
) {
    // The context is read here, in composition, because the click lambda cannot read LocalContext
    // itself.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        OutlinedTextField(
            value = searchText,
            onValueChange = onSearch,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            placeholder = { Text("Search") },
            singleLine = true
        )
        // On error, a fixed message is shown rather than the error's text.
        when (players) {
            is Resource.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.width(24.dp))
            }
            is Resource.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Failed to load data", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
            }
            is Resource.Success -> LazyColumn {
                // A null data list counts as empty and draws no rows.
                items(players.data.orEmpty()) { player ->
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // invoke returns Unit, never null, so the activity opens only when
                            // onClickPlayer itself is null. The activity gets the player's id and
                            // the league's id.
                            onClickPlayer?.invoke(player) ?: PlayerDetailsActivity.launch(context, player.playerId, league.LeagueID)
                        }
                        .padding(horizontal = 12.dp, vertical = 8.dp)
                    ) {
                        Text(player.playerName, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
                        // trim drops the space left by an empty position or team name, e.g.
                        // "Lakers " becomes "Lakers".
                        Text("${player.team.TeamName} ${player.position}".trim(),
                            color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                    }
                    // Each row, the last one included, is followed by a divider.
                    HorizontalDivider()
                }
            }
        }
    }
}
