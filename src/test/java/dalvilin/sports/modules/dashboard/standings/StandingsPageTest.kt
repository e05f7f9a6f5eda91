/*
 * Checks the standings tab for league 2 opened from RootActivity. It covers a conference's rows in
 * place order with a legend for their mark prefixes, switching to another conference, the bracket
 * button, and a row tap. Row order is checked by comparing top edges in root coordinates, and
 * started screens are read from the intents Robolectric records.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.PlayoffBracketActivity
import dalvilin.sports.modules.dashboard.events.hasText
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class StandingsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    private fun openStandings() {
        rule.waitForText("Standings")
        rule.onNodeWithText("Standings").performClick()
        rule.waitForText("x-Harbor City")
    }

    /**
     * Returns the node's top edge in root coordinates, where a smaller value is higher on screen.
     * fetchSemanticsNode fails unless the text matches exactly one node.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun standingsListTheConferenceInPlaceOrderWithTheLegendOfItsMarks() {
        openStandings()
        // With tops of, say, 120 and 200, the clinched team sits above the eliminated one, as the
        // test expects.
        assertTrue(top("x-Harbor City") < top("e-Stone Valley"))
        assertFalse(rule.hasText("Red Mesa"))
        assertTrue(rule.hasText("x Clinched playoff spot") && rule.hasText("e Eliminated from playoff contention"))
    }

    @Test
    fun anotherConferenceShowsItsTable() {
        openStandings()
        rule.onNodeWithText("West Conference").performClick()
        rule.waitForText("y-Red Mesa")
        assertTrue(top("y-Red Mesa") < top("Pine Bay"))
        assertFalse(rule.hasText("x-Harbor City"))
    }

    @Test
    fun bracketIconOpensTheLeaguesPlayoffBracket() {
        openStandings()
        val tab = rule.onNode(hasText("East Conference") and hasClickAction()).fetchSemanticsNode().boundsInRoot
        // The button is found by position: it is clickable, its right edge is at or left of the
        // tab's left edge, and its vertical centre lies within the tab's top and bottom. For a tab
        // at left 120, top 100 and bottom 148, a node with right 110 and centre y 124 matches.
        // onNode fails unless exactly one node does.
        rule.onNode(hasClickAction() and SemanticsMatcher("left of the tabs") {
            it.boundsInRoot.right <= tab.left && it.boundsInRoot.center.y in tab.top..tab.bottom
        }).performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PlayoffBracketActivity::class.java.name, started.component!!.className)
        // The bracket screen receives season 2026 and league 2 as extras.
        assertEquals(2026, started.getIntExtra("playoffSeason", 0))
        assertEquals(2, started.getIntExtra("leagueID", 0))
    }

    @Test
    fun rowTapOpensTheTeam() {
        openStandings()
        rule.onNodeWithText("e-Stone Valley").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, started.component!!.className)
        assertEquals(1002, started.getIntExtra("teamID", 0))
        // The row shows the team with its e- mark, while the extra carries the plain name.
        assertEquals("Stone Valley", started.getStringExtra("teamName"))
    }
}
