/*
 * Holds the dashboard's shared state as Compose state: the active league, the current main tab and
 * its tab list, the favorites flags and the active league's conferences. The list of active
 * leagues is derived from LocalStorage on every read. Only updateActiveLeague changes the league;
 * it rebuilds the tabs and starts a conferences load. It also writes both favorites flags back to
 * LocalStorage.
 */
package dalvilin.sports.modules.root

import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository
import dalvilin.sportslib.repositories.UserRepository

@HiltViewModel
class RootViewModel @Inject constructor(
    application: Application,
    private val localStorage: LocalStorage,
    private val leagueRepository: LeagueRepository,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {

    /**
     * The leagues the user chose to show, in the stored order; read on each use, so an edit made
     * on the league edit screen shows when the dashboard resumes.
     */
    val activeLeagues: List<League>
        get() {
            val leagues = localStorage.leagues
            // A null selection means none was chosen, so every stored league shows.
            val selected = localStorage.selectedLeagues ?: return leagues
            // Selection order wins and ids with no stored league drop out: selection [3, 8] with
            // only league 3 stored gives [league 3].
            return selected.mapNotNull { id -> leagues.firstOrNull { it.LeagueID == id } }
        }

    /**
     * Falls back to the first stored league when no selected one matches, so at least one stored
     * league is required or first() throws.
     */
    var activeLeague by mutableStateOf(activeLeagues.firstOrNull() ?: localStorage.leagues.first())
        private set

    /**
     * Both this and _tabItems call generateTabItems with the same initial league; the start tab is
     * its first tab.
     */
    var mainTabType by mutableStateOf(generateTabItems(activeLeague).first().type)

    private val _tabItems = mutableStateOf(generateTabItems(activeLeague))
    val tabItems: State<List<TabItem>> = _tabItems

    var isFavoriteGamesSelected by mutableStateOf(localStorage.isFavoriteGamesSelected)
        private set

    var isFavoriteTeamsSelected by mutableStateOf(localStorage.isFavoriteTeamsSelected)
        private set

    var activeLeagueConferences by mutableStateOf<List<Conference>?>(null)
        private set

    val keepScreenOn: Boolean
        get() = localStorage.isKeepScreenOn

    init {
        updateConferencesMap()
    }

    fun isTabValid(tab: MainTabType): Boolean = isLeagueValidInTab(activeLeague, tab)

    /**
     * A null league selects the favorites of the games or teams tab; a league makes it the active
     * one, and a tab it lacks gives way to its first tab.
     */
    fun updateActiveLeague(league: League?) {
        if (league == null) {
            // With no league, only the current tab's flag turns to favorites; the league, tabs and
            // conferences stay as they were.
            if (mainTabType == MainTabType.MAIN_TAB_GAMES) isFavoriteGamesSelected = true
            if (mainTabType == MainTabType.MAIN_TAB_TEAMS) isFavoriteTeamsSelected = true
        } else {
            if (mainTabType == MainTabType.MAIN_TAB_GAMES) isFavoriteGamesSelected = false
            if (mainTabType == MainTabType.MAIN_TAB_TEAMS) isFavoriteTeamsSelected = false
            activeLeague = league
            _tabItems.value = generateTabItems(league)
            // The current tab is kept when the new league has it; otherwise it moves to that
            // league's first tab.
            if (_tabItems.value.none { it.type == mainTabType }) {
                mainTabType = _tabItems.value.first().type
            }
            // The previous league's conferences stay visible until this load finishes.
            updateConferencesMap()
        }
        // Both flags are stored on every call, including the one left unchanged.
        localStorage.setFavoriteGamesSelected(isFavoriteGamesSelected)
        localStorage.setFavoriteTeamsSelected(isFavoriteTeamsSelected)
    }

    fun updateConferencesMap() {
        val leagueId = activeLeague.LeagueID
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { leagueRepository.loadConferences(leagueId) }
            // Discards a result that arrives after the league has changed, so a slow earlier load
            // cannot overwrite the current league's conferences.
            if (leagueId == activeLeague.LeagueID) {
                // Any non-success shows as an empty list; null only means no load has finished
                // yet.
                activeLeagueConferences = if (result is Resource.Success) result.data else listOf()
            }
        }
    }
}
