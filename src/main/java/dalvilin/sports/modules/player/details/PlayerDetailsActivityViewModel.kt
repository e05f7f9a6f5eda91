/*
 * Holds the state for a player details screen, and setupLeagueAndPlayer must run first: it stores
 * the league and player ids, looks up the league's favorite team in local storage and starts
 * loading the player. The player data, the favorite button's visibility and the favorite status
 * are Compose state, so readers recompose when coroutines on the main dispatcher update them after
 * repository calls on the IO dispatcher. playerName and both URL builders read the stored ids, so
 * they only make sense after setup. toggleFavorite changes the favorite status through the
 * repository.
 */
package dalvilin.sports.modules.player.details

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.R
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sportslib.repositories.PlayerRepository
import dalvilin.sportslib.utils.ApplicationUtils

@HiltViewModel
class PlayerDetailsActivityViewModel @Inject constructor(
    private val application: Application,
    internal val localStorage: LocalStorage,
    internal val playerRepository: PlayerRepository
) : ViewModel() {

    /**
     * Filled per league in setupLeagueAndPlayer; toggleFavorite may set its TeamID and save it
     * back.
     */
    internal var favoriteTeam: Team? = null

    var leagueId: Int = 0
        private set
    var playerId: Int = 0
        private set
    /**
     * Starts as Loading, so the screen shows a loading state until loadPlayer finishes.
     */
    var player: Resource<Player> by mutableStateOf(Resource.Loading())
        private set
    var shouldShowFavoriteButton: Boolean by mutableStateOf(false)
        private set
    var isFavorite: Boolean by mutableStateOf(false)
        private set


    /**
     * Empty while the player is loading or has failed.
     */
    val playerName: String
        get() = when (val resource = player) {
            is Resource.Success -> {
                val data = resource.data!!
                // Sport 5 uses the single display name instead of first/last name
                val name = if (League.sportIDFromID(leagueId) == League.SPORT_SOCCER) {
                    data.playerName
                } else {
                    // For example, firstName "Ann" and lastName "Lee" give "Ann Lee", and a null
                    // firstName gives just the last name.
                    if (data.firstName != null) "${data.firstName} ${data.lastName}" else data.lastName
                }
                name!!
            }
            else -> ""
        }

    fun setupLeagueAndPlayer(playerId: Int, leagueId: Int) {
        this.playerId = playerId
        this.leagueId = leagueId
        this.favoriteTeam = localStorage.getFavoriteTeamsMap()[leagueId]
        // For leagues without player tracking, the favorite button stays hidden.
        if (League.supportsPlayerTracking(leagueId)) {
            val teamId = favoriteTeam?.TeamID
            // A missing or zero team id skips the lookup, and the run branch shows the button at
            // once with isFavorite still false.
            teamId?.takeIf { it != 0 }?.let { favTeamId ->
                viewModelScope.launch(Dispatchers.Main) {
                    try {
                        val players = withContext(Dispatchers.IO) { playerRepository.getTeamPlayers(favTeamId) }
                        // The player counts as a favorite when its id is in the favorite team's
                        // player list.
                        isFavorite = players.contains(playerId)
                        shouldShowFavoriteButton = true
                    } catch (e: Exception) {
                        // Failures leave the favorite button hidden
                    }
                }
            } ?: run {
                shouldShowFavoriteButton = true
            }
        }
        // Runs whatever the tracking support or the outcome of the favorite lookup.
        loadPlayer()
    }

    private fun loadPlayer() {
        viewModelScope.launch(Dispatchers.Main) {
            // Resetting to Loading keeps a repeated setup from showing the previous result.
            player = Resource.Loading()
            try {
                player = Resource.Success(withContext(Dispatchers.IO) { playerRepository.getPlayer(leagueId, playerId) })
            } catch (e: Exception) {
                // A null exception message becomes an empty error string.
                player = Resource.Error(e.message.orEmpty())
            }
        }
    }

    fun getPlayerStatsUrl(isDarkTheme: Boolean): String {
        // An unknown league gives an empty season parameter.
        val season = ApplicationUtils.getLeagueById(localStorage.getLeagues(), leagueId)?.StatsSeason.orEmpty()
        val isAmazonFire = Functions.isAmazonDevice()
        // displayAd is 1 for non-premium users and 0 otherwise, and on Amazon devices an extra
        // bgColor parameter is added.
        return "${application.getString(R.string.webBaseURL)}/PlayerSeasonStats.aspx?leagueID=$leagueId&playerID=$playerId&platform=Android&displayAd=${if (!localStorage.isPremium()) 1 else 0}&season=$season&extendedStats=1&theme=${if (isDarkTheme) "dark" else "light"}&${if (isAmazonFire) "bgColor=%23303030&" else ""}"
    }

    fun getPlayerNewsUrl(isDarkTheme: Boolean): String {
        return "${application.getString(R.string.webBaseURL)}/PlayerNews.aspx?leagueID=$leagueId&playerID=$playerId&theme=${if (isDarkTheme) "dark" else "light"}"
    }

    fun toggleFavorite() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (isFavorite) {
                    val response = withContext(Dispatchers.IO) { playerRepository.removeFavoritePlayer(leagueId, playerId) }
                    // isFavorite changes only on a successful response; other responses keep the
                    // current value.
                    if (response.isSuccessful) isFavorite = false
                } else {
                    // A favorite team without a server id gets one before the player is added
                    if (favoriteTeam?.TeamID == 0) {
                        // Reached only when a favorite team exists with TeamID 0, because a null
                        // favoriteTeam compares unequal to 0.
                        val teamId = withContext(Dispatchers.IO) { playerRepository.getFavoriteTeamId(leagueId) }
                        favoriteTeam?.TeamID = teamId
                        // The new id is saved before the add call, so it stays saved even if that
                        // call then fails.
                        localStorage.saveFavoriteTeam(favoriteTeam, leagueId)
                    }
                    val response = withContext(Dispatchers.IO) { playerRepository.addFavoritePlayer(leagueId, playerId) }
                    if (response.isSuccessful) isFavorite = true
                }
            } catch (e: Exception) {
                // Failures leave the favorite state unchanged
            }
        }
    }
}
