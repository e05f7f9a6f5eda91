/*
 * Drives the dashboard for league 57 under Robolectric and checks the golf leaderboard page
 * through Compose semantics. DashboardRule runs first (order 0), so its setup is in place before
 * the compose rule starts RootActivity (order 1). One test checks that rows appear top to bottom
 * by position and that scrolling to the end of the list loads another page. The other test flips
 * the header between the totals columns and the per-round columns and back.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

// the rounds header is 350dp wide
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class GolfLeaderboardPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 57)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun leaderboardListsPlayersByPositionAndLoadsTheNextPageAtTheEnd() {
        rule.waitForText("Adam Archer")
        rule.onNodeWithText("Bayside Championship").assertExists()
        rule.onNodeWithText("Round 2 completed").assertExists()
        // Each name's node is reduced to its top edge in root coordinates. The rows are in order
        // only if sorting these values leaves them unchanged: for example, [100, 180, 260] passes,
        // while [100, 260, 180] fails.
        val top = listOf("Adam Archer", "Ian Irwin", "Nick Nash").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(top.sorted(), top)
        // Exactly three nodes must carry the "T2" label, so a count of two or four fails.
        rule.onAllNodesWithText("T2").assertCountEquals(3)

        // tournament info, rounds header, 20 players, then the footer
        val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // With the layout above, index 0 is the info, 1 is the header, 2 to 21 are the players and
        // 22 is the footer. Reaching the footer requests the next page, and the test waits for a
        // name from that page. Index 24 exists only after that page has been appended.
        list.performScrollToIndex(22)
        rule.waitForText("Owen Ortiz")
        list.performScrollToIndex(24)
        rule.onNodeWithText("Tom Tate").assertExists()
    }

    @Test
    fun theHeaderArrowSwitchesBetweenTheTotalsAndTheRounds() {
        rule.waitForText("Adam Archer")
        // This value is present in the totals view, so the later "133" shows that the round view
        // has replaced it.
        rule.onNodeWithText("-11").assertExists()
        // The arrow is the first clickable node that shares a parent with the "Curr" heading.
        // After the click the headings change, so the arrow is found again by its "R1" sibling to
        // switch back.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("Curr"))).onFirst().performClick()
        rule.onNodeWithText("R1").assertExists()
        rule.onNodeWithText("Curr").assertDoesNotExist()
        rule.onNodeWithText("133").assertExists()

        rule.onAllNodes(hasClickAction() and hasAnySibling(hasText("R1"))).onFirst().performClick()
        rule.onNodeWithText("Curr").assertExists()
    }
}
