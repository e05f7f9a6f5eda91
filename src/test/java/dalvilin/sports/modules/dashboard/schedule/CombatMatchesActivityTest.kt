/*
 * Launches the matches screen for event 5901 of league 59 directly through an intent and checks
 * which fighters it lists. The empty compose rule starts no activity itself. Instead it finds the
 * Compose content of the activity ActivityScenario launches, and use closes that scenario when the
 * block ends.
 */
package dalvilin.sports.modules.dashboard.schedule

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.CombatMatchesActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class CombatMatchesActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 59)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun listsTheMatchesOfTheEvent() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CombatMatchesActivity::class.java)
            .putExtra("leagueID", 59).putExtra("eventID", 5901)
        ActivityScenario.launch<CombatMatchesActivity>(intent).use {
            rule.waitForText("Diego Ramos")
            rule.onNodeWithText("Tyson Hale").assertExists()
            // Marco Diaz must not appear, so only the matches of the requested event are listed.
            rule.onNodeWithText("Marco Diaz").assertDoesNotExist()
        }
    }
}
