package dalvilin.sports.modules.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.repositories.TeamRepository
import dalvilin.sportslib.utils.ApplicationUtils

@HiltViewModel
class TeamPageViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    localStorage: LocalStorage,
    private val teamRepository: TeamRepository) : ViewModel() {

    val teamId: Int = savedStateHandle["teamID"] ?: 0
    val league: League = ApplicationUtils.getLeagueById(localStorage.getLeagues(), savedStateHandle["leagueID"] ?: 0)

    // The latest month of the season that has begun, or its first month.
    var selectedDate: DateTime = createMonthsArray().let { months -> months.lastOrNull { !it.isAfterNow } ?: months.first() }

    /** The first day of each month of the league's season, in UTC. */
    fun createMonthsArray(): List<DateTime> {
        val months = ArrayList<DateTime>()
        var month = DateTime(league.startDate, DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay()
        val end = DateTime(league.endDate ?: league.startDate, DateTimeZone.UTC)
        do {
            months.add(month)
            month = month.plusMonths(1)
        } while (!month.isAfter(end))
        return months
    }

    /** The team's games of that month, or of the whole season without one; null when the request fails. */
    fun getSchedule(year: Int?, month: Int?): LiveData<List<Game>?> = liveData(Dispatchers.IO) {
        emit(try {
            teamRepository.getTeamSchedule(league.LeagueID, teamId, year, month)
        } catch (e: Exception) {
            null
        })
    }
}
