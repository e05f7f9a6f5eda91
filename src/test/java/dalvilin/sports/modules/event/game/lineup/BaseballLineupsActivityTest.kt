/*
 * Follows a league 1 baseball game from its details to the lineups screen, then from a batter to
 * the player screen. The game screen is a classic view hierarchy searched with findText, while the
 * lineups screen is Compose. Robolectric records started activities without running them, so the
 * intent recorded in the first scenario is relaunched in a second one.
 */
package dalvilin.sports.modules.event.game.lineup

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.findText
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sports.waitForText
import dalvilin.sports.waitOnMainLooper

@RunWith(RobolectricTestRunner::class)
class BaseballLineupsActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 1)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun gameDetailsOpenTheLineupsAndABatterOpensThePlayer() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Assigned inside onActivity, which runs before that call returns, so it is set by the
        // time the second scenario launches.
        lateinit var lineups: Intent
        ActivityScenario.launch<GameActivity>(Intent(application, GameActivity::class.java).putExtra("gameID", 50001)).use { scenario ->
            scenario.onActivity { activity ->
                waitOnMainLooper { activity.window.decorView.findText("Lineups") != null }
                // Polling the main looper until the Lineups text appears is what lets this !!
                // lookup succeed.
                activity.window.decorView.findText("Lineups")!!.performClick()
                lineups = shadowOf(activity).nextStartedActivity
            }
        }
        ActivityScenario.launch<BaseballLineupsActivity>(lineups).use { scenario ->
            rule.waitForText("S. Whitley")
            rule.onNodeWithText("O. Reyes").assertExists()
            // The jersey line is matched exactly, including the two spaces after the number.
            rule.onNodeWithText("#34  Dan Keller").assertExists()
            rule.onNodeWithText("S. Whitley").performClick()
            // The player intent is read inside onActivity because it was recorded on that
            // activity's shadow.
            scenario.onActivity { activity ->
                val started = shadowOf(activity).nextStartedActivity
                assertEquals(PlayerDetailsActivity::class.java.name, started.component!!.className)
                assertEquals(60011, started.getIntExtra("EXTRA_PLAYER_ID", 0))
            }
        }
    }
}
