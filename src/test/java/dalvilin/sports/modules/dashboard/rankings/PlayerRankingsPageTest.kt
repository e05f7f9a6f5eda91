package dalvilin.sports.modules.dashboard.rankings

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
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

        rule.onNodeWithText("Pound for Pound").performClick()
        rule.onNodeWithText("Heavyweight").performClick()
        rule.waitForText("Tyson Hale")
        rule.onNodeWithText("Diego Ramos").assertDoesNotExist()
    }
}
