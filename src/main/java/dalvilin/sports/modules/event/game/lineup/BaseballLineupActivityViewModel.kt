/*
 * Reads the game and league as JSON from the saved state and starts loading the game's baseball
 * lineup as soon as the view model is created. lineup starts as Loading. It becomes Success with
 * the repository's result, or Error with the exception's message.
 */
package dalvilin.sports.modules.event.game.lineup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sportsdata.model.BaseballGameLineup
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.EventRepository

/** The game and league the screen was opened with, and the game's lineups from the server. */
@HiltViewModel
class BaseballLineupActivityViewModel @Inject constructor(
    state: SavedStateHandle,
    private val eventRepository: EventRepository
) : ViewModel() {

    /**
     * Property initializers run before the init block, so game is already parsed when the load
     * reads its GameID.
     */
    val game: Game = Event.fromJson(state[EXTRA_GAME], Game::class.java)
    val league: League = Gson().fromJson(state.get<String>(EXTRA_LEAGUE), League::class.java)

    var lineup by mutableStateOf<Resource<BaseballGameLineup>>(Resource.Loading())
        private set

    init {
        viewModelScope.launch {
            lineup = try {
                Resource.Success(withContext(Dispatchers.IO) { eventRepository.getBaseballLineup(game.GameID) })
            } catch (e: Exception) {
                // An exception without a message is shown as "Unknown error".
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }
}
