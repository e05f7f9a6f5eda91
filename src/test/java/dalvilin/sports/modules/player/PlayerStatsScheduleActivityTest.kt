/*
 * Tests the monthly stats screen for one player in league 4, launched with a Player extra and
 * checked through its WebView's last loaded URL. launch() builds the intent, starts the activity,
 * runs the check on the main thread inside onActivity, and closes the scenario afterward. One test
 * walks two month tabs and follows a game link. The other runs in the "fa" locale to check that
 * the numbers in the URL stay plain digits.
 */
package dalvilin.sports.modules.player

import android.app.Application
import android.content.Intent
import android.os.Parcelable
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dalvilin.sports.DashboardRule
import dalvilin.sports.R
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.player.stats.PlayerStatsScheduleActivity
import dalvilin.sportsdata.data.Player

@RunWith(RobolectricTestRunner::class)
class PlayerStatsScheduleActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 4)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private fun launch(check: (PlayerStatsScheduleActivity) -> Unit) {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val player = Player().apply { playerId = 40001; firstName = "Andre"; lastName = "Pike" }
        val intent = Intent(application, PlayerStatsScheduleActivity::class.java)
            .putExtra("playerID", player as Parcelable).putExtra("leagueID", 4)
        ActivityScenario.launch<PlayerStatsScheduleActivity>(intent).use { it.onActivity { activity -> check(activity) } }
    }

    @Test
    fun loadsTheMonthsStatsAnotherMonthChangesThemAndAGameLinkOpensTheGame() {
        launch { activity ->
            val webView = activity.findViewById<WebView>(R.id.webView)!!
            // the stand-in's season runs from two months before today to six months after
            val thisMonth = DateTime(DateTimeZone.UTC)
            val nextMonth = thisMonth.plusMonths(1)
            // toString("MMMM") gives the full month name in the default locale, which has to match
            // the tab's label.
            rule.onNodeWithText(thisMonth.toString("MMMM")).performClick()
            assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith(
                "http://127.0.0.1:8089/web/PlayerStatsSchedule.aspx?leagueID=4&playerID=40001&season=2026&month=${thisMonth.monthOfYear}&statCategory=0&"))
            rule.onNodeWithText(nextMonth.toString("MMMM")).performClick()
            // After the second tab only the month part is checked: for example, a run in December
            // expects "&month=1&" for January.
            assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.contains("&month=${nextMonth.monthOfYear}&statCategory=0&"))

            // Calls the client's hook directly, as if the page had followed the game link. The
            // activity must then start GameActivity with the gameID taken from the URL, here
            // 10001.
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "luno://game?gameID=10001")
            val game = shadowOf(activity).nextStartedActivity
            assertEquals(GameActivity::class.java.name, game.component!!.className)
            assertEquals(10001, game.getIntExtra("gameID", 0))
        }
    }

    @Test
    @Config(qualifiers = "fa")
    fun theStatsAddressKeepsPlainDigitsInALocaleWithItsOwnDigits() {
        launch { activity ->
            rule.waitForIdle()
            val url = shadowOf(activity.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl
            // Checks that the month and IDs in the URL come out as plain 0 to 9 digits rather than
            // the locale's own numerals.
            assertTrue(url, url.contains("?leagueID=4&playerID=40001&season=2026&month=${DateTime(DateTimeZone.UTC).monthOfYear}&statCategory=0&platform=Android&displayAd=1&"))
        }
    }
}
