/*
 * Builds a team through the web service, adds a player to it on one screen, and removes the player
 * on a second screen. After each step it checks the team's player list by querying the service
 * directly. The two screens run one after the other, each in its own scenario that use closes, so
 * they never overlap.
 */
package dalvilin.sports.activities

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class TeamPlayersActivitiesTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val webService = NetworkModule.provideWebService(application)

    /**
     * Lets the compose UI settle before asking the service, so the poll in waitUntil rereads the
     * list after each frame.
     */
    private fun teamPlayers(teamId: Int): List<Int> {
        rule.waitForIdle()
        return runBlocking { webService.getTeamPlayers(teamId) }
    }

    @Test
    fun addingAndRemovingPlayersChangeTheTeam() {
        // The team exists on the service before either screen opens, so both screens can work on
        // its TeamID.
        val team = runBlocking { webService.addCustomTeam(2, "Bench") }
        ActivityScenario.launch<AddFavoritePlayersActivity>(Intent(application, AddFavoritePlayersActivity::class.java).putExtra("EXTRA_TEAM", team)).use {
            // Typing "oak" into the only text field searches players; the match "Terry Oakes" must
            // appear before it can be tapped.
            rule.onNode(hasSetTextAction()).performTextInput("oak")
            rule.waitForText("Terry Oakes")
            rule.onNodeWithText("Terry Oakes").performClick()
            // The add is asynchronous, so the test polls until the service lists only player 20002
            // for the team.
            rule.waitUntil(10_000) { teamPlayers(team.TeamID) == listOf(20002) }
        }
        ActivityScenario.launch<FTEditPlayersActivity>(Intent(application, FTEditPlayersActivity::class.java).putExtra("EXTRA_TEAM", team)).use {
            rule.waitForText("Terry Oakes")
            rule.onNodeWithText("Remove").performClick()
            // Both the service list and the visible row must empty: the first proves the removal
            // was sent, the second that the screen redrew.
            rule.waitUntil(10_000) { teamPlayers(team.TeamID).isEmpty() }
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("Terry Oakes")).fetchSemanticsNodes().isEmpty() }
        }
    }
}
