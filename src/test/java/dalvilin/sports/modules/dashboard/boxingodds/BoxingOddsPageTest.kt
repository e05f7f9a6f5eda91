/*
 * Opens the root screen for league 60 and checks that the fight odds list shows each fight it
 * expects, with a sportsbook's name and its two odds. It also checks that one fighter, "Ray Cobb",
 * is not listed.
 */
package dalvilin.sports.modules.dashboard.boxingodds

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class BoxingOddsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 60)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun fightOddsListEachUpcomingFightWithItsSportsbooksOdds() {
        // Fighter names render on two lines, so the text match needs the newline between first and
        // last name.
        rule.waitForText("Marco\nDiaz")
        rule.onNodeWithText("Line House").assertExists()
        rule.onNodeWithText("-170").assertExists()
        rule.onNodeWithText("+140").assertExists()
        rule.onNodeWithText("Sal\nMoreno").assertExists()
        // Only fights the page is expected to list appear; this one must be left out.
        rule.onNodeWithText("Ray\nCobb").assertDoesNotExist()
    }
}
