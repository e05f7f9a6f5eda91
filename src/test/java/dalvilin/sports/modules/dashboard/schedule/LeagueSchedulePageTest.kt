/*
 * Checks the schedule page that RootActivity shows first, for two leagues. For league 59, the Live
 * & Completed and Scheduled tabs each show only their own events, and the chosen tab survives
 * recreation of the activity. Tapping an event there starts the matches screen with its event id.
 * For league 61, each series tab shows the races of one series.
 */
package dalvilin.sports.modules.dashboard.schedule

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.CombatMatchesActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class LeagueSchedulePageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 59)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun scheduleListsStartedAndScheduledEventsApartAndAnEventOpensItsMatches() {
        // The first tab is the default: Fight Night 88 shows, while the scheduled Fight Night 89
        // does not.
        rule.waitForText("Fight Night 88")
        rule.onNodeWithText("Fight Night 89").assertDoesNotExist()
        rule.onNodeWithText("Scheduled").performClick()
        rule.waitForText("Fight Night 89")
        rule.onNodeWithText("Fight Night 88").assertDoesNotExist()
        // a rotation keeps the chosen tab with its list
        rule.activityRule.scenario.recreate()
        rule.waitForText("Fight Night 89")
        rule.onNodeWithText("Scheduled").assertIsSelected()

        rule.onNodeWithText("Live & Completed").performClick()
        rule.waitForText("Fight Night 88")
        rule.onNodeWithText("Fight Night 88").performClick()
        // The intent carries event 5901, the same event CombatMatchesActivityTest launches
        // directly.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(CombatMatchesActivity::class.java.name, intent.component!!.className)
        assertEquals(5901, intent.getIntExtra("eventID", 0))
    }
}

@RunWith(RobolectricTestRunner::class)
class RacingSchedulePageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 61)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun seriesTabsShowOneSeriesEachWithoutLoadingAgain() {
        rule.waitForText("Winter 400")
        rule.onNodeWithText("Frost 250").assertDoesNotExist()
        rule.onNodeWithText("Truck Series").performClick()
        // assertExists runs right after the click with no wait, which is how the test checks that
        // switching series needs no further load. The truck race must already be on screen.
        rule.onNodeWithText("Frost 250").assertExists()
        rule.onNodeWithText("Winter 400").assertDoesNotExist()
    }
}
