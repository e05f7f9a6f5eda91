/*
 * Holds the state behind the games tab and loads it through the repositories. onChangeLeague must
 * run first, because it sets league, which most other members read; it resets per-league state,
 * works out the page range, picks the conference, and loads the first page and the league-wide
 * data. After that the pager's page changes arrive through onChangePage, which maps a page to an
 * offset and calls onChangeOffset. Each load runs in viewModelScope, switches to Dispatchers.IO
 * for repository calls, and writes its results to Compose state back on the main thread, where the
 * screens read them.
 */
package dalvilin.sports.modules.dashboard.events

import android.app.Application
import android.text.format.DateFormat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.utilities.FootballUtils
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.EventCount
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.BaseballDailyStatLeaders
import dalvilin.sportsdata.model.BasketballDailyStatLeaders
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.FootballWeeklyStatLeaders
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.GameHeaderAd
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.DateUtils
import dalvilin.sportslib.repositories.EventRepository
import dalvilin.sportslib.repositories.TeamRepository
import dalvilin.sportslib.repositories.ToutRepository

/**
 * The games tab: the events of the page shown, by day (an offset in days from today) or, for
 * football, by week (an offset into the week menu), or the live ones.
 */
@HiltViewModel
class EventsPageViewModel @Inject constructor(
    val application: Application,
    private val localStorage: LocalStorage,
    private val eventRepository: EventRepository,
    private val teamRepository: TeamRepository,
    private val toutRepository: ToutRepository
) : ViewModel() {

    /**
     * Set only by onChangeLeague. Reading it earlier throws, and isLeagueInitialized lets callers
     * avoid that.
     */
    lateinit var league: League
        private set

    val isLeagueInitialized: Boolean
        get() = ::league.isInitialized

    /**
     * In this mode the week selector, leaders, reasons view and conference are all off, and games
     * come from the favorites request.
     */
    var isFavoriteGamesSelected = false
        private set

    /**
     * True from the start of onChangeLeague until the coroutine launched at its end clears it.
     */
    var isChangingLeague by mutableStateOf(false)
        private set

    /**
     * Read when a load starts, so a change takes effect on the next onChangeOffset.
     */
    var liveEventsSelected by mutableStateOf(false)

    /**
     * Days from today in day mode, or an index into footballMenuItems in week mode.
     */
    var selectedOffset by mutableStateOf(0)
        private set

    var events by mutableStateOf<Resource<List<Event>>>(Resource.Loading())
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    var eventCounts by mutableStateOf<List<EventCount>>(listOf())
        private set

    var activeConference by mutableStateOf<Conference?>(null)
        private set

    var gamesLayoutStyle by mutableStateOf(localStorage.gamesLayoutStyle)
        private set

    var footballMenuItems: List<WeekMenuItem> = listOf()
        private set

    var showDayWeekLeaders by mutableStateOf(false)

    /**
     * Holds baseball, basketball or football leaders depending on the sport, hence the Any type.
     */
    var statLeaders by mutableStateOf<Resource<Any>>(Resource.Loading())
        private set

    var byeTeams by mutableStateOf<String?>(null)
    var featuredMLBToutPicks by mutableStateOf<List<ToutPick>?>(null)
    var featuredNFLToutPicks by mutableStateOf<List<ToutPick>?>(null)
    /**
     * Compared with the current time in loadLeagueData: league 1 reads the first value and every
     * other league reads the second. A value of 0 lets the first check pass.
     */
    var lastFeaturedMLBToutPicksUpdate = 0L
    var lastFeaturedNFLToutPicksUpdate = 0L
    var gamesHeaderAd by mutableStateOf<GameHeaderAd?>(null)
    var toutPickCounts by mutableStateOf<Map<Int, Int>?>(null)
    /**
     * Null until the first fetch. addRemoveTrackedGame reads it to choose between deleting and
     * adding.
     */
    var trackedGames by mutableStateOf<Collection<Int>?>(null)
        private set

    val useDetailedGameCell: Boolean
        get() = localStorage.useDetailedGameCell()

    val useDecimalOdds: Boolean
        get() = localStorage.useDecimalOdds()

    /**
     * Football leagues outside favorites page by week instead of by day.
     */
    val useWeekSelector: Boolean
        get() = league.isFootballLeague && !isFavoriteGamesSelected

    val supportDayWeekLeaders: Boolean
        get() = !isFavoriteGamesSelected && League.supportsDayWeekLeaders(league.LeagueID)

    val showReasonsView: Boolean
        get() = !isFavoriteGamesSelected && (league.LeagueID == 1 || league.LeagueID == 2)

    /**
     * In week mode this indexes footballMenuItems with the page offset, so selectedOffset must
     * stay inside that list.
     */
    val selectedWeek: Int
        get() = if (useWeekSelector) footballMenuItems[selectedOffset].week else league.defaultWeek

    // The first and last day offsets the pager reaches, today always among them
    private var minOffset = -180
    private var maxOffset = 180
    private var conferences: List<Conference> = listOf()
    /**
     * The events load in flight. A new offset cancels it, so a slow earlier answer cannot
     * overwrite the newer page.
     */
    private var loadJob: Job? = null

    /**
     * With the default range this is 180 + 180 + 1 = 361 day pages.
     */
    val pageCount: Int
        get() = if (useWeekSelector) footballMenuItems.size else maxOffset - minOffset + 1

    /** The page of today, or of the league's current week. */
    val initialPage: Int
        get() = if (useWeekSelector) currentWeekOffset() else -minOffset

    /**
     * Order matters: league, mode and menu items are set before the offsets and the conference,
     * because onChangeOffset and the derived properties read them.
     */
    fun onChangeLeague(league: League, isFavoriteGamesSelected: Boolean, conferences: List<Conference>) {
        isChangingLeague = true
        this.league = league
        this.isFavoriteGamesSelected = isFavoriteGamesSelected
        this.conferences = conferences
        liveEventsSelected = false
        showDayWeekLeaders = false
        footballMenuItems = FootballUtils.getFootballMenuItems(league)
        val today = DateTime.now().withTimeAtStartOfDay()
        // Favorites, or a league without both dates, falls back to 180 days either way.
        val inSeason = !isFavoriteGamesSelected && league.startDate != null && league.endDate != null
        // Example: a season that began 30 days ago and ends in 100 days gives minOffset -30 and
        // maxOffset 100, so 131 pages with today at page 30. A season wholly in the future keeps
        // minOffset at 0, so today stays reachable.
        minOffset = if (inSeason) minOf(0, Days.daysBetween(today, DateTime(league.startDate).withTimeAtStartOfDay()).days) else -180
        maxOffset = if (inSeason) maxOf(0, Days.daysBetween(today, DateTime(league.endDate).withTimeAtStartOfDay()).days) else 180
        // Only the college leagues show their games by conference
        val selectedId = localStorage.getSelectedConferenceId(league.LeagueID)
        // The stored choice wins. If it is gone from the list, the first conference is used, and
        // an empty list leaves null.
        activeConference = if (league.isNCAALeague() && !isFavoriteGamesSelected) {
            conferences.firstOrNull { it.ConferenceID == selectedId } ?: conferences.firstOrNull()
        } else {
            null
        }
        // Cleared so the old league's bye teams, ad and pick counts do not show while the new ones
        // load.
        byeTeams = null
        gamesHeaderAd = null
        toutPickCounts = null
        // Starts at today, or in week mode at the current week's menu index.
        onChangeOffset(if (useWeekSelector) currentWeekOffset() else 0)
        loadLeagueData()
        // Cleared after this frame, so that the page drops the old league's pager before it draws
        viewModelScope.launch(Dispatchers.Main) { isChangingLeague = false }
    }

    fun onChangePage(page: Int) {
        // Example: with minOffset -30, page 0 maps to offset -30 and page 30 to today. A page that
        // maps to the offset already shown loads nothing.
        val offset = if (useWeekSelector) page else page + minOffset
        if (offset != selectedOffset) {
            onChangeOffset(offset)
        }
    }

    /**
     * This is the inverse of onChangePage, clamped to the pager. With minOffset -180, offset 200
     * gives 380, which is clamped to the last page, 360.
     */
    fun getPageFromOffset(offset: Int): Int =
        (if (useWeekSelector) offset else offset - minOffset).coerceIn(0, pageCount - 1)

    /** Loads the events of the offset; the same offset again is a refresh that keeps the list shown. */
    fun onChangeOffset(offset: Int) {
        // A refresh needs a Success already shown; after an error, or while loading, the same
        // offset shows Loading again.
        val isRefresh = offset == selectedOffset && events is Resource.Success
        selectedOffset = offset
        if (isRefresh) isRefreshing = true else events = Resource.Loading()
        // Leaders follow the shown page, so they reload only while their panel is open.
        if (showDayWeekLeaders) resetLeaders()
        // Copied before launching, so the request keeps the values of this moment even if state
        // changes while it runs.
        val league = league
        val live = liveEventsSelected
        // In live mode both week and date stay null, and the repository is asked for live events
        // only.
        val week = if (useWeekSelector && !live) footballMenuItems[offset] else null
        // Example: offset -1 prints yesterday's date in the server's format.
        val date = if (week == null && !live) DateUtils.getServerDateFormatter().print(DateTime.now().plusDays(offset)) else null
        val conferenceId = activeConference?.ConferenceID
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            events = try {
                withContext(Dispatchers.IO) {
                    if (isFavoriteGamesSelected) {
                        eventRepository.getFavoriteGames(date, live)
                    } else if (league.SportID == League.SPORT_TENNIS) {
                        // Tennis matches are sorted with TennisMatchComparator before they reach
                        // the list.
                        eventRepository.getTennisMatches(league.LeagueID, date, live).sortedWith(TennisMatchComparator)
                    } else {
                        eventRepository.getGames(league.LeagueID, date, week?.week, week?.seasonType, conferenceId, live)
                    }
                }.let { Resource.Success(it) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a load cancelled by a newer offset ends without
                // storing an error over the newer page.
                throw e
            } catch (e: Exception) {
                Resource.Error(e.message ?: "Unknown error")
            }
            isRefreshing = false
            // Bye teams exist only for a week page, and a failure there clears them instead of
            // disturbing the games already shown.
            if (week != null && !live) {
                try {
                    updateByeTeams(withContext(Dispatchers.IO) { teamRepository.getByeTeams(league.LeagueID, week.week, week.seasonType) })
                } catch (e: Exception) {
                    byeTeams = null
                }
            } else {
                byeTeams = null
            }
        }
    }

    /**
     * Stored per league, so onChangeLeague restores it next time. This does not reload the games.
     */
    fun saveSelectedConference(conference: Conference) {
        localStorage.setSelectedConferenceId(league.LeagueID, conference.ConferenceID)
        activeConference = conference
    }

    fun updateGamesLayoutStyle(style: GamesLayoutStyle) {
        // An unchanged style skips the storage write.
        if (style != gamesLayoutStyle) {
            localStorage.gamesLayoutStyle = style
            gamesLayoutStyle = style
        }
    }

    /** Groups by tournament for tennis, by league for the followed games, else by day. */
    fun createEventGroups(events: List<Event>): List<EventGroup> {
        val leagues = localStorage.leagues
        // groupBy keeps the order in which headers first appear, and the event order within each
        // group, so groups follow the order of the loaded list.
        return events.groupBy { event ->
            when (event) {
                is TennisMatch -> event.TournamentName
                is Game -> if (isFavoriteGamesSelected) {
                    // A league missing from stored leagues gets an empty header.
                    leagues.firstOrNull { it.LeagueID == event.League }?.Name ?: ""
                } else {
                    // Example header: "Saturday, March 2".
                    DateFormat.format("EEEE, MMMM d", event.startTime).toString()
                }
                else -> ""
            }
        }.map { (header, events) -> EventGroup(header, events) }
    }

    /**
     * Only status values 1 through 7, both ends included, pick the detailed cell.
     */
    fun shouldDisplayBaseballDetailsCell(game: Game): Boolean = game.Status in 1..7

    /**
     * True when the game itself, or either team, has at least one alert; an empty entry counts as
     * none.
     */
    fun isGameAlertsEnabled(game: Game): Boolean =
        localStorage.notificationsGames[game.GameID]?.isNotEmpty() == true ||
            localStorage.notificationsTeams[game.HomeTeamID]?.isNotEmpty() == true ||
            localStorage.notificationsTeams[game.AwayTeamID]?.isNotEmpty() == true

    /**
     * Zero when the match has no entry.
     */
    fun getTennisMatchAlertsCount(match: TennisMatch): Int = localStorage.tennisMatchNotifications[match.MatchID]?.size ?: 0

    /**
     * The choice between add and delete uses the last fetched trackedGames. After the change, the
     * whole list is fetched again instead of being edited locally.
     */
    fun addRemoveTrackedGame(game: Game) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    if (trackedGames?.contains(game.GameID) == true) {
                        eventRepository.deleteTrackedGame(game.GameID)
                    } else {
                        eventRepository.addTrackedGame(game.GameID)
                    }
                }
                trackedGames = withContext(Dispatchers.IO) { eventRepository.getTrackedGames() }
            } catch (e: Exception) {
                // the star keeps its state; the next load shows the server's list
            }
        }
    }

    /** Hides the ad for good. */
    fun saveGameHeaderAdId(adId: Int) {
        // loadLeagueData drops a fetched ad whose adID equals this stored value. Only one ID is
        // kept, so an ad with another ID shows again.
        localStorage.gameHeaderAdId = adId
        updateHeaderAd(null)
    }

    /**
     * Loads the stat leaders of the day or week shown. A future day, or a week past the league's
     * current one, has none yet and is not asked for.
     */
    fun resetLeaders() {
        // Set to Loading first, so the panel does not keep the previous page's leaders.
        statLeaders = Resource.Loading()
        val league = league
        // In day mode the offset gives the day; in week mode selectedWeek gives the week.
        val date = DateTime.now().plusDays(selectedOffset)
        val week = selectedWeek
        val dateText = DateUtils.getServerDateFormatter().print(date)
        // Today's start is before now, so only days after today count as future, and they get an
        // empty leaders object without a request.
        val future = date.withTimeAtStartOfDay().isAfter(DateTime.now())
        val defaultWeek = league.defaultWeek
        viewModelScope.launch {
            statLeaders = try {
                Resource.Success(withContext(Dispatchers.IO) {
                    when (league.SportID) {
                        League.SPORT_BASEBALL -> if (future) BaseballDailyStatLeaders() else eventRepository.getBaseballDailyLeaders(league.LeagueID, dateText, LEADERS_COUNT)
                        League.SPORT_BASKETBALL -> if (future) BasketballDailyStatLeaders() else eventRepository.getBasketballDailyLeaders(league.LeagueID, dateText, LEADERS_COUNT)
                        else -> if ((week + 1 <= defaultWeek && defaultWeek <= -1) || (week > 0 && week > defaultWeek)) {
                            FootballWeeklyStatLeaders()
                        } else {
                            eventRepository.getFootballWeeklyLeaders(league.LeagueID, week, LEADERS_COUNT)
                        }
                    }
                })
            } catch (e: Exception) {
                Resource.Error(e.message ?: "Unknown error")
            }
        }
    }

    /**
     * The first menu item with seasonType 2 and the league's default week. When none matches,
     * indexOfFirst's -1 is raised to 0, the first item.
     */
    private fun currentWeekOffset(): Int =
        footballMenuItems.indexOfFirst { it.seasonType == 2 && it.week == league.defaultWeek }.coerceAtLeast(0)

    // The calendar marks, followed games, picks and ad of the league
    private fun loadLeagueData() {
        val league = league
        val favorites = isFavoriteGamesSelected
        viewModelScope.launch {
            // The steps run in order inside one try, so a failure skips the rest: a failing counts
            // request also skips tracked games, picks and the ad.
            try {
                // Favorites pass null instead of a league ID.
                eventCounts = withContext(Dispatchers.IO) { eventRepository.getEventCounts(if (favorites) null else league.LeagueID) }
                trackedGames = withContext(Dispatchers.IO) { eventRepository.getTrackedGames() }
                // Favorites stop here, since picks and the ad are per league.
                if (favorites) return@launch
                withContext(Dispatchers.IO) { toutRepository.getToutPickCounts(league.LeagueID) }.let { updateToutPickCounts(it) }
                // Example: a timestamp four minutes old gives 240000 ms, which is under 300000, so
                // the fetch below is skipped. Only leagues 1 and 2 reach that fetch at all.
                val lastUpdate = if (league.LeagueID == 1) lastFeaturedMLBToutPicksUpdate else lastFeaturedNFLToutPicksUpdate
                // Featured picks change seldom: they are asked again after five minutes
                if ((league.LeagueID == 1 || league.LeagueID == 2) && Date().time - lastUpdate > 5 * 60 * 1000) {
                    withContext(Dispatchers.IO) { toutRepository.getFeaturedToutPicks(league.LeagueID) }.let { updateFeaturedToutPicks(it) }
                }
                val ad = withContext(Dispatchers.IO) { eventRepository.getGameHeaderAd(league.LeagueID) }
                // An ad whose ID was stored through saveGameHeaderAdId is left out.
                updateHeaderAd(if (ad != null && ad.adID != localStorage.gameHeaderAdId) ad else null)
            } catch (e: Exception) {
                // the games show without these
            }
        }
    }

    companion object {
        /**
         * Passed to every daily and weekly leaders request as the count to fetch.
         */
        private const val LEADERS_COUNT = 10
    }
}
