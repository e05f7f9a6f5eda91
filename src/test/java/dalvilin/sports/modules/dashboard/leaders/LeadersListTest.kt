/*
 * Two test classes for league leaders. The first composes a single leader row in a bare compose
 * host and swaps through cases by changing one state index, checking how each stat value is
 * formatted by sport and stat type. The second opens the Leaders tab of the root screen and checks
 * the lists of player and team leaders, switching stats and the teams toggle. It also checks the
 * details or team screen that a tapped entry starts, with its extras.
 */
package dalvilin.sports.modules.dashboard.leaders

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dalvilin.sportsdata.data.BaseballStatType
import dalvilin.sportsdata.data.HockeyStatType
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.waitForText

@RunWith(AndroidJUnit4::class)
class LeadersListTest {
    // The compose test host is a plain ComponentActivity, which the app's manifest does not declare
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // Registering the activity lets the compose rule launch its host; order 0 makes this
            // run before that launch.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    /**
     * Only the league and sport ids are set; they select how the row formats its value.
     */
    private fun league(leagueId: Int, sportId: Int) = League().apply { LeagueID = leagueId; SportID = sportId }

    private fun player(name: String, value: Float, value2: Float? = null) = Player().apply {
        firstName = name
        lastName = "Leader"
        playerName = "$name Leader"
        statValue = value
        statValue2 = value2
    }

    @Test
    fun formatsEachStatBySportAndStatType() {
        // Expected texts: 0.3124 batting average shows as ".312", wins of 15 with 3 show as "12",
        // plus-minus 7.6 shows as "+7", and league 12's stat 0 of 11.8 shows as "11".
        val cases = listOf(
            Triple(league(1, 1), BaseballStatType.BASEBALL_STAT_BATTINGAVG.type().id, player("Avg", 0.3124f)) to ".312",
            Triple(league(1, 1), BaseballStatType.BASEBALL_STAT_WINS.type().id, player("Wins", 15f, 3f)) to "12",
            Triple(league(6, 4), HockeyStatType.HOCKEY_STAT_PLUSMINUS.type().id, player("PlusMinus", 7.6f)) to "+7",
            Triple(league(12, 5), 0, player("Goals", 11.8f)) to "11",
        )
        // Compose state, so each assignment recomposes the content with the next case.
        var index by mutableIntStateOf(0)
        rule.setContent {
            val (league, statTypeId, player) = cases[index].first
            LeagueLeaderItem(league, statTypeId, player, onClick = {})
        }
        for ((i, case) in cases.withIndex()) {
            // The index is changed on the UI thread, and the text is checked only after the
            // recomposition it triggers.
            rule.runOnIdle { index = i }
            rule.onNodeWithText(case.second).assertExists()
        }
        // Soccer rows show the player's full name, other sports first and last name
        rule.onNodeWithText("Goals Leader").assertExists()
    }
}

// Wide enough for the Leaders tab in the tab bar
@Config(qualifiers = "w800dp")
@RunWith(RobolectricTestRunner::class)
class LeagueLeadersPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    /**
     * Waits for the tab before clicking it, then waits for a player name so the list has loaded.
     */
    private fun openLeaders() {
        rule.waitForText("Leaders")
        rule.onNodeWithText("Leaders").performClick()
        rule.waitForText("Marcus Dale")
    }

    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listsTheDefaultStatsLeadersThenAnotherStatsAndALeaderOpensThePlayer() {
        openLeaders()
        // Both percentages belong to the default stat's list.
        assertEquals(listOf(true, true), listOf(shows("312.0%"), shows("14.0%")))
        // Tapping the current stat name opens the picker, where another stat is chosen.
        rule.onNodeWithText("Pass Completions").performClick()
        rule.onNodeWithText("Rushing Average").performClick()
        rule.waitForText("5.1")
        // The new stat's values replace the old ones, so "312.0%" is gone.
        assertEquals(listOf(true, false), listOf(shows("2.4"), shows("312.0%")))
        rule.onNodeWithText("Terry Oakes").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PlayerDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(20002, started.getIntExtra("EXTRA_PLAYER_ID", 0))
    }

    @Test
    fun theTeamToggleListsTeamLeadersAndATeamOpensItsPage() {
        openLeaders()
        // The person and people toggles sit left of the stat picker, on its row
        val picker = rule.onNodeWithText("Pass Completions").fetchSemanticsNode().boundsInRoot
        // Clickable nodes centred on the picker's row and ending at or left of its left edge. The
        // one furthest right is the toggle next to the picker, the teams toggle.
        val teamsToggle = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.center.y in picker.top..picker.bottom && it.boundsInRoot.right <= picker.left }
            .maxBy { it.boundsInRoot.left }
        // Matches by semantics id, since the toggle has no text or description to match on.
        rule.onNode(SemanticsMatcher("teams toggle") { it.id == teamsToggle.id }).performClick()
        rule.waitForText("47.5%")
        // Team leaders replace player names, so "Marcus Dale" is no longer shown.
        assertEquals(listOf(true, true, false), listOf(shows("Third Down Percentage"), shows("41.2%"), shows("Marcus Dale")))
        rule.onNodeWithText("Red Mesa").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, started.component!!.className)
        // The team screen gets the league id, team id, name and nickname as extras.
        assertEquals(listOf(2, 1003, "Red Mesa", "Coyotes"), listOf(started.getIntExtra("leagueID", 0),
            started.getIntExtra("teamID", 0), started.getStringExtra("teamName"), started.getStringExtra("teamNickname")))
    }
}
