/*
 * Tests the alerts list screen for league 2 against the data that LocalStorage holds. Each test
 * either seeds storage before launch() or drives the UI and then reads storage back, so the shared
 * storage object links the setup to the assertions. The activity is started through
 * ActivityScenario, while the empty compose rule only finds and clicks nodes. close() releases the
 * opened scenario after each test.
 */
package dalvilin.sports.modules.notifications.list

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.LinkedList
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class NotificationsListActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val storage = LocalStorage.from(application)
    /**
     * Set by launch() so that close() can end the activity after each test.
     */
    private var scenario: ActivityScenario<NotificationsListActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun launch() {
        // The extra is the first stored league's LeagueID, so launch() needs at least one stored
        // league; an empty collection fails on index 0.
        val leagues = storage.leagues
        scenario = ActivityScenario.launch<NotificationsListActivity>(
            android.content.Intent(application, NotificationsListActivity::class.java).putExtra("leagueID", leagues[0].LeagueID))
    }

    @Test
    fun subscriptionsAreListedByGroup() {
        // Seeds one league-level subscription (key 4, one alert) and one team-level subscription
        // (team 1001, two alerts). The singular "1 alert" and plural "2 alerts" labels are
        // expected from these list sizes.
        storage.setNotificationsLeagues(hashMapOf(4 to LinkedList(listOf(1))))
        storage.setNotificationsTeams(hashMapOf(1001 to LinkedList(listOf(1, 3))))
        launch()
        rule.waitForText("Harbor City")
        rule.onNodeWithText("Pro Basketball").assertExists()
        rule.onNodeWithText("1 alert").assertExists()
        rule.onNodeWithText("2 alerts").assertExists()
    }

    /**
     * Launches the list, picks the football league through Add League, and taps the alert named by
     * title. It returns only once storage holds an entry for league 2, waiting up to 10 seconds,
     * so callers read storage after the save rather than racing it.
     */
    private fun addFootballAlert(title: String) {
        launch()
        rule.onNodeWithText("Add League").performClick()
        rule.onNodeWithText("Pro Football").performClick()
        rule.waitForText(title)
        rule.onNodeWithText(title).performClick()
        rule.waitUntil(10_000) { storage.notificationsLeagues[2] != null }
    }

    @Test
    fun addingALeaguesAlertsStoresThemAndListsTheLeague() {
        addFootballAlert("Game start")
        // The tapped alert is stored under league 2 as the one-element list [1].
        assertEquals(listOf(1), storage.notificationsLeagues[2])
        // Only a team's alerts keep the reminder's times
        rule.onNodeWithText("Game reminder").assertDoesNotExist()
        // When more than one Back node exists, the last one in the tree is clicked. Returning to
        // the list then shows the new league's count.
        rule.onAllNodesWithContentDescription("Back").onLast().performClick()
        rule.waitForText("1 alert")
    }

    @Test
    @Config(qualifiers = "w800dp")
    fun aLeaguesAlertsBringItsFinalScoresToTheAlertsTab() {
        addFootballAlert("Final score")
        // The list activity is closed before the dashboard starts. The dashboard's scenario is
        // closed by use when the block ends.
        scenario!!.close()
        ActivityScenario.launch(RootActivity::class.java).use {
            rule.waitForText("Alerts")
            rule.onNodeWithText("Alerts").performClick()
            rule.waitForText("Final: Red Mesa", substring = true)
        }
    }

    @Test
    fun handicapperPickLeaguesAreSaved() {
        // Seeds pick key 1 with [2]. After the tap adds league 4, storage should hold [2, 4] in
        // that order, and the row label should read "2 alerts".
        storage.setPickNotifications(hashMapOf(1 to listOf(2)))
        launch()
        rule.waitForText("Sam Ridley")
        rule.onNodeWithText("Sam Ridley").performClick()
        rule.onNodeWithText("Pro Basketball").performClick()
        rule.onAllNodesWithContentDescription("Back").onLast().performClick()
        rule.waitForText("2 alerts")
        assertEquals(listOf(2, 4), storage.getPickNotificationsForTout(1))
    }
}
