package dalvilin.sports.modules.notifications.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dalvilin.sports.modules.notifications.SetNotificationsCategory
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.data.Notification
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.repositories.TeamRepository

class NotificationSettingsViewModel @Inject constructor(
    private val localStorage: LocalStorage,
    private val teamRepository: TeamRepository
) : ViewModel() {

    var newsSources by mutableStateOf<Resource<List<NewsSource>>>(Resource.Loading())
        private set
    val selectedNewsSources = mutableStateListOf<Int>()
    val selectedLineTypes = mutableStateListOf<Int>()
    val selectedLineSubTypes = mutableStateListOf<Int>()
    val selectedReminderTimes = mutableStateListOf<Int>()

    /**
     * Starts from the team's saved choices; other categories keep no settings, so they start empty.
     */
    suspend fun initializeData(category: SetNotificationsCategory, notification: Notification) {
        // The model outlives the sheet, so a reopened sheet drops the choices and the news sources
        // it held before; a failed load would otherwise close every later sheet at once.
        listOf(selectedNewsSources, selectedLineTypes, selectedLineSubTypes, selectedReminderTimes).forEach { it.clear() }
        newsSources = Resource.Loading()
        if (category !is SetNotificationsCategory.CategoryTeam) return
        selectedNewsSources.addAll(localStorage.getTeamNewsSources(category.teamId))
        selectedLineTypes.addAll(localStorage.getTeamNotificationLineTypes(category.teamId))
        selectedLineSubTypes.addAll(localStorage.getTeamNotificationLineSubTypes(category.teamId))
        selectedReminderTimes.addAll(localStorage.getTeamNotificationReminderTimes(category.teamId))
        if (notification.NotificationType == Notification.TYPE_NEWS) {
            newsSources = try {
                Resource.Success(withContext(Dispatchers.IO) { teamRepository.getNewsSources(category.teamId) })
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "Unknown error")
            }
        }
    }

    /**
     * The bets whose line moves are sent; the spread is named by the sport.
     */
    fun getLineSubTypeItems(category: SetNotificationsCategory): List<Pair<Int, String>> {
        val spread = when (category.league.SportID) {
            League.SPORT_BASEBALL -> "Run line"
            League.SPORT_HOCKEY -> "Puck line"
            else -> "Point spread"
        }
        return listOf(1 to spread, 2 to "Moneyline", 3 to "Total")
    }

    /**
     * The parts of the game the lines are for; only sports played in halves have more than the
     * full game.
     */
    fun getLineTypeItems(category: SetNotificationsCategory): List<Pair<Int, String>> {
        return when (category.league.SportID) {
            League.SPORT_FOOTBALL, League.SPORT_BASKETBALL -> listOf(1 to "Full game", 2 to "First half")
            else -> emptyList()
        }
    }
}
