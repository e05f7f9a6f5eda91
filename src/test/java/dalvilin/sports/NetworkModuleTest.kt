/*
 * Exercises WebService and the notification repository, built by the generated Hilt factories,
 * against the local data server that DataServerRule starts on port 8089 before each test. Each
 * test adds data, reads it back, removes it and checks the list is empty again, each under its own
 * user id.
 */
package dalvilin.sports

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.modules.hilt.NetworkModule_ProvideNotificationRepositoryFactory
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {
    @get:Rule
    val dataServer = DataServerRule()

    /**
     * The factories take a Provider, so the application is wrapped in one and resolved only when
     * get() runs.
     */
    private val application = Provider { ApplicationProvider.getApplicationContext<Application>() }

    @Test
    fun favoriteTeamIsAddedListedAndDeleted() = runBlocking {
        val webService = NetworkModule_ProvideWebServiceFactory.create(application).get()
        webService.addFavoriteTeam("user-teams", 3002)
        assertEquals(listOf("Lake Forge"), webService.getFavoriteTeams("user-teams").map { it.TeamName })
        webService.deleteFavoriteTeam("user-teams", 3002)
        assertTrue(webService.getFavoriteTeams("user-teams").isEmpty())
        // For league 2 and conference 101 the server data lists teams 1001 and 1002, in that
        // order.
        assertEquals(listOf(1001, 1002), webService.getTeamsWithConference(2, 101)!!.map { it.TeamID })
    }

    @Test
    fun sentAlertsOfAlertedTeamAreFetchedThenCleared() = runBlocking {
        // The factory itself is handed to the repository factory as the Provider it expects,
        // rather than a built WebService.
        val webService = NetworkModule_ProvideWebServiceFactory.create(application)
        val notificationRepository = NetworkModule_ProvideNotificationRepositoryFactory.create(webService).get()
        notificationRepository.addTeamNotification("app", "user-alerts", 3001, 1, listOf(1, 2), null, null, null)
        val alerts = notificationRepository.getSentNotifications("app", "user-alerts")
        // The second alert has GameID 0 and carries news item 502 instead.
        assertEquals(listOf(30001, 0), alerts.map { it.GameID })
        assertEquals("Final: Sun Ridge 101, North Port 108", alerts[0].AlertText)
        assertEquals(502, alerts[1].NewsItemID)
        notificationRepository.deleteSentNotifications("app", "user-alerts")
        assertTrue(notificationRepository.getSentNotifications("app", "user-alerts").isEmpty())
    }
}
