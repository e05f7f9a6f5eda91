/*
 * Tests the games tab of the root screen for a basketball, a football and a college league. A
 * shared base class sets up the dashboard rule and the compose rule for a given league, on a tall
 * screen. Helper extensions on the root rule check whether text is present, tap the arrows beside
 * the date label, and pick the header's icon buttons by their position from the end. The tests
 * cover date and week navigation, live mode, the list and grid layouts kept across recreation,
 * opening a game, and conference filtering.
 */
package dalvilin.sports.modules.dashboard.events

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.rules.ActivityScenarioRule
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game

/**
 * Short name for the rule type createAndroidComposeRule<RootActivity>() returns, so the helpers
 * below can extend it.
 */
typealias RootRule = AndroidComposeTestRule<ActivityScenarioRule<RootActivity>, RootActivity>

/**
 * Uses exact, whole-text matching, so "Red Mesa" is false when only "Red Mesa, Pine Bay" is on
 * screen.
 */
fun RootRule.hasText(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** Clicks beside the date label, where the previous (-1) or next (1) arrow is. */
fun RootRule.clickArrow(label: String, direction: Int) {
    val bounds = onNodeWithText(label).fetchSemanticsNode().boundsInRoot
    // The arrow sits 63 dp from the label's centre. At density 2 that is 126 px, so a label
    // centred at x=300 gets a tap at 426 for next and 174 for previous.
    val x = bounds.center.x + direction * with(density) { 63.dp.toPx() }
    onRoot().performTouchInput { click(Offset(x, bounds.center.y)) }
}

// The icon buttons of the games header, counted from the last: 0 grid, 1 list, 2 leaders
fun RootRule.headerButton(fromLast: Int): SemanticsNodeInteraction {
    // Buttons with no Text property, which leaves only the icon buttons.
    val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    // Counts back from the end. With 5 icon buttons, fromLast 0 picks index 4 and fromLast 2 picks
    // index 2.
    return onAllNodes(buttons)[onAllNodes(buttons).fetchSemanticsNodes().size - 1 - fromLast]
}

// A tall screen, so that a day's games, the footer and the bye row all show
@Config(qualifiers = "h1000dp")
abstract class GamesTabTest(leagueId: Int) {
    /**
     * Outer rule, set up before the activity rule below launches RootActivity.
     */
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()
}

@RunWith(RobolectricTestRunner::class)
class BasketballGamesTest : GamesTabTest(leagueId = 4) {

    @Test
    fun showsTheDaysGamesWithTheirScores() {
        rule.waitForText("Lake Forge")
        rule.onNodeWithText("Basketball games").assertExists()
        rule.onNodeWithText("51").assertExists()
        rule.onNodeWithText("48").assertExists()
        // 108 belongs to yesterday's games, so it must not appear on today's list.
        assertEquals(false, rule.hasText("108"))
    }

    @Test
    fun nextArrowShowsTomorrowsGamesAndPreviousComesBack() {
        rule.waitForText("Lake Forge")
        rule.clickArrow("Today", 1)
        rule.waitForText("Tomorrow")
        // Both conditions are checked in one poll, so the old day's team is gone and the new day's
        // team is loaded at the same moment.
        rule.waitUntil(10_000) { !rule.hasText("Lake Forge") && rule.hasText("North Port") }
        rule.clickArrow("Tomorrow", -1)
        rule.waitForText("Lake Forge")
    }

    @Test
    fun aDatePickedInTheCalendarShowsThatDatesGames() {
        rule.waitForText("Lake Forge")
        // Tapping the date label opens the calendar; a long press on it opens live mode instead.
        rule.onNodeWithText("Today").performClick()
        // The day number can show more than once in the calendar, so the first match is taken.
        rule.onAllNodesWithText(DateTime.now().minusDays(1).dayOfMonth.toString()).onFirst().performClick()
        rule.waitForText("Yesterday")
        rule.waitForText("108")
        assertEquals(false, rule.hasText("Lake Forge"))
    }

    @Test
    fun liveModeListsOnlyTheLiveGames() {
        rule.waitForText("Sun Ridge")
        rule.onNodeWithText("Today").performTouchInput { longClick() }
        rule.waitForText("Live Games")
        rule.waitUntil(10_000) { rule.hasText("Lake Forge") && !rule.hasText("Sun Ridge") }
    }

    @Test
    fun theGridLayoutIsStoredAndKeptWhenTheActivityIsRecreated() {
        rule.waitForText("Lake Forge")
        // "more" only shows in the grid layout, so it is absent while the default list shows.
        assertEquals(false, rule.hasText("more"))
        rule.headerButton(0).performClick()
        rule.waitForText("more")
        assertEquals(GamesLayoutStyle.GAMES_LAYOUT_GRID, LocalStorage.from(rule.activity).gamesLayoutStyle)
        // Recreation rebuilds the activity from scratch, so the grid that comes back proves the
        // layout was read from storage.
        rule.activityRule.scenario.recreate()
        // The team abbreviation "LFB" shows once the grid has loaded again.
        rule.waitForText("LFB")
        rule.onAllNodesWithText("more").onFirst().assertExists()
        rule.headerButton(1).performClick()
        assertEquals(GamesLayoutStyle.GAMES_LAYOUT_LIST, LocalStorage.from(rule.activity).gamesLayoutStyle)
    }
}

@RunWith(RobolectricTestRunner::class)
class FootballGamesTest : GamesTabTest(leagueId = 2) {

    @Test
    fun theWeekMenuChangesTheWeekAndShowsItsByeTeamsAndLiveModeListsTheLiveGamesOfAnyWeek() {
        rule.waitForText("Week 15")
        rule.waitForText("Red Mesa")
        // Tapping the week label opens the week menu, where "Week 14" is then picked.
        rule.onNodeWithText("Week 15").performClick()
        rule.onNodeWithText("Week 14").performClick()
        rule.waitForText("Stone Valley")
        // The bye teams show as one comma-joined row for Week 14.
        rule.waitForText("Red Mesa, Pine Bay")
        assertEquals(false, rule.hasText("Red Mesa"))
        // the live game plays in Week 15
        rule.onNodeWithText("Week 14").performTouchInput { longClick() }
        rule.waitForText("Live Games")
        rule.waitUntil(10_000) { rule.hasText("Red Mesa") && !rule.hasText("Stone Valley") }
    }

    @Test
    fun aLeaguePickedInTheStripShowsItsGames() {
        rule.waitForText("Red Mesa")
        rule.onNodeWithText("Pro Basketball").performClick()
        rule.waitForText("Lake Forge")
        rule.onNodeWithText("Basketball games").assertExists()
    }

    @Test
    fun aTappedGameOpensItsDetailsWithTheGame() {
        rule.waitForText("Pine Bay")
        rule.onNodeWithText("Pine Bay").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, started.component!!.className)
        assertEquals(10003, started.getIntExtra("gameID", 0))
        // The game is passed as JSON in EXTRA_EVENT and parsed back here to check its home team.
        assertEquals("Pine Bay", Event.fromJson(started.getStringExtra("EXTRA_EVENT"), Game::class.java).HomeTeamName)
    }
}

@RunWith(RobolectricTestRunner::class)
class CollegeGamesTest : GamesTabTest(leagueId = 5) {

    @Test
    fun aConferenceChoiceLeavesOnlyItsTeamsGames() {
        rule.waitForText("Northfield")
        assertEquals(false, rule.hasText("Southport"))
        // The node labelled "NOR" opens the conference choices.
        rule.onNodeWithText("NOR").performClick()
        rule.onNodeWithText("South Conference").performClick()
        rule.waitForText("Southport")
        assertEquals(false, rule.hasText("Northfield"))
        // The choice is stored per league, here id 502 for league 5.
        assertEquals(502, LocalStorage.from(rule.activity).getSelectedConferenceId(5))
    }
}
