/*
 * Opens the notification settings screen for one team and checks the result of switching an alert
 * type on. On success the type is written to local storage and its toggle shows as on. On a failed
 * request the error dialog appears, no toggle is left on and nothing is stored. Each test launches
 * through launch(), which keeps the scenario so that close() can end it after the test.
 */
package dalvilin.sports.activities

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText
import dalvilin.sportsdata.data.SportsConstants.NotificationCategory
import dalvilin.sportsdata.data.Team

@RunWith(RobolectricTestRunner::class)
class SetNotificationsActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val storage = LocalStorage.from(application)
    /**
     * Null until a test calls launch(). close() then skips it, so a test that fails before
     * launching does not throw again in teardown.
     */
    private var scenario: ActivityScenario<SetNotificationsActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    /**
     * The screen receives the team as a Serializable or Parcelable extra, built here with only its
     * id and name set.
     */
    private fun launch(category: Int, teamId: Int, teamName: String) {
        val team = Team().apply { TeamID = teamId; TeamName = teamName }
        scenario = ActivityScenario.launch<SetNotificationsActivity>(Intent(application, SetNotificationsActivity::class.java)
            .putExtra("notificationCategory", category).putExtra("EXTRA_TEAM", team).putExtra("leagueID", 2))
    }

    @Test
    fun trackedTeamAlertTypeTurnedOnIsStored() {
        // Asks the web service for league 2's favourite team id, so the screen's request uses an
        // id that the service knows.
        val teamId = runBlocking { NetworkModule_ProvideWebServiceFactory.create { application }.get().getFavoriteTeamId(2) }
        launch(NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM, teamId, "My Players")
        rule.onNodeWithText("Final score").performClick()
        // The write to storage happens after the request returns, so the test polls the map
        // instead of reading it at once.
        rule.waitUntil(10_000) { storage.customTeamNotifications[teamId] != null }
        // After one tap the stored list for this team holds exactly one type, 3.
        assertEquals(listOf(3), storage.customTeamNotifications[teamId])
        // The third toggleable row, at index 2, is the one the "Final score" tap switched on.
        rule.onAllNodes(isToggleable())[2].assertIsOn()
    }

    @Test
    fun failedRequestTurnsTheAlertBackAndShowsTheError() {
        // A team id for which the add request fails, as this test expects.
        launch(NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM, 799999, "Gone")
        rule.onNodeWithText("Final score").performClick()
        rule.waitForText("Error adding notification")
        // The error dialog's window can show before the list redraws its rows
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isEmpty() }
        // The failed add must leave storage empty for every team, not just this one.
        assertTrue(storage.customTeamNotifications.isEmpty())
    }
}
