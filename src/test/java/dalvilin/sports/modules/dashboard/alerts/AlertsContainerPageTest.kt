/*
 * Drives the Alerts tab of the root screen against the web service's notification store. Each test
 * subscribes the user to a team with subscribe() and reads what the service sent with sent(). The
 * tests check that opening the list clears the sent alerts on the server, that tapping a game
 * alert opens the game, and that the delete button clears everything only after OK.
 */
package dalvilin.sports.modules.dashboard.alerts

import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText

// Wide enough for the whole tab bar
@Config(qualifiers = "w800dp")
@RunWith(RobolectricTestRunner::class)
class AlertsContainerPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The repository is built on a web service made from the same application context the activity
     * uses, so both see one store.
     */
    private val repository = NetworkModule.provideNotificationRepository(NetworkModule.provideWebService(application))

    /**
     * Read from storage on each call rather than cached, so the id matches whatever the running
     * app holds.
     */
    private fun userUID() = LocalStorage.from(application).userUID

    // The stand-in sends the final scores and news of the teams the user gets alerts for
    private fun subscribe(teamId: Int) = runBlocking { repository.addTeamNotification("sports", userUID(), teamId, 3, null, null, null, null) }

    private fun sent() = runBlocking { repository.getSentNotifications("sports", userUID()) }

    /**
     * The tab bar is composed asynchronously; waiting for the label avoids clicking a node that
     * does not exist yet.
     */
    private fun openAlerts() {
        rule.waitForText("Alerts")
        rule.onNodeWithText("Alerts").performClick()
    }

    @Test
    fun listsTheUsersAlertsClearsThemOnTheServerAGameAlertOpensTheGameAndClearAllEmptiesTheList() {
        // Subscribing before the tab opens means the first load already has the team's alerts.
        subscribe(1001)
        openAlerts()
        rule.waitForText("Dale throws three touchdowns as Harbor City win")
        // Showing the list is enough to delete the alerts on the server; no delete button has been
        // pressed at this point.
        assertTrue(sent().isEmpty())

        // A substring match, because the alert text continues past the team name.
        rule.onNodeWithText("Final: Stone Valley", substring = true).performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component!!.className)
        // The started GameActivity carries game id 10001 for this alert.
        assertEquals(10001, intent.getIntExtra("gameID", 0))

        rule.onNodeWithContentDescription("delete notifications").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("No alerts received")
    }

    @Test
    fun clearAllDeletesTheServersAlertsOnlyAfterTheConfirm() {
        openAlerts()
        rule.waitForText("No alerts received")
        // Subscribing after the empty list has shown leaves three alerts on the server that the
        // screen has not cleared.
        subscribe(1001)

        rule.onNodeWithContentDescription("delete notifications").performClick()
        rule.onNodeWithText("Cancel").performClick()
        // Cancel sends nothing, so all three alerts are still on the server.
        assertEquals(3, sent().size)

        rule.onNodeWithContentDescription("delete notifications").performClick()
        rule.onNodeWithText("OK").performClick()
        // The delete runs after OK asynchronously, so the server count is polled until it reaches
        // zero.
        rule.waitUntil(10_000) { sent().isEmpty() }
        rule.onNodeWithText("No alerts received").assertExists()
    }
}
