/*
 * Tests the player details screen in league 2. One test checks the bio shown in Compose and the
 * two WebViews that load stats and news pages. The other checks that the star adds the player to,
 * and removes them from, the tracked list. Activities are started through
 * PlayerDetailsActivity.launch from a throwaway caller, so the intent under test is the one
 * launch() builds. Tracking is verified through the web service built by the app's network module,
 * not through the UI.
 */
package dalvilin.sports.modules.player

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class PlayerDetailsActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Robolectric records the intent that launch() starts on the caller instead of running it, and
     * ActivityScenario then launches that recorded intent.
     */
    private fun launchPlayer(playerId: Int, leagueId: Int): ActivityScenario<PlayerDetailsActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerDetailsActivity.launch(caller, playerId, leagueId)
        return ActivityScenario.launch(shadowOf(caller).nextStartedActivity)
    }

    /**
     * Walks the view tree depth first and returns WebViews in child order, without searching
     * inside a WebView itself. That order is what lets urls[0] and urls[1] below refer to stats
     * and news.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * waitForIdle lets pending UI work finish before the query. The service comes from the
     * generated factory, given the application as its context. The lookup takes the favorite team
     * for league 2 and lists its players, and runBlocking lets this run inside the waitUntil
     * lambda.
     */
    private fun trackedPlayers(): List<Int> {
        rule.waitForIdle()
        val webService = NetworkModule_ProvideWebServiceFactory.create { application }.get()
        return runBlocking { webService.getTeamPlayers(webService.getFavoriteTeamId(2)) }
    }

    @Test
    fun showsTheBioAndLoadsThePlayersStats() {
        launchPlayer(20001, 2).use { it.onActivity { activity ->
            rule.waitForText("Marcus Dale")
            rule.onNodeWithText("Harbor City").assertExists()
            rule.onNodeWithText("6-3   221 lbs").assertExists()
            rule.onNodeWithText("college:").assertExists()
            val urls = webViews(activity.window.decorView).map { shadowOf(it).lastLoadedUrl }
            // Only prefixes are compared, so trailing query parameters may vary. The full URL list
            // serves as the failure message.
            assertTrue(urls.toString(), urls[0].startsWith("http://127.0.0.1:8089/web/PlayerSeasonStats.aspx?leagueID=2&playerID=20001&"))
            assertTrue(urls.toString(), urls[1].startsWith("http://127.0.0.1:8089/web/PlayerNews.aspx?leagueID=2&playerID=20001&"))
        } }
    }

    @Test
    fun theStarTracksAndUntracksThePlayer() {
        launchPlayer(20002, 2).use {
            // The star is picked by exclusion, as the clickable node that is neither Back nor the
            // game stats link. onNode fails if more than one node matches.
            val star = hasClickAction() and !hasContentDescription("Back") and !hasText("game stats")
            rule.waitForText("Terry Oakes")
            rule.onNode(star).performClick()
            // Polls for up to 10 seconds, and every check rebuilds the service and queries the
            // tracked list again.
            rule.waitUntil(10_000) { 20002 in trackedPlayers() }
            rule.onNode(star).performClick()
            rule.waitUntil(10_000) { 20002 !in trackedPlayers() }
        }
    }
}
