/*
 * Drives the More page for league 2 as a bare composable and checks that tapping each listed row
 * starts its own activity and that two further entries are shown. Three rules run outermost first:
 * the dashboard rule for league 2, a step that registers ComponentActivity with Robolectric's
 * package manager, and the compose rule. The compose rule can only launch its host activity once
 * that registration exists.
 */
package dalvilin.sports.modules.dashboard.more

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.fanwars.modules.dashboard.FWDashboardActivity
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.notifications.list.NotificationsListActivity
import dalvilin.sports.modules.settings.AppInfoActivity
import dalvilin.sports.modules.settings.SettingsActivity
import dalvilin.sports.modules.trivia.TriviaActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportslib.picks.touts.ToutsActivity
import dalvilin.sportslib.utils.ApplicationUtils

@RunWith(RobolectricTestRunner::class)
class MorePageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val host = object : ExternalResource() {
        override fun before() {
            val application = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(application.packageManager).addActivityIfNotPresent(ComponentName(application, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 2)
    val rule = createComposeRule()

    @Test
    fun eachRowOpensItsScreen() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The page receives the league 2 entry, looked up from the leagues kept in local storage.
        // This is the same id the dashboard rule is built with.
        rule.setContent { MorePage(ApplicationUtils.getLeagueById(LocalStorage.from(application).leagues, 2)) }
        val rows = listOf(
            "Expert Handicappers" to ToutsActivity::class.java,
            "Set Notifications" to NotificationsListActivity::class.java,
            "Sports Trivia" to TriviaActivity::class.java,
            "Settings" to SettingsActivity::class.java,
            "App Info" to AppInfoActivity::class.java,
        )
        // Robolectric records started intents instead of launching them, and nextStartedActivity
        // pops the oldest one. Each click must therefore start exactly one activity for the pairs
        // to stay aligned, and a click that starts none makes the !! throw.
        for ((title, activity) in rows) {
            rule.onNodeWithText(title).performClick()
            assertEquals(activity.name, shadowOf(application).nextStartedActivity.component!!.className)
        }
        // Fan Wars is only checked to be present, not tapped. The next line matches just part of
        // its longer text because substring is true.
        rule.onNodeWithText("Fan Wars").assertExists()
        rule.onNodeWithText("Game picks again the spread", substring = true).assertExists()
    }
}
