/*
 * Loads the games of one playoff series once, when the ViewModel is created, and exposes the
 * result as Compose state that starts as Loading. The league id, title and series id are read from
 * the SavedStateHandle under the activity's extra keys.
 */
package dalvilin.sports.modules.playoff.games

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
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.EventRepository

/** The games of the playoff series that the intent names. */
@HiltViewModel
class PlayoffGamesViewModel @Inject constructor(
    private val eventRepository: EventRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * A missing key gives 0 for ids and an empty title rather than failing.
     */
    val leagueId: Int = savedStateHandle[PlayoffGamesActivity.EXTRA_LEAGUE_ID] ?: 0
    val title: String = savedStateHandle[PlayoffGamesActivity.EXTRA_TITLE] ?: ""

    /**
     * Only the init block assigns this, so observers see Loading and then a single Success or
     * Error.
     */
    var games by mutableStateOf<Resource<List<Game>>>(Resource.Loading())
        private set

    init {
        val seriesId: Int = savedStateHandle[PlayoffGamesActivity.EXTRA_SERIES_ID] ?: 0
        viewModelScope.launch {
            games = try {
                // The repository call runs on the IO dispatcher; the assignment resumes in
                // viewModelScope, so the Compose state is written back on the main thread.
                Resource.Success(withContext(Dispatchers.IO) { eventRepository.getSeriesGames(leagueId, seriesId) })
            } catch (e: Exception) {
                // An exception without a message still yields readable text.
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }
}
