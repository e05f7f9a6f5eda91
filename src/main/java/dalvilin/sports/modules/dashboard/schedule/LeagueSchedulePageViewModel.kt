/*
 * Loads one league's tournaments or events for the schedule page and groups them by the month each
 * starts in. The caller sets league, and optionally the upcoming flag, and then calls getSchedule.
 * getSchedule fetches the data on the IO dispatcher and publishes Loading, Success or Error in
 * toursEvents, which Compose observes. For auto racing it also records the distinct series.
 * createToursEventsGroups then keeps only the series at racingCupTabIndex and groups what is left
 * under "MMMM yyyy" titles.
 */
package dalvilin.sports.modules.dashboard.schedule

import android.text.format.DateFormat
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sportsdata.model.AutoRacingEvent
import dalvilin.sportsdata.model.CombatEvent
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.TennisTournament
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.LeagueRepository

/** The tournaments or events of one month, under the month's name. */
data class ToursEventsGroup(val title: String, val items: List<Any>)

@HiltViewModel
class LeagueSchedulePageViewModel @Inject constructor(private val leagueRepository: LeagueRepository) : ViewModel() {

    /**
     * Must be set before getSchedule runs, because reading a lateinit property that has not been
     * set throws; isLeagueInitialized lets callers check first.
     */
    lateinit var league: League

    /**
     * Passed to getToursEvents as its second argument. Only setUpcoming changes it, and the change
     * counts from the next getSchedule call.
     */
    private var upcoming = false

    var toursEvents by mutableStateOf<Resource<List<Any>>>(Resource.Loading())
        private set

    /** The racing series of the loaded events, in order of first appearance; empty for other sports. */
    var seriesTitles by mutableStateOf<List<String>>(listOf())
        private set

    /**
     * Index into seriesTitles of the racing series on screen. getSchedule resets it to 0 when new
     * data leaves it past the end, e.g. index 3 when only 2 series remain.
     */
    var racingCupTabIndex by mutableIntStateOf(0)

    /**
     * The load in flight, which the next getSchedule call cancels before it starts its own.
     */
    private var job: Job? = null

    fun isLeagueInitialized() = ::league.isInitialized

    fun isUpcoming() = upcoming

    fun setUpcoming(upcoming: Boolean) {
        this.upcoming = upcoming
    }

    fun getSchedule(isRefresh: Boolean) {
        // Local copies of league and upcoming are taken before launching, so the request uses the
        // values from the time of the call even if the properties change while it runs.
        val league = league
        val upcoming = upcoming
        // A refresh leaves the current list on screen; any other load shows Loading first.
        if (!isRefresh) toursEvents = Resource.Loading()
        job?.cancel()
        job = viewModelScope.launch {
            toursEvents = try {
                val data = withContext(Dispatchers.IO) { leagueRepository.getToursEvents(league, upcoming) }
                // Keeps the first appearance of each non-null series, e.g. events with Series "A",
                // null, "B", "A" give ["A", "B"].
                seriesTitles = data.filterIsInstance<AutoRacingEvent>().mapNotNull { it.Series }.distinct()
                if (racingCupTabIndex >= seriesTitles.size) racingCupTabIndex = 0
                Resource.Success(data)
            } catch (e: Exception) {
                Resource.Error(e.toString())
            }
        }
    }

    /** Groups by the month each starts in, keeping the server's order; racing shows the selected series only. */
    fun createToursEventsGroups(data: List<Any>): List<ToursEventsGroup> {
        // Null for non-racing data, where seriesTitles is empty, and then the filter below keeps
        // every item.
        val series = seriesTitles.getOrNull(racingCupTabIndex)
        return data.filter { series == null || (it as? AutoRacingEvent)?.Series == series }
            .groupBy { DateFormat.format("MMMM yyyy", startOf(it)).toString() }
            .map { ToursEventsGroup(it.key, it.value) }
    }

    /**
     * Maps each of the four handled types to its start; an item of any other type fails the cast
     * and throws ClassCastException.
     */
    private fun startOf(item: Any): Date? = when (item) {
        is TennisTournament -> item.startDate
        is GolfTournament -> item.startDate
        is CombatEvent -> item.startTime
        else -> (item as AutoRacingEvent).startTime
    }
}
