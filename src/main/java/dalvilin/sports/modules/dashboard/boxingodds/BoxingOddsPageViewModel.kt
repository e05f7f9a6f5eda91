/*
 * Loads combat matches for one league or one event into Compose state. The screen sets league, and
 * eventId if there is one, then calls getMatches, which fills matches and clears isRefreshing once
 * the request ends.
 */
package dalvilin.sports.modules.dashboard.boxingodds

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
import dalvilin.sportsdata.model.CombatMatch
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository

@HiltViewModel
class BoxingOddsPageViewModel @Inject constructor(private val leagueRepository: LeagueRepository) : ViewModel() {

    /**
     * getMatches reads it at once and throws if it is unset; isLeagueInitialized lets the caller
     * check first.
     */
    lateinit var league: League

    /** Set for one event's matches; without it, the league's upcoming fights with their odds. */
    var eventId: Int? = null

    var matches by mutableStateOf<Resource<List<CombatMatch>>>(Resource.Loading())
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    fun isLeagueInitialized() = ::league.isInitialized

    fun getMatches(isRefresh: Boolean) {
        // Both values are copied before launching, so changing league or eventId during a request
        // does not alter it.
        val leagueId = league.LeagueID
        val eventId = eventId
        if (isRefresh) isRefreshing = true else matches = Resource.Loading()
        viewModelScope.launch {
            matches = try {
                Resource.Success(withContext(Dispatchers.IO) {
                    if (eventId != null) leagueRepository.getCombatMatches(eventId) else leagueRepository.getCombatOdds(leagueId)
                })
            } catch (e: Exception) {
                // Any exception is stored as its text, and the next line clears isRefreshing on
                // success and failure alike.
                Resource.Error(e.toString())
            }
            isRefreshing = false
        }
    }
}
