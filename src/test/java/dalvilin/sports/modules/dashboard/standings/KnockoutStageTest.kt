/*
 * Opens the knockout stage of league 11's table and taps the two series drawn on the bracket,
 * which is a classic View inside the Compose screen. The test finds that view by walking the
 * window's view tree and sends it raw touch events at chosen points. It then reads the intents
 * Robolectric recorded: the upper series starts a single game, and the lower one starts a list of
 * games.
 */
package dalvilin.sports.modules.dashboard.standings

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.playoff.games.PlayoffGamesActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.views.PlayoffBracketView
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class KnockoutStageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 11)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    /**
     * Depth-first search: returns the view itself if it is the bracket, otherwise the first
     * bracket found among a group's children in order. Returns null when none exists yet.
     */
    private fun bracketView(view: View): PlayoffBracketView? = when (view) {
        is PlayoffBracketView -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { bracketView(it) }
        else -> null
    }

    /**
     * A tap is a down and an up at the same point and time. The coordinates are relative to the
     * view, not the screen.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
    }

    @Test
    fun knockoutTabShowsTheBracketAndASeriesTapOpensItsGameOrItsGames() {
        rule.waitForText("Table")
        rule.onNodeWithText("Table").performClick()
        rule.waitForText("knockout stage")
        rule.onNodeWithText("knockout stage").performClick()
        // The bracket is only looked up again after it appears, since it can attach some time
        // after the tab click.
        rule.waitUntil(10_000) { bracketView(rule.activity.window.decorView) != null }
        val view = bracketView(rule.activity.window.decorView)!!
        // one round: the first series in the upper half, the second in the lower
        tap(view, view.width / 2f, view.height / 4f)
        val game = shadowOf(rule.activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        assertEquals(90001, game.getIntExtra("gameID", 0))
        tap(view, view.width / 2f, view.height * 0.75f)
        val games = shadowOf(rule.activity).nextStartedActivity
        assertEquals(PlayoffGamesActivity::class.java.name, games.component!!.className)
        assertEquals(1102, games.getIntExtra(PlayoffGamesActivity.EXTRA_SERIES_ID, 0))
    }
}
