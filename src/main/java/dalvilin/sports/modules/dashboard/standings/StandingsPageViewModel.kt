/*
 * Holds the standings screen's state: the league, its conferences with a positive id, the chosen
 * conference, and the standings and playoff results as Resource values observed by Compose.
 * onChangeLeague has to run first because it sets league. It then restores the conference saved in
 * SportsDataStore and loads the standings, plus the playoff series for three league ids.
 * selectConference saves a new choice and reloads. Every load calls its repository on the IO
 * dispatcher and assigns the result back in viewModelScope.
 */
package dalvilin.sports.modules.dashboard.standings

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.repositories.StandingsRepository
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository
import dalvilin.sportslib.storage.SportsDataStore

@HiltViewModel
class StandingsPageViewModel @Inject constructor(
    private val application: Application,
    private val localStorage: LocalStorage,
    private val standingsRepository: StandingsRepository,
    private val leagueRepository: LeagueRepository) : ViewModel() {

    /**
     * Set only by onChangeLeague. loadStandings, saveSelectedConference and the defaults of
     * loadPlayoffs all read it, so calling them earlier throws.
     */
    lateinit var league: League
        private set

    /**
     * True from the start of onChangeLeague until the saved conference has been read.
     */
    private var changingLeague by mutableStateOf(false)
    /**
     * True only while a pull-to-refresh load runs.
     */
    private var refreshing by mutableStateOf(false)

    var selectedConference by mutableStateOf<Conference?>(null)
    /**
     * Set in onChangeLeague; a plain property, not Compose state.
     */
    var activeConferences: List<Conference> = listOf()
        private set

    var standings by mutableStateOf<Resource<List<ConferencesStandingsItem>>>(Resource.Loading())
        private set
    var playoffs by mutableStateOf<Resource<List<PlayoffSerie>>>(Resource.Loading())
        private set

    fun isLeagueInitialized(): Boolean = ::league.isInitialized

    fun isChangingLeague(): Boolean = changingLeague

    fun isRefreshing(): Boolean = refreshing

    fun isPremium(): Boolean = localStorage.isPremium()

    /** Takes the league's conferences above 0, picks the remembered one (or the first), then loads. */
    fun onChangeLeague(league: League, conferences: List<Conference>) {
        changingLeague = true
        this.league = league
        // Conferences with id 0 or less are dropped, e.g. ids [0, 5, 6] leave [5, 6].
        activeConferences = conferences.filter { it.ConferenceID > 0 }
        viewModelScope.launch {
            selectedConference = withContext(Dispatchers.IO) {
                // If the store yields nothing or null, the first active conference is used
                // instead, and null if there are no active conferences.
                SportsDataStore.getActiveConferenceForLeague(application, league.LeagueID, activeConferences).firstOrNull()
            } ?: activeConferences.firstOrNull()
            changingLeague = false
            // Runs after selectedConference is set, so the request uses the restored conference.
            loadStandings(false)
            // Playoff series are loaded only for these three league ids.
            if (league.LeagueID in setOf(11, 18, 76)) {
                loadPlayoffs()
            }
        }
    }

    fun selectConference(conference: Conference) {
        // The choice is stored for this league before the reload.
        saveSelectedConference(conference)
        loadStandings(false)
    }

    fun saveSelectedConference(conference: Conference) {
        selectedConference = conference
        viewModelScope.launch(Dispatchers.IO) {
            SportsDataStore.setActiveConferenceForLeague(application, league.LeagueID, conference.ConferenceID)
        }
    }

    /** A refresh keeps the table on screen under the pull indicator; otherwise the spinner shows. */
    fun loadStandings(isRefresh: Boolean) {
        if (isRefresh) refreshing = true else standings = Resource.Loading()
        // The conference id is sent only for leagues with conferences, and is null when none is
        // selected.
        val conferenceId = if (league.hasConferences()) selectedConference?.ConferenceID else null
        viewModelScope.launch {
            standings = withContext(Dispatchers.IO) { standingsRepository.getStandings(league.LeagueID, conferenceId) }
            // Cleared once the result is assigned, whatever it is.
            refreshing = false
        }
    }

    /**
     * The defaults take the league's id and PlayoffSeason when the call is made, so league must
     * already be set.
     */
    fun loadPlayoffs(leagueId: Int = league.LeagueID, season: Int = league.PlayoffSeason) {
        playoffs = Resource.Loading()
        viewModelScope.launch {
            playoffs = withContext(Dispatchers.IO) { leagueRepository.getPlayoffSeries(leagueId, season) }
        }
    }
}
