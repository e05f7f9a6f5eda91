/*
 * Backs the players page: a player search within the set league, plus the league's tracked-player
 * team and its custom teams. Searches run through one job that each new search or reset cancels,
 * so only the latest text fills players. Teams are fetched through storeTeams, which also writes
 * them to local storage. league must be set before any fetch or save, and isLeagueInitialized
 * reports whether it is.
 */
package dalvilin.sports.modules.dashboard.players

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.PlayerRepository
import dalvilin.sportslib.repositories.TeamRepository

@HiltViewModel
class PlayersPageViewModel @Inject constructor(
    private val localStorage: LocalStorage,
    private val playerRepository: PlayerRepository,
    private val teamRepository: TeamRepository
) : ViewModel() {

    lateinit var league: League

    var selectedTabIndex by mutableIntStateOf(0)
    var searchText by mutableStateOf("")
    /**
     * This starts as an empty success rather than Loading, so no spinner shows before the first
     * search; teams, by contrast, start as Loading.
     */
    var players by mutableStateOf<Resource<List<Player>>>(Resource.Success(emptyList()))
        private set
    // The tracked-player team, then the custom teams
    var teams by mutableStateOf<Resource<Pair<Team, List<Team>>>>(Resource.Loading())
        private set

    private var searchJob: Job? = null

    fun isLeagueInitialized() = ::league.isInitialized

    fun resetPlayers() {
        searchJob?.cancel()
        searchText = ""
        selectedTabIndex = 0
        players = Resource.Success(emptyList())
    }

    // Each keystroke replaces the search still running; a blank text clears the list.
    fun getPlayersSearch(text: String) {
        searchJob?.cancel()
        if (text.isBlank()) {
            players = Resource.Success(emptyList())
            return
        }
        players = Resource.Loading()
        searchJob = viewModelScope.launch {
            players = try {
                // Leading and trailing spaces are trimmed, so "  smith " searches for "smith".
                Resource.Success(playerRepository.searchPlayers(league.LeagueID, text.trim()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Resource.Error(e.message.orEmpty())
            }
        }
    }

    fun getTeams() {
        val leagueId = league.LeagueID
        // No job is kept here, so overlapping calls each write teams when they finish.
        viewModelScope.launch {
            teams = try {
                Resource.Success(storeTeams(teamRepository, localStorage, leagueId))
            } catch (e: Exception) {
                Resource.Error(e.message.orEmpty())
            }
        }
    }

    /** A team with no id yet is created with that name; otherwise it is renamed. Failures throw. */
    suspend fun saveTeamName(name: String, team: Team) {
        if (team.TeamID == 0) {
            teamRepository.addCustomTeam(league.LeagueID, name)
        } else {
            teamRepository.updateCustomTeamName(team.TeamID, name)
        }
    }

    suspend fun deleteCustomTeam(team: Team) {
        teamRepository.deleteCustomTeam(team.TeamID)
    }
}

/**
 * The league's tracked-player team and custom teams, kept in local storage too, where the team and
 * player screens read them.
 */
suspend fun storeTeams(teamRepository: TeamRepository, localStorage: LocalStorage, leagueId: Int): Pair<Team, List<Team>> {
    val all = teamRepository.getCustomTeams(leagueId)
    // first throws when no team has DefaultTeam set, and this happens before anything is saved;
    // called from getTeams, it becomes an Error with the exception's message. If several teams
    // have DefaultTeam set, the first is the favorite and the rest appear in neither part.
    val favoriteTeam = all.first { it.DefaultTeam }
    val customTeams = all.filter { !it.DefaultTeam }
    localStorage.saveFavoriteTeam(favoriteTeam, leagueId)
    localStorage.saveCustomTeams(customTeams, leagueId)
    return Pair(favoriteTeam, customTeams)
}
