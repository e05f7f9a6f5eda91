/*
 * Loads a league's player rankings, paged for tennis and golf and whole for other sports, where
 * rankingType picks the ranking and keyword applies only to tennis. A fresh load replaces the list
 * and cancels any running request. A load-more appends the next page and is ignored while nothing
 * is loaded or a request is still running.
 */
package dalvilin.sports.modules.dashboard.rankings

import androidx.compose.runtime.getValue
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
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.PlayerRepository

/**
 * A page this full means more may follow.
 */
private const val PAGE_SIZE = 20

/**
 * id is the value sent to getCombatRankings, and title is the label.
 */
enum class CombatRankingType(val id: Int, val title: String) {
    POUND_FOR_POUND(0, "Pound for Pound"),
    HEAVYWEIGHT(1, "Heavyweight"),
    MIDDLEWEIGHT(2, "Middleweight"),
    WELTERWEIGHT(3, "Welterweight"),
    LIGHTWEIGHT(4, "Lightweight"),
}

@HiltViewModel
class PlayerRankingsPageViewModel @Inject constructor(private val playerRepository: PlayerRepository) : ViewModel() {

    lateinit var league: League

    /** Narrows the tennis ranking to the players whose name holds it. */
    var keyword by mutableStateOf("")

    var rankingType by mutableStateOf(CombatRankingType.POUND_FOR_POUND)

    var players by mutableStateOf<Resource<List<Player>>>(Resource.Loading())
        private set

    /** True while the last page came back full, so another may follow; combat rankings come whole. */
    var shouldDisplayFooter by mutableStateOf(false)
        private set

    private var job: Job? = null

    fun isLeagueInitialized() = ::league.isInitialized

    fun getPlayersByRank(loadMore: Boolean) {
        val loaded = (players as? Resource.Success)?.data
        // This also returns when the last load failed or is still loading, since players then
        // holds no Success.
        if (loadMore && (loaded == null || job?.isActive == true)) return
        val league = league
        val keyword = keyword.ifEmpty { null }
        val rankingType = rankingType
        // The offset is the count already loaded: with 40 players loaded, the next page asks for
        // 20 starting from 40.
        val offset = if (loadMore) loaded!!.size else 0
        if (!loadMore) players = Resource.Loading()
        job?.cancel()
        job = viewModelScope.launch {
            try {
                val page: List<Player> = withContext(Dispatchers.IO) {
                    when (league.SportID) {
                        League.SPORT_TENNIS -> playerRepository.getTennisRankings(league.LeagueID, keyword, offset, PAGE_SIZE)
                        League.SPORT_GOLF -> playerRepository.getGolfRankings(league.LeagueID, offset, PAGE_SIZE)
                        else -> playerRepository.getCombatRankings(league.LeagueID, rankingType.id)
                    }
                }
                // A full tennis or golf page of 20 shows the footer, while a shorter page, e.g.
                // 13, hides it.
                shouldDisplayFooter = !league.isCombat() && page.size == PAGE_SIZE
                players = Resource.Success(if (loadMore) loaded!! + page else page)
            } catch (e: Exception) {
                // A failed load-more keeps the loaded list and only hides the footer.
                if (loadMore) shouldDisplayFooter = false else players = Resource.Error(e.toString())
            }
        }
    }

    fun searchPlayers() = getPlayersByRank(false)
}
