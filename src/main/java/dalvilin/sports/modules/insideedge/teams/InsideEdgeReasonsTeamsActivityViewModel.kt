/*
 * Fetches the teams for one league and week or date once, when the view model is created, and
 * publishes them sorted as Compose state in a Resource. Filters come from SavedStateHandle, the
 * fetch runs on the IO dispatcher, and any exception becomes an Error.
 */
package dalvilin.sports.modules.insideedge.teams

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.EventRepository

/**
 * The teams playing in the league's week (football) or on the day, most reasons first.
 */
@HiltViewModel
class InsideEdgeReasonsTeamsActivityViewModel @Inject constructor(
    state: SavedStateHandle,
    private val eventRepository: EventRepository
) : ViewModel() {

    var teams by mutableStateOf<Resource<List<TeamReasonsCounts>>>(Resource.Loading())
        private set

    init {
        // Missing extras fall back to defaults rather than failing, and all three values go to
        // getReasonsTeams unchanged.
        val leagueId: Int = state[InsideEdgeReasonsTeamsActivity.EXTRA_LEAGUE_ID] ?: 0
        val week: Int = state[InsideEdgeReasonsTeamsActivity.EXTRA_WEEK] ?: 0
        val date: String = state[InsideEdgeReasonsTeamsActivity.EXTRA_DATE] ?: ""
        viewModelScope.launch {
            teams = try {
                // Sorting runs after the IO block returns. For example, totals 3, 7, 5 become 7,
                // 5, 3. sortedByDescending is stable, so ties keep the repository's order.
                Resource.Success(withContext(Dispatchers.IO) { eventRepository.getReasonsTeams(leagueId, week, date) }.sortedByDescending { it.TotalReasons })
            } catch (e: Exception) {
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }
}
