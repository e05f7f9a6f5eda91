/*
 * Exercises the team screen for team 5001 of league 1 under Robolectric, with the dashboard rule
 * set up before an empty compose rule. Each test opens the screen through launch(), which passes
 * the league, team id, name and nickname as extras. The tests check the title and subtitle, the
 * month picker of the schedule with its rows, and the news tab. They also check that tapping a
 * game row or a news item starts the matching screen.
 */
package dalvilin.sports.modules.team

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.R
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.findText
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory
import dalvilin.sports.waitForText
import dalvilin.sports.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class TeamActivityTest {
    /**
     * Order 0 makes this the outer rule, so its setup for league 1 runs before the compose rule
     * and any launch.
     */
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 1)

    /**
     * The empty rule starts no activity; ActivityScenario opens the screen, and this rule only
     * finds and clicks nodes in its Compose content.
     */
    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun launch() = ActivityScenario.launch<TeamActivity>(Intent(ApplicationProvider.getApplicationContext(), TeamActivity::class.java)
        .putExtra("leagueID", 1).putExtra("teamID", 5001).putExtra("teamName", "Iron Bridge").putExtra("teamNickname", "Miners"))

    @Test
    fun teamPageOpensForTheTeam() {
        launch().onActivity { activity ->
            assertEquals("Iron Bridge", activity.title)
            assertEquals("Miners", activity.supportActionBar!!.subtitle)
        }
    }

    @Test
    fun scheduleShowsTheChosenMonthsGamesAndAGameOpens() {
        // The stand-in moves its dates with today, so the months are read from the team's games
        val webService = NetworkModule_ProvideWebServiceFactory.create { ApplicationProvider.getApplicationContext<Application>() }.get()
        // Fetches games 50001 and 50004 and formats their start times with the MMMM pattern into
        // full month names, the text the month picker is clicked by.
        val (september, july) = listOf(50001, 50004).map { DateTime(runBlocking { webService.getGame(it) }.startTime).toString("MMMM") }
        launch().use { scenario ->
            lateinit var activity: TeamActivity
            scenario.onActivity { activity = it }
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
            // Measures the list and lays it out at 480 by 800 pixels before each search, so rows
            // for the latest data are bound as views. While the list is not visible, no row counts
            // as found.
            fun laidOutRow(text: String): View? {
                list.measure(0, 0)
                list.layout(0, 0, 480, 800)
                return if (list.visibility == View.VISIBLE) list.findText(text) else null
            }
            // The season's last month, shown first, has none of the team's games
            waitOnMainLooper { activity.findViewById<View>(R.id.tvNoGamesScheduled)!!.visibility == View.VISIBLE }
            // Picks each month in turn: "W 5-3" must show in the first month and "W 6-2" must not,
            // and the reverse holds in the second.
            for ((month, shown, gone) in listOf(Triple(september, "W 5-3", "W 6-2"), Triple(july, "W 6-2", "W 5-3"))) {
                // onNode fails unless exactly one clickable node matches, so this click reaches
                // the month picker.
                rule.onNode(hasClickAction()).performClick()
                rule.onNodeWithText(month).performClick()
                // Waits until the chosen month's row is bound, and only then checks that the other
                // month's row is gone.
                waitOnMainLooper { laidOutRow(shown) != null }
                assertNull(laidOutRow(gone))
            }
            (laidOutRow("@ Cedar Falls")!!.parent as View).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(GameActivity::class.java.name, started.component!!.className)
            // Game 50004 is the one fetched for the second month picked, whose "@ Cedar Falls" row
            // was clicked.
            assertEquals(50004, started.getIntExtra("gameID", 0))
        }
    }

    @Test
    fun newsTabShowsTheTeamsOwnNewsAndOpensAnItem() {
        launch().use { scenario ->
            lateinit var activity: TeamActivity
            scenario.onActivity { activity = it }
            (activity.findViewById<View>(R.id.tabLayout)!!.findText("News")!!.parent as View).performClick()
            // Waits for the team's own item before checking that another team's item is absent.
            rule.waitForText("Iron Bridge sign a new closer")
            rule.onNodeWithText("Cedar Falls call up two pitchers").assertDoesNotExist()
            rule.onNodeWithText("Iron Bridge sign a new closer").performClick()
            // The opened URL carries the team id 5001, the news item id 101 and the league id 1 as
            // query values.
            assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.contains("/TeamNewsItem.aspx?teamID=5001&newsItemID=101&leagueID=1"))
        }
    }
}
