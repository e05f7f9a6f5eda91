/*
 * Opens SetNotificationsActivity for one team in league 2 and drives its settings sheet through
 * three rounds, each ended by a back press that saves the choice. Storage is polled after each
 * back press because the save lands asynchronously. Each round builds on the stored result of the
 * one before, so the steps must run in this order.
 */
package dalvilin.sports.modules.notifications.settings

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.SetNotificationsActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText
import dalvilin.sportsdata.data.SportsConstants.NotificationCategory
import dalvilin.sportsdata.data.Team

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsBottomSheetTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    // The sheet loads its news sources in an effect; a standard dispatcher resumes that effect on the main
    // thread, as the app does, where the default one resumes it on the loading thread while the sheet composes.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule(StandardTestDispatcher())

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val storage = LocalStorage.from(application)
    private var scenario: ActivityScenario<SetNotificationsActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun clickWhenShown(text: String) {
        rule.waitForText(text)
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun sheetSavesNewsSourcesAndReminderTimesAndAnEmptyChoiceTurnsTheAlertOff() {
        // The team is passed whole as an extra, with only TeamID and TeamName filled, alongside
        // the category and the league.
        val team = Team().apply { TeamID = 1001; TeamName = "Harbor City" }
        scenario = ActivityScenario.launch<SetNotificationsActivity>(Intent(application, SetNotificationsActivity::class.java)
            .putExtra("notificationCategory", NotificationCategory.NOTIFICATION_CATEGORY_TEAM).putExtra("EXTRA_TEAM", team).putExtra("leagueID", 2))
        clickWhenShown("News")
        clickWhenShown("Wire")
        Espresso.pressBack()
        // Waits up to 10 seconds until the first save creates the team's entry. The second wait
        // then needs that list to reach two entries.
        rule.waitUntil(10_000) { storage.notificationsTeams[1001] != null }
        clickWhenShown("Game reminder")
        clickWhenShown("15 minutes")
        Espresso.pressBack()
        rule.waitUntil(10_000) { storage.notificationsTeams[1001]?.size == 2 }
        // After both saves, the news sources are [1] from picking Wire and the reminder times are
        // [15] from the 15 minutes choice. The team's alert list then holds two IDs, [56, 82].
        assertEquals(listOf(1), storage.getTeamNewsSources(1001))
        assertEquals(listOf(15), storage.getTeamNotificationReminderTimes(1001))
        assertEquals(listOf(56, 82), storage.notificationsTeams[1001])
        // The gear of an alert that is on reopens the sheet; an empty choice turns the alert off.
        rule.onNodeWithText("News").onChildren().filterToOne(hasClickAction() and !isToggleable()).performClick()
        // Tapping Wire again deselects the only chosen source, leaving an empty choice.
        clickWhenShown("Wire")
        Espresso.pressBack()
        // The team's list is expected to shrink to [82], with the other ID removed.
        rule.waitUntil(10_000) { storage.notificationsTeams[1001] == listOf(82) }
    }
}
