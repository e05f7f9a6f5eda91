package dalvilin.sports.modules.notifications.tout

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.repositories.NotificationRepository
import dalvilin.sportslib.utils.ApplicationUtils

class ToutNotificationsViewModel @Inject constructor(
    private val localStorage: LocalStorage,
    private val notificationRepository: NotificationRepository) : ViewModel() {

    var allLeagues: List<League> = emptyList()
    val selectedLeagues: SnapshotStateList<Int> = mutableStateListOf<Int>()

    fun initializeLeagues(toutId: Int, activeLeague: League) {
        // In the all-sports app, IDs missing from stored leagues are dropped, so fewer than seven
        // leagues may be offered.
        allLeagues = if (ApplicationUtils.isAllSportsApp()) {
            val ids = listOf(1, 2, 3, 4, 5, 6, 12)
            ids.mapNotNull { ApplicationUtils.getLeagueById(localStorage.getLeagues(), it) }
        } else {
            listOf(activeLeague)
        }

        // Cleared first so reinitializing for another tout does not merge selections.
        selectedLeagues.clear()
        val currentIds = localStorage.getPickNotificationsForTout(toutId)

        // An empty stored list means every offered league starts selected.
        if (currentIds.isEmpty()) {
            // Default to all if no specific preference is set
            selectedLeagues.addAll(allLeagues.map { it.LeagueID })
        } else {
            selectedLeagues.addAll(currentIds)
        }
    }

    fun toggleLeague(league: League, checked: Boolean) {
        if (checked) {
            selectedLeagues.add(league.LeagueID)
        } else {
            selectedLeagues.remove(league.LeagueID)
        }
    }

    /**
     * The user ID is read outside the try, so a failure there propagates instead of returning
     * false.
     */
    suspend fun saveNotifications(toutId: Int): Boolean {
        val userId = localStorage.getUserUID()
        return try {
            withContext(Dispatchers.IO) {
                // 1. Fetch the current state of all tout notifications from local storage
                val allNotifications = localStorage.getPickNotifications()

                // An empty selection deletes the remote record rather than sending an empty list.
                if (selectedLeagues.isNotEmpty()) {
                    // 2. Update the remote repository
                    notificationRepository.updateToutPickNotification(
                        userId,
                        toutId,
                        selectedLeagues.joinToString(",")
                    )

                    // 3. Update the local map with the new list
                    // Use the existing mutable list instance directly
                    allNotifications[toutId] = selectedLeagues
                } else {
                    // 4. Remove from local and remote storage if no leagues are selected
                    notificationRepository.deleteToutPickNotification(
                        userId,
                        toutId
                    )

                    // If a remote call throws, this map is never saved, so stored preferences keep
                    // their previous value.
                    allNotifications.remove(toutId)
                }

                // 5. Persist the updated map back to local storage
                localStorage.setPickNotifications(allNotifications)
            }
            // True only when both the remote call and the local save finish without throwing.
            true
        } catch (e: Exception) {
            false
        }
    }
}
