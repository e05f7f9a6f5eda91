/*
 * Tests the dashboard's tab bar and league switching, starting from league 4 at 800dp wide.
 * shows() reports presence without asserting, so a test can check that something is absent as well
 * as present. Each test first waits for the games page's heading, which marks the first load as
 * done.
 */
package dalvilin.sports.modules.root

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.waitForText

// Wide enough for the whole tab bar
@Config(qualifiers = "w800dp")
@RunWith(RobolectricTestRunner::class)
class RootActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 4)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    /**
     * fetchSemanticsNodes returns an empty list rather than failing when nothing matches.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun opensOnTheGamesTabWithTheLeaguesTabs() {
        rule.waitForText("Basketball games")
        for (tab in listOf("Games", "Teams", "Standings", "News", "Leaders", "Players", "Alerts", "More")) {
            assertTrue(tab, shows(tab))
        }
    }

    @Test
    fun tabTapSwitchesThePage() {
        rule.waitForText("Basketball games")
        rule.onNodeWithText("Players").performClick()
        rule.waitForText("Find Players")
        assertEquals(false, shows("Basketball games"))
    }

    @Test
    fun leaguePickedInTheStripChangesTheActiveLeagueAndTabs() {
        rule.waitForText("Basketball games")
        // Tapping a league in the strip switches the active league, and the golf league's tabs
        // replace the basketball ones.
        rule.onNodeWithText("Pro Golf").performClick()
        // The league lacks the Games tab: its first tab's page opens
        rule.waitForText("Bayside Championship")
        assertTrue(shows("Leaderboard") && shows("Schedule"))
        assertEquals(false, shows("Games"))
    }

    @Test
    fun leaguePickedInTheBottomSheetChangesTheActiveLeague() {
        rule.waitForText("Basketball games")
        // The league picker is the tab bar's leftmost control
        val bottom = rule.onRoot().fetchSemanticsNode().boundsInRoot.bottom
        val picker = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { it.boundsInRoot.top > bottom - with(rule.density) { 64.dp.toPx() } }
            .minBy { it.boundsInRoot.left }
        // The chosen node is found again by its semantics id and clicked through its OnClick
        // action, because it is matched by id rather than by text.
        rule.onNode(SemanticsMatcher("league picker") { it.id == picker.id }).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForText("Select Active League")
        // When the name appears more than once, the last match in the tree is clicked.
        rule.onAllNodesWithText("Men's Tennis").onLast().performClick()
        rule.waitForText("Tournaments")
    }
}
