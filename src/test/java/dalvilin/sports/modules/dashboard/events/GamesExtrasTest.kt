/*
 * Adds tests of the basketball games tab beyond the basic list, on the same base setup as the
 * other games tests. One test opens the leaders panel from the header. One follows and then
 * unfollows a game through the long-press menu and checks the tracked games on the web service.
 * One closes the header ad and checks that it stays hidden after the activity is recreated.
 */
package dalvilin.sports.modules.dashboard.events

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class GamesExtrasTest : GamesTabTest(leagueId = 4) {

    /**
     * Builds a fresh web service through the generated factory on each call and asks it for the
     * tracked game ids.
     */
    private fun trackedGames() = runBlocking {
        NetworkModule_ProvideWebServiceFactory.create { ApplicationProvider.getApplicationContext<Application>() }.get().getTrackedGames()
    }

    @Test
    fun theLeadersPanelListsTheDaysLeaders() {
        rule.waitForText("Lake Forge")
        // Index 2 from the end is the leaders button.
        rule.headerButton(2).performClick()
        rule.waitForText("O. Reyes (LFB)")
        rule.onNodeWithText("Points").assertExists()
        rule.onNodeWithText("24 pts").assertExists()
    }

    @Test
    fun aLongPressFollowsAGameAndAgainUnfollowsIt() {
        rule.waitForText("Lake Forge")
        rule.onNodeWithText("Lake Forge").performTouchInput { longClick() }
        rule.onNodeWithText("Follow game").performClick()
        // The long-pressed "Lake Forge" row is game 30002, and it must be the only tracked game.
        rule.waitUntil(10_000) { trackedGames() == listOf(30002) }
        rule.onNodeWithText("Lake Forge").performTouchInput { longClick() }
        rule.onNodeWithText("Unfollow game").performClick()
        rule.waitUntil(10_000) { trackedGames().isEmpty() }
    }

    @Test
    fun aDismissedHeaderAdDoesNotComeBack() {
        rule.waitForText("Court-side seats")
        // the close button sits left of the ad's texts
        val title = rule.onNodeWithText("Court-side seats", useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        // Taps 24 dp left of the title's left edge, level with its centre, where the close button
        // is.
        rule.onRoot().performTouchInput { click(Offset(title.left - with(rule.density) { 24.dp.toPx() }, title.center.y)) }
        rule.waitUntil(10_000) { !rule.hasText("Court-side seats") }
        // Closing stores the ad's id, 7, and the ad stays hidden after recreation.
        assertEquals(7, LocalStorage.from(rule.activity).gameHeaderAdId)
        rule.activityRule.scenario.recreate()
        rule.waitForText("Lake Forge")
        assertEquals(false, rule.hasText("Court-side seats"))
    }
}
