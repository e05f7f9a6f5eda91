/*
 * A Hilt view model behind a teams page that holds the selected league, its conferences, the
 * loaded team list and the favorite team IDs as Compose state. onChangeLeague stores the league,
 * resolves the active conference on the IO dispatcher and then calls getTeams. getTeams loads a
 * league's teams, or with no league loads the user's favorites from the web service and copies
 * them into local storage. toggleFavorite calls the web service first and only afterwards updates
 * favoriteTeams, local storage and, on the favorites view, the shown list. createGroupFromTeams
 * groups favorite teams by league.
 */
package dalvilin.sports.modules.dashboard.teams

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.HashMap
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.data.TeamFavorite
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.network.WebService
import dalvilin.sportslib.storage.SportsDataStore
import dalvilin.sportslib.utils.ApplicationUtils

@HiltViewModel
class TeamsPageViewModel @Inject constructor(
    private val application: Application,
    private val localStorage: LocalStorage,
    private val webService: WebService) : ViewModel() {

    var isInitialized: Boolean = false
    /**
     * A null league means the favorites view; isFavoriteTeamsSelected and getTeams both branch on
     * it.
     */
    var league: League? = null
    var activeConference: Conference? = null

    /**
     * Set true at the start of onChangeLeague and cleared once the conference lookup finishes,
     * just before getTeams runs.
     */
    var isChangingLeague by mutableStateOf(false)

    var activeConferences: ArrayList<Conference> = ArrayList()

    /**
     * Starts as Loading; the private setter leaves getTeams and toggleFavorite as the only
     * writers.
     */
    var teams by mutableStateOf<Resource<List<Team>>>(Resource.Loading())
        private set

    /**
     * Favorite team IDs as a snapshot list, so changes recompose observers; refilled from local
     * storage by refreshFavoriteTeams.
     */
    val favoriteTeams = mutableStateListOf<Int>()

    fun isFavoriteTeamsSelected(): Boolean {
        return league == null
    }

    /**
     * Read from local storage again on every access, with no caching here.
     */
    val teamNotificationsDict: HashMap<Int, LinkedList<Int>>
        get() = localStorage.getNotificationsTeams()

    init {
        // Loads favorites at construction so they are known before any league is chosen.
        refreshFavoriteTeams()
    }

    fun onChangeLeague(league: League?, conferences: List<Conference>) {
        isChangingLeague = true
        this.league = league
        // Runs on Main so both state writes happen on the main thread; the IO lookup is awaited
        // first, so getTeams sees the new league's activeConference.
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                initializeActiveConference(conferences)
            }
            isChangingLeague = false
            getTeams()
        }
    }

    private suspend fun initializeActiveConference(conferences: List<Conference>) {
        // In the favorites view the previous conferences and active conference are left as they
        // were.
        val league = league ?: return
        // Conferences with IDs of zero or below are dropped, e.g. IDs 0, 3, 5 leave 3 and 5.
        activeConferences = ArrayList(conferences.filter { it.ConferenceID > 0 })
        // Takes only the first value of the stored flow, giving null if the flow emits none.
        activeConference = SportsDataStore.getActiveConferenceForLeague(application, league.LeagueID, activeConferences).firstOrNull()
    }

    fun saveActiveConference(conference: Conference) {
        val league = league ?: return
        activeConference = conference
        // The state changes at once, while persisting runs in the background.
        viewModelScope.launch(Dispatchers.IO) {
            SportsDataStore.setActiveConferenceForLeague(application, league.LeagueID, conference.ConferenceID)
        }
    }

    fun refreshFavoriteTeams() {
        favoriteTeams.clear()
        val teamFavorites = localStorage.getTeamFavorites()
        // Missing stored favorites give an empty list.
        favoriteTeams.addAll(teamFavorites?.map { it.getTeamID() } ?: listOf())
    }

    fun getTeams() {
        teams = Resource.Loading()
        viewModelScope.launch {
            try {
                league?.let { league ->
                    val response = withContext(Dispatchers.IO) {
                        // With an active conference the conference request is tried, falling back
                        // to the whole league if it returns null; without one the whole league is
                        // loaded.
                        activeConference?.let { conference ->
                            webService.getTeamsWithConference(league.LeagueID, conference.ConferenceID) ?: webService.getTeams(league.LeagueID)
                        } ?: webService.getTeams(league.LeagueID)
                    }
                    teams = Resource.Success(response)
                } ?: run {
                    // no league selected: load the user's favorite teams
                    val data = withContext(Dispatchers.IO) {
                        webService.getFavoriteTeams(localStorage.getUserUID())
                    }
                    teams = Resource.Success(data)
                    // The server's list replaces the stored favorites, and favoriteTeams is then
                    // refilled from storage.
                    val teamFavorites = data.map {
                        TeamFavorite().also { teamFavorite ->
                            teamFavorite.setTeamID(it.TeamID)
                        }
                    }
                    localStorage.setTeamFavorites(teamFavorites)
                    refreshFavoriteTeams()
                }
            } catch (e: Exception) {
                // A failure in either branch turns into Error carrying the exception text.
                teams = Resource.Error(e.toString())
            }
        }
    }

    fun createGroupFromTeams(teams: List<Team>): List<TeamsGroup> {
        val teamGroups = ArrayList<TeamsGroup>()

        val teamFavorites = localStorage.getTeamFavorites()
        val teamFavoritesIDs = teamFavorites?.map { it.getTeamID() } ?: listOf()
        // Keeps only favorites, in the order of the input list.
        val favoriteTeams = teams.filter { teamFavoritesIDs.contains(it.TeamID) }

        // Distinct league IDs in first-seen order, so teams in leagues 2, 1, 2 give groups for 2
        // then 1.
        val leagueIds = favoriteTeams.map { it.League }.distinct()
        for (leagueId in leagueIds) {
            val league = ApplicationUtils.getLeagueById(localStorage.getLeagues(), leagueId)
            if (league != null) {
                val leagueName = league.Name
                val favoriteLeagueTeams = favoriteTeams.filter { it.League == leagueId }
                teamGroups.add(TeamsGroup(leagueName, favoriteLeagueTeams))
            } else {
                // Teams whose league is not among the stored leagues are left out of the result
                // and logged instead.
                val crashlytics = Firebase.crashlytics
                crashlytics.log("league ID: $leagueId")
                crashlytics.recordException(Exception("Teams Page: League not found"))
            }
        }
        return teamGroups
    }

    fun toggleFavorite(team: Team) {
        // remove from favorite
        if (favoriteTeams.contains(team.TeamID)) {
            // The server delete runs first; local state changes only after it returns, and any
            // exception is swallowed, so nothing changes on failure.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    webService.deleteFavoriteTeam(localStorage.getUserUID(), team.TeamID)
                    withContext(Dispatchers.Main) {
                        favoriteTeams.remove(team.TeamID)
                        // current favorites from storage, read once the call is done so that
                        // another toggle's change is kept
                        val storageTeams = ArrayList<TeamFavorite>(localStorage.getTeamFavorites() ?: listOf())
                        storageTeams.removeAll { it.getTeamID() == team.TeamID }
                        localStorage.setTeamFavorites(storageTeams)

                        // On the favorites view the team is removed from the shown list without a
                        // reload.
                        if (isFavoriteTeamsSelected() && teams is Resource.Success) {
                            teams = Resource.Success(teams.data!!.filter { it.TeamID != team.TeamID })
                        }
                    }
                } catch (ignored: Exception) {}
            }
            // Ends here so the add branch below does not run as well.
            return
        }

        // add to favorite
        viewModelScope.launch(Dispatchers.IO) {
            try {
                webService.addFavoriteTeam(localStorage.getUserUID(), team.TeamID)
                // As in the remove branch, state and storage are updated on Main after the server
                // call, but the shown team list is left unchanged.
                withContext(Dispatchers.Main) {
                    favoriteTeams.add(team.TeamID)
                    val storageTeams = ArrayList<TeamFavorite>(localStorage.getTeamFavorites() ?: listOf())
                    storageTeams.add(TeamFavorite().also { it.setTeamID(team.TeamID) })
                    localStorage.setTeamFavorites(storageTeams)
                }
            } catch (ignored: Exception) {}
        }
    }
}
