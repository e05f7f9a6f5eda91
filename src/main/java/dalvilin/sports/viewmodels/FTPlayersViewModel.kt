package dalvilin.sports.viewmodels

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import org.joda.time.DateTime
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.utilities.FootballUtils
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.ApplicationUtils

/**
 * A tracked team's players' stats, from the extras "EXTRA_TEAM" and "leagueID". The offset is the
 * page shown: days from startDate, or for football the week's index in the week menu.
 */
class FTPlayersViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    private val playerRepository = NetworkModule.providePlayerRepository(NetworkModule.provideWebService(application))

    var team: Team = savedStateHandle.get<Team>("EXTRA_TEAM")!!
    val league: League = ApplicationUtils.getLeagueById(LocalStorage.from(application).leagues, savedStateHandle.get<Int>("leagueID") ?: 0)
    var startDate: DateTime = DateTime().withTimeAtStartOfDay()
    var showDatePicker by mutableStateOf(false)
    val offset = MutableLiveData(if (league.isFootballLeague) (league.defaultWeek - 1).coerceAtLeast(0) else 0)

    val offsetValue: Int
        get() = offset.value ?: 0

    val currentDate: DateTime
        get() = startDate.plusDays(offsetValue)

    /** The team's players, each with its stats (statValue) of that page's day or week. */
    suspend fun getPlayersStats(offset: Int): List<Player> =
        if (league.isFootballLeague) {
            val week = FootballUtils.getFootballMenuItems(league)[offset]
            playerRepository.getTrackedPlayersStats(team.TeamID, null, week.week, week.seasonType)
        } else {
            playerRepository.getTrackedPlayersStats(team.TeamID, startDate.plusDays(offset).toString("yyyy-MM-dd"), null, null)
        }
}
