/*
 * Starts the playoff series screen for series 1102 in league 11 with explicit extras and waits for
 * its games. It checks that the first game is drawn above the second, then taps the second to open
 * it. The activity is captured from onActivity so that Robolectric's record of started activities
 * can be read after the tap.
 */
package dalvilin.sports.modules.playoff.games

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DataServerRule
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class PlayoffGamesActivityTest {
    @get:Rule(order = 0)
    val server = DataServerRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun seriesListsItsGamesInOrderAndATapOpensTheGame() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayoffGamesActivity::class.java)
            .putExtra(PlayoffGamesActivity.EXTRA_LEAGUE_ID, 11).putExtra(PlayoffGamesActivity.EXTRA_SERIES_ID, 1102)
            .putExtra(PlayoffGamesActivity.EXTRA_TITLE, "Ashford Town vs Westbury FC")
        lateinit var activity: PlayoffGamesActivity
        // onActivity runs its action before returning, so activity is assigned before it is read
        // below.
        ActivityScenario.launch<PlayoffGamesActivity>(intent).onActivity { activity = it }
        rule.waitForText("Westbury FC 2")
        val first = rule.onNodeWithText("Westbury FC 2").fetchSemanticsNode().boundsInRoot.top
        // Order is checked by top edges in root coordinates, where a smaller top means higher on
        // screen.
        assertTrue(first < rule.onNodeWithText("Westbury FC 0, Ashford Town 1").fetchSemanticsNode().boundsInRoot.top)
        rule.onNodeWithText("Westbury FC 0, Ashford Town 1").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, started.component!!.className)
        // The tapped row's game ID must be passed on as the gameID extra; the default of 0 makes a
        // missing extra fail.
        assertEquals(90002, started.getIntExtra("gameID", 0))
    }
}
