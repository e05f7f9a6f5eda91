package dalvilin.sports.modules.player.tennis.matches

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.network.Resource

/** The matches of player 1, or with player 2 set, the two players' matches against each other. */
class PlayerMatchesViewModel(application: Application) : AndroidViewModel(application) {

    private val playerRepository = NetworkModule.providePlayerRepository(NetworkModule.provideWebService(application))
    private val matches = MutableLiveData<Resource<List<TennisMatch>>>()
    private var matchId = 0
    private var player1Id = 0
    private var player2Id: Int? = null

    fun setMatchId(matchId: Int) {
        this.matchId = matchId
    }

    fun getMatchId(): Int = matchId

    fun setPlayer1Id(playerId: Int) {
        player1Id = playerId
    }

    fun setPlayer2Id(playerId: Int?) {
        player2Id = playerId
    }

    fun getMatches(): LiveData<Resource<List<TennisMatch>>> = matches

    // A refresh keeps the list on screen while it reloads; the first load shows the spinner.
    fun loadPlayerMatches(isRefresh: Boolean) {
        if (!isRefresh) matches.value = Resource.Loading()
        viewModelScope.launch {
            matches.value = try {
                Resource.Success(playerRepository.getTennisPlayerMatches(player1Id, player2Id))
            } catch (e: Exception) {
                Resource.Error(e.message.orEmpty())
            }
        }
    }
}
