/*
 * Checks the rankings tab for two leagues, each starting from RootActivity under the dashboard
 * rule for that league. For league 59, the ranking type menu swaps one ranked list for another.
 * For league 55, a player row starts the player screen, scrolling to the end loads a further page,
 * and the search box narrows the list.
 */
package dalvilin.sports.modules.dashboard.rankings

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.player.tennis.TennisPlayerActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class CombatRankingsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 59)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun theRankingTypeMenuSwitchesTheList() {
        rule.waitForText("Rankings")
        rule.onNodeWithText("Rankings").performClick()
        rule.waitForText("Diego Ramos")
        rule.onNodeWithText("24-2-0").assertExists()

        // Tapping the current type opens the menu, and the second tap picks another type. The old
        // leader must then be gone, so the list is replaced rather than extended.
        rule.onNodeWithText("Pound for Pound").performClick()
        rule.onNodeWithText("Heavyweight").performClick()
        rule.waitForText("Tyson Hale")
        rule.onNodeWithText("Diego Ramos").assertDoesNotExist()
        // a fighter with no record yet
        rule.onNodeWithText("Kofi Mensah").assertExists()
    }
}

@RunWith(RobolectricTestRunner::class)
class TennisRankingsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 55)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    /**
     * Shared entry step for both tennis tests: it opens the Players tab and waits for a first-page
     * name.
     */
    private fun openRankings() {
        rule.waitForText("Players")
        rule.onNodeWithText("Players").performClick()
        rule.waitForText("Jonas Berg")
    }

    @Test
    fun rankingsOpenAPlayerAndLoadTheNextPageAtTheEnd() {
        openRankings()
        rule.onNodeWithText("Rafael Costa").performClick()
        // Robolectric only records the started intent, so the test reads it back instead of seeing
        // a new screen.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TennisPlayerActivity::class.java.name, intent.component!!.className)

        // Requiring a vertical scroll range narrows the match to a vertically scrolling list among
        // the nodes that accept scroll-to-index.
        val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // Scrolling to index 20 brings the list's end into view, and Sam Stone is awaited as a row
        // from the following page. Scrolling to index 21 then needs the list to hold at least 22
        // rows.
        list.performScrollToIndex(20)
        rule.waitForText("Sam Stone")
        list.performScrollToIndex(21)
        rule.onNodeWithText("Tom Tate").assertExists()
    }

    @Test
    fun searchNarrowsTheRanking() {
        openRankings()
        rule.onNode(hasSetTextAction()).performTextInput("cost")
        // Polls for up to 10 000 ms until Jonas Berg leaves the list, because an immediate
        // assertion could run before the search result arrives. The lowercase query is then
        // expected to keep Rafael Costa.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Jonas Berg").fetchSemanticsNodes().isEmpty() }
        rule.waitForText("Rafael Costa")
    }
}
