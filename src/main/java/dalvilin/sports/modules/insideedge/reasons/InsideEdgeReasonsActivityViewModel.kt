/*
 * Loads the game and its teams' reason counts once, when the view model is created, and exposes
 * the outcome as Compose state wrapped in Resource. The IDs and the optional game JSON are read
 * from SavedStateHandle under the activity's extra keys. Both fetches run on the IO dispatcher,
 * and any failure turns the whole result into an Error.
 */
package dalvilin.sports.modules.insideedge.reasons

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.EventRepository

/**
 * The game of the reasons screen and its teams' reason counts. The game comes with the intent
 * when the caller has it, else from the server.
 */
@HiltViewModel
class InsideEdgeReasonsActivityViewModel @Inject constructor(
    state: SavedStateHandle,
    private val eventRepository: EventRepository
) : ViewModel() {

    /**
     * A missing extra yields 0 instead of throwing.
     */
    val primaryTeamId: Int = state[InsideEdgeReasonsActivity.EXTRA_PRIMARY_TEAM_ID] ?: 0

    /**
     * Starts as Loading and is replaced once, by init, with Success or Error. Only this class can
     * assign it.
     */
    var reasonsData by mutableStateOf<Resource<Pair<Game, List<TeamReasonsCounts>>>>(Resource.Loading())
        private set

    init {
        // A missing game ID becomes 0, and that value still reaches both repository calls.
        val gameId: Int = state[InsideEdgeReasonsActivity.EXTRA_GAME_ID] ?: 0
        val gameJson: String? = state[InsideEdgeReasonsActivity.EXTRA_GAME]
        viewModelScope.launch {
            reasonsData = try {
                withContext(Dispatchers.IO) {
                    // Game.toJson writes dates with their zone
                    val game = gameJson?.let { GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().fromJson(it, Game::class.java) }
                        ?: eventRepository.getGame(gameId)
                    // Counts are fetched by gameId even when the game came from the JSON, and they
                    // are fetched after the game, so a failure in either step prevents Success.
                    Resource.Success(game to eventRepository.getTeamReasonsCounts(gameId))
                }
            } catch (e: Exception) {
                // This also catches Gson parse failures. A null message falls back to fixed text.
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }
}
