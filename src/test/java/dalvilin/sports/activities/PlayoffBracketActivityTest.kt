/*
 * Launches the playoff bracket screen with a season and league passed as Intent extras, and waits
 * until its bracket view is in the window's view tree. It then taps a point on that view and
 * checks that the activity it starts is the games screen for the expected series. A recursive
 * search of the view tree finds the bracket. The main looper is drained inside the wait, so queued
 * work runs between checks.
 */
package dalvilin.sports.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.playoff.games.PlayoffGamesActivity
import dalvilin.sports.views.PlayoffBracketView

@RunWith(RobolectricTestRunner::class)
class PlayoffBracketActivityTest {
    /**
     * JUnit applies the lower order as the outer rule, so this rule wraps the compose rule and is
     * set up before it.
     */
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    /**
     * Depth-first search: a bracket view returns itself, a group returns the first hit among its
     * children in order, and any other leaf gives null.
     */
    private fun bracketView(view: View): PlayoffBracketView? = when (view) {
        is PlayoffBracketView -> view
        is ViewGroup -> view.children.firstNotNullOfOrNull { bracketView(it) }
        else -> null
    }

    @Test
    fun bracketScreenDrawsTheSeasonsSeriesAndATapOpensItsGames() {
        lateinit var activity: PlayoffBracketActivity
        ActivityScenario.launch<PlayoffBracketActivity>(Intent(ApplicationProvider.getApplicationContext(), PlayoffBracketActivity::class.java)
            .putExtra("playoffSeason", 2026).putExtra("leagueID", 2)).onActivity { activity = it }
        rule.waitUntil(10_000) {
            // Robolectric holds main-looper tasks until they are idled, so without this the
            // activity's posted work would not run and the wait would time out after 10 seconds.
            shadowOf(Looper.getMainLooper()).idle()
            bracketView(activity.window.decorView) != null
        }
        val view = bracketView(activity.window.decorView)!!
        // the second round's single series sits in the middle of the right half
        val time = SystemClock.uptimeMillis()
        // A DOWN then an UP at one point with the same timestamps makes a tap. On a 1000 by 800
        // pixel view it lands at (750, 400).
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width * 0.75f, view.height / 2f, 0))
        }
        // Robolectric records started activities instead of opening them; this takes the next one
        // and is null if the tap started nothing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayoffGamesActivity::class.java.name, started.component!!.className)
        assertEquals(203, started.getIntExtra(PlayoffGamesActivity.EXTRA_SERIES_ID, 0))
    }
}
