/*
 * Holds the paged golf leaderboard for one league and tournament as Compose state.
 * loadTournamentPlayers handles the first load, pull-to-refresh and load-more, and it keeps at
 * most one request active by cancelling the previous Job. A load-more appends to the players
 * already shown, and a full page sets shouldDisplayFooter so the UI can ask for the next one.
 */
package dalvilin.sports.modules.leaderboard

import androidx.annotation.StringRes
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
import dalvilin.sports.R
import dalvilin.sportsdata.model.GolfLeaderboard
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository

/**
 * Page size for each request, and also the size that tells whether more pages may follow.
 */
private const val PAGE_SIZE = 20

@HiltViewModel
class GolfLeaderboardPageViewModel @Inject constructor(private val leagueRepository: LeagueRepository) : ViewModel() {

    /**
     * Must be set before loadTournamentPlayers is called, because reading an unset lateinit
     * property throws.
     */
    lateinit var league: League

    /**
     * Lets callers set league only once, for example after recomposition.
     */
    val isLeagueInitialized: Boolean
        get() = ::league.isInitialized

    var data by mutableStateOf<Resource<GolfLeaderboard>>(Resource.Loading())
        private set

    /** True while the last page came back full, so another may follow. */
    var shouldDisplayFooter by mutableStateOf(false)
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    @StringRes
    val noPlayersText = R.string.golf_no_players

    /**
     * The request in flight. It is checked to drop overlapping load-more calls and cancelled
     * before each new request.
     */
    private var job: Job? = null

    /** Without a tournament, the league's current one; load-more goes on with the tournament shown. */
    fun loadTournamentPlayers(isRefresh: Boolean, loadMore: Boolean, tournament: GolfTournament?) {
        val loaded = (data as? Resource.Success)?.data
        // Load-more needs an already loaded page and no request in progress; otherwise the call
        // does nothing.
        if (loadMore && (loaded == null || job?.isActive == true)) return
        val leagueId = league.LeagueID
        // Load-more continues the tournament already loaded. Other loads use the argument, and
        // null lets the server pick the league's current tournament.
        val tournamentId = if (loadMore) loaded!!.tournament.TournamentID else tournament?.TournamentID
        // The offset is the number of players already held: with 40 loaded, load-more asks for
        // rows from 40 onward, 20 at a time.
        val offset = if (loadMore) loaded!!.players.size else 0
        // A refresh keeps the current data visible and only raises isRefreshing. A first load
        // switches to Loading. Load-more changes neither.
        if (isRefresh) isRefreshing = true else if (!loadMore) data = Resource.Loading()
        job?.cancel()
        job = viewModelScope.launch {
            try {
                val page = withContext(Dispatchers.IO) { leagueRepository.getGolfLeaderboard(leagueId, tournamentId, offset, PAGE_SIZE) }
                // If 20 rows come back, the footer shows. If 13 come back, it hides, because the
                // list is taken as complete.
                shouldDisplayFooter = page.players.size == PAGE_SIZE
                // Load-more keeps the newly returned tournament but joins the old players with the
                // new ones.
                data = Resource.Success(if (loadMore) GolfLeaderboard(page.tournament, loaded!!.players + page.players) else page)
            } catch (e: Exception) {
                // A failed load-more keeps the shown list and only hides the footer. Any other
                // failure replaces data with an Error.
                if (loadMore) shouldDisplayFooter = false else data = Resource.Error(e.toString())
            }
            // Runs after both success and caught failure, so the refresh indicator clears either
            // way.
            isRefreshing = false
        }
    }
}
