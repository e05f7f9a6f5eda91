package dalvilin.sports.viewmodels

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.VideoItem
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.EventRepository

@HiltViewModel
class GameActivityViewModel @Inject constructor(
    application: Application,
    private val localStorage: LocalStorage,
    private val eventRepository: EventRepository
) : AndroidViewModel(application) {

    val keepScreenOn = localStorage.isKeepScreenOn

    // Seconds between reloads of a game in progress
    val updateInterval = 30

    var defaultTab = 0
    var tabCount = 0

    private var trackedGames = emptyList<Int>()

    private val gameData = MutableLiveData<Resource<Game>>()
    val game: LiveData<Resource<Game>> = gameData

    /**
     * Shows the game the caller passed along at once, if any, then loads it. A screen rebuilt
     * with this view model keeps what it has.
     */
    fun setGame(gameId: Int, eventJson: String?) {
        if (gameData.value != null) return
        gameData.value = eventJson?.let { Resource.Success(Event.fromJson(it, Game::class.java)) } ?: Resource.Loading()
        loadGame(gameId)
    }

    /** A failed reload keeps the game shown; only a game never loaded ends in an error. */
    fun loadGame(gameId: Int) {
        viewModelScope.launch {
            try {
                trackedGames = eventRepository.getTrackedGames()
                gameData.value = Resource.Success(eventRepository.getGame(gameId))
            } catch (e: Exception) {
                if (gameData.value?.data == null) {
                    gameData.value = Resource.Error(e.message ?: "")
                }
            }
        }
    }

    fun getLeague(): League {
        val leagueId = game.value?.data?.League ?: 0
        return localStorage.leagues.firstOrNull { it.LeagueID == leagueId }
            ?: League().apply { LeagueID = leagueId; SportID = League.sportIDFromID(leagueId) }
    }

    fun isGameTracked(game: Game?): Boolean = game != null && trackedGames.contains(game.GameID)

    /** Follows or unfollows the game on the server; true once the followed games are read back. */
    fun toggleGameFavorite(game: Game): LiveData<Boolean> = liveData {
        emit(try {
            if (isGameTracked(game)) eventRepository.deleteTrackedGame(game.GameID) else eventRepository.addTrackedGame(game.GameID)
            trackedGames = eventRepository.getTrackedGames()
            true
        } catch (e: Exception) {
            false
        })
    }

    /** Scores and period once the game has started, otherwise the teams and the start time. */
    fun buildShareMessage(game: Game): String {
        val league = getLeague().Name ?: ""
        return if (game.Status == 2 || game.Status == 3 || game.Status == 4 || game.Status == 7) {
            String.format(Locale.US, "%s: %s %d, %s %d (%s)", league, game.AwayTeamName, game.AwayScore,
                game.HomeTeamName, game.HomeScore, game.Period ?: "")
        } else {
            String.format(Locale.US, "%s: %s @ %s, %s", league, game.AwayTeamName, game.HomeTeamName,
                game.startTime?.let { DateFormat.format("ccc M/d h:mm a", it) } ?: "")
        }
    }

    fun getVideos(gameId: Int): LiveData<List<VideoItem>> = liveData {
        emit(try { eventRepository.getGameVideos(gameId) } catch (e: Exception) { emptyList() })
    }
}
