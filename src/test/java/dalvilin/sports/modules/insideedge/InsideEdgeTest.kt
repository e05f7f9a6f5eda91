/*
 * Checks the Inside Edge reasons screen for a game, and the weekly teams screen that leads to it.
 * Both are started directly through intents under the data server rule. reasons builds the launch
 * intent from a game id and the team whose reasons come first, then returns the scenario so a test
 * can inspect the activity later. The teams test checks on-screen order by comparing top edges and
 * reads the follow-up intent recorded on the activity.
 */
package dalvilin.sports.modules.insideedge

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DataServerRule
import dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivity
import dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class InsideEdgeTest {
    @get:Rule(order = 0)
    val dataServer = DataServerRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun reasons(gameId: Int, primaryTeamId: Int) = ActivityScenario.launch<InsideEdgeReasonsActivity>(
        Intent(context, InsideEdgeReasonsActivity::class.java)
            .putExtra(InsideEdgeReasonsActivity.EXTRA_GAME_ID, gameId)
            .putExtra(InsideEdgeReasonsActivity.EXTRA_PRIMARY_TEAM_ID, primaryTeamId))

    @Test
    fun theReasonsScreenShowsThePrimaryTeamsReasonsFirstThenTheOthers() {
        reasons(10002, 1001)
        rule.waitForText("Harbor City @ Red Mesa")
        // Primary team 1001 comes first: its header counts 8 reasons, and its Offense category
        // counts 5 of them.
        rule.onNodeWithText("8 reasons to like the Harbor City Gulls").assertExists()
        rule.onNodeWithText("Offense (5)").assertExists()
        // Tapping the other team's name switches to its 3 reasons, one of them under Defense.
        rule.onNodeWithText("Red Mesa").performClick()
        rule.waitForText("3 reasons to like the Red Mesa Coyotes")
        rule.onNodeWithText("Defense (1)").assertExists()
    }

    @Test
    fun anUnknownGameShowsTheErrorAndOkClosesTheScreen() {
        // Game 99999 is expected to be unknown, so the screen shows an error dialog. OK must then
        // finish the activity, which is checked through isFinishing.
        val scenario = reasons(99999, 1001)
        rule.waitForText("Error")
        rule.onNodeWithText("OK").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun theTeamsScreenListsTheWeeksTeamsByTheirReasonsAndATeamOpensItsGamesReasons() {
        val scenario = ActivityScenario.launch<InsideEdgeReasonsTeamsActivity>(
            Intent(context, InsideEdgeReasonsTeamsActivity::class.java)
                .putExtra(InsideEdgeReasonsTeamsActivity.EXTRA_LEAGUE_ID, 2)
                .putExtra(InsideEdgeReasonsTeamsActivity.EXTRA_WEEK, 15)
                .putExtra(InsideEdgeReasonsTeamsActivity.EXTRA_DATE, "2026-12-17"))
        rule.waitForText("Gulls")
        // For tops such as 100, 180, 260 and 340, the sorted list equals the original, so the four
        // teams run top to bottom in this order. Otters above Gulls would fail the check.
        val tops = listOf("Gulls", "Otters", "Coyotes", "Rams").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops.sorted(), tops)
        rule.onNodeWithText("Otters").performClick()
        scenario.onActivity {
            val started = shadowOf(it).nextStartedActivity
            assertEquals(InsideEdgeReasonsActivity::class.java.name, started.component!!.className)
            // Tapping Otters opens the reasons for game 10003, with team 1004 put first.
            assertEquals(10003, started.getIntExtra(InsideEdgeReasonsActivity.EXTRA_GAME_ID, 0))
            assertEquals(1004, started.getIntExtra(InsideEdgeReasonsActivity.EXTRA_PRIMARY_TEAM_ID, 0))
        }
    }
}
