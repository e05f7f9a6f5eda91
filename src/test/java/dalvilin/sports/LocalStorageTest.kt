/*
 * Writes LocalStorage values through the Hilt-provided instance and reads them back through
 * LocalStorage.from, as an app restart would, under Robolectric with the test application's
 * storage.
 */
package dalvilin.sports

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.test.core.app.ApplicationProvider
import java.util.HashMap
import java.util.LinkedList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.modules.hilt.StorageModule
import dalvilin.sports.modules.hilt.StorageModule_ProvidesLocalStorageFactory
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.data.TeamFavorite

@RunWith(RobolectricTestRunner::class)
class LocalStorageTest {
    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built through the generated Hilt factory directly, with no injection graph.
     */
    private val localStorage = StorageModule_ProvidesLocalStorageFactory.providesLocalStorage(StorageModule(), application)

    @Test
    fun alertSubscriptionsSurviveARestart() {
        // The HashMap and LinkedList types match what the setter takes; team 1001 maps to the list
        // 1, 4.
        localStorage.setNotificationsTeams(HashMap(mapOf(1001 to LinkedList(listOf(1, 4)))))
        // The pick map is read, changed in place and written back whole, so the setter has to
        // persist every entry, not only the edited one.
        val picks = localStorage.getPickNotifications()
        picks[7] = mutableStateListOf(1, 3)
        localStorage.setPickNotifications(picks)

        val restarted = LocalStorage.from(application)
        assertEquals(LinkedList(listOf(1, 4)), restarted.notificationsTeams[1001])
        // Leagues were never set, so their map reads back empty rather than null.
        assertTrue(restarted.notificationsLeagues.isEmpty())
        assertEquals(listOf(1, 3), restarted.getPickNotificationsForTout(7))
        // A tout with nothing saved yields an empty list.
        assertTrue(restarted.getPickNotificationsForTout(8).isEmpty())
    }

    @Test
    fun favoritesAndFlagsSurviveARestart() {
        // The flag starts false in fresh storage, so the later true comes from the setter.
        assertFalse(localStorage.hasDeniedNotificationsPermission())
        localStorage.setHasDeniedNotificationsPermission()
        localStorage.setTeamFavorites(listOf(TeamFavorite().also { it.setTeamID(3002) }))
        // The team is saved under league 2 and read back by that key from favoriteTeamsMap.
        localStorage.saveFavoriteTeam(Team().also { it.TeamID = 800001; it.League = 2 }, 2)

        val restarted = LocalStorage.from(application)
        assertTrue(restarted.hasDeniedNotificationsPermission())
        assertEquals(listOf(3002), restarted.getTeamFavorites()!!.map { it.getTeamID() })
        assertEquals(800001, restarted.favoriteTeamsMap[2]!!.TeamID)
    }
}
