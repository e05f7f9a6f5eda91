/*
 * Holds the stat leaders of one league as Compose state, for players or for teams, with one
 * selected stat type for each. league must be set before setupDefaultStatTypes or fetchStatLeaders
 * run, since both read it and reading a lateinit before assignment throws. isLeagueInitialized
 * lets callers check first. shouldLoadTeams picks which list a fetch fills.
 */
package dalvilin.sports.modules.dashboard.leaders

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.LeaderStatType
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository

@HiltViewModel
class LeadersPageViewModel @Inject constructor(
    localStorage: LocalStorage,
    private val leagueRepository: LeagueRepository
) : ViewModel() {

    lateinit var league: League

    val isLeagueInitialized: Boolean
        get() = ::league.isInitialized

    var shouldLoadTeams by mutableStateOf(false)

    var selectedPlayerStatTypeID by mutableIntStateOf(0)
        private set

    var selectedTeamStatTypeID by mutableIntStateOf(0)
        private set

    var players by mutableStateOf<Resource<List<Player>>>(Resource.Loading())
        private set

    var teams by mutableStateOf<Resource<List<Team>>>(Resource.Loading())
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    private var job: Job? = null

    /** The league's first player stat and first team stat. */
    fun setupDefaultStatTypes() {
        // If the league has no stat types, the id stays at 0.
        selectedPlayerStatTypeID = LeaderStatType.getStatTypesFor(league.LeagueID, false).firstOrNull()?.id ?: 0
        selectedTeamStatTypeID = LeaderStatType.getStatTypesFor(league.LeagueID, true).firstOrNull()?.id ?: 0
    }

    fun setStatTypeID(id: Int, forTeams: Boolean) {
        // Each mode keeps its own selection, so switching between players and teams keeps both
        // choices.
        if (forTeams) selectedTeamStatTypeID = id else selectedPlayerStatTypeID = id
    }

    fun fetchStatLeaders(isRefresh: Boolean) {
        // The league, mode and stat type are read before launching, so a later change to them does
        // not alter this request.
        val leagueId = league.LeagueID
        val forTeams = shouldLoadTeams
        val statTypeId = if (forTeams) selectedTeamStatTypeID else selectedPlayerStatTypeID
        // A refresh keeps the shown list and only sets isRefreshing. A first load replaces just
        // the list being fetched with Loading and leaves the other list untouched.
        if (isRefresh) isRefreshing = true else if (forTeams) teams = Resource.Loading() else players = Resource.Loading()
        // The previous fetch is cancelled, so only the newest one keeps running.
        job?.cancel()
        job = viewModelScope.launch {
            try {
                if (forTeams) {
                    teams = Resource.Success(withContext(Dispatchers.IO) { leagueRepository.getTeamStatLeaders(leagueId, statTypeId) })
                } else {
                    players = Resource.Success(withContext(Dispatchers.IO) { leagueRepository.getStatLeaders(leagueId, statTypeId) })
                }
            } catch (e: Exception) {
                if (forTeams) teams = Resource.Error(e.toString()) else players = Resource.Error(e.toString())
            }
            // This is cleared after success or error alike, which ends the refresh indicator.
            isRefreshing = false
        }
    }
}
