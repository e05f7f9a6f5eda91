package dalvilin.sports.activities

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.modules.dashboard.players.PlayerList
import dalvilin.sports.modules.dashboard.players.storeTeams
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.utils.ApplicationUtils

/** Finds the team's league's players by name; a tap adds the player to the team ("EXTRA_TEAM"). */
class AddFavoritePlayersActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val team = intent.getSerializableExtra("EXTRA_TEAM") as Team
        val localStorage = LocalStorage.from(this)
        val league = ApplicationUtils.getLeagueById(localStorage.leagues, team.League)
        val webService = NetworkModule.provideWebService(application)
        val playerRepository = NetworkModule.providePlayerRepository(webService)
        setContent {
            AppTheme {
                Surface(color = MaterialTheme.colorScheme.primaryContainer) {
                    var searchText by remember { mutableStateOf("") }
                    var players by remember { mutableStateOf<Resource<List<Player>>>(Resource.Success(emptyList())) }
                    // A new keystroke cancels the search still running
                    LaunchedEffect(searchText) {
                        players = if (searchText.isBlank()) Resource.Success(emptyList()) else try {
                            Resource.Success(playerRepository.searchPlayers(team.League, searchText.trim()))
                        } catch (e: Exception) {
                            Resource.Error(e.message.orEmpty())
                        }
                    }
                    Column {
                        TopAppBar(title = team.TeamName) { finish() }
                        PlayerList(league, players, searchText, { searchText = it }) { player ->
                            lifecycleScope.launch {
                                val message = try {
                                    playerRepository.addTeamPlayer(team.TeamID, player.playerId)
                                    // The tracked-team screen shows the stored team on return
                                    storeTeams(NetworkModule.provideTeamRepository(webService), localStorage, team.League)
                                    "${player.playerName} added"
                                } catch (e: Exception) {
                                    "Failed to add player"
                                }
                                Toast.makeText(this@AddFavoritePlayersActivity, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
