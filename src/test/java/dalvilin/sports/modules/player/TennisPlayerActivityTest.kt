/*
 * Tests the tennis player screen's match list through views rather than Compose, with
 * DataServerRule serving the data. withList launches the activity through
 * TennisPlayerActivity.launch, waits for the RecyclerView to get an adapter, lays it out by hand,
 * and passes it to a check. Passing a second player ID asks for the head-to-head, while null lists
 * all of the first player's matches.
 */
package dalvilin.sports.modules.player

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DataServerRule
import dalvilin.sports.R
import dalvilin.sports.modules.event.tennis.TennisMatchActivity
import dalvilin.sports.modules.player.tennis.TennisPlayerActivity

@RunWith(RobolectricTestRunner::class)
class TennisPlayerActivityTest {
    @get:Rule
    val dataServer = DataServerRule()

    /** Opens the list and hands it to [check] once it has loaded. */
    private fun withList(player1Id: Int, player2Id: Int?, check: (TennisPlayerActivity, RecyclerView) -> Unit) {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TennisPlayerActivity.launch(caller, "Jonas Berg", player1Id, player2Id)
        ActivityScenario.launch<TennisPlayerActivity>(shadowOf(caller).nextStartedActivity).use { it.onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
            // Polls for the adapter for up to 10 seconds. Each pass idles the main looper so
            // queued work runs, then sleeps 50 ms. If time runs out, the check still runs and sees
            // no rows.
            val end = System.currentTimeMillis() + 10_000
            while (list.adapter == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // Without a layout pass the RecyclerView has no child views. Laying it out at 480 by
            // 800 pixels creates rows for the items that fit.
            list.measure(0, 0)
            list.layout(0, 0, 480, 800)
            check(activity, list)
        } }
    }

    /** The first line of each match row. */
    private fun matchRows(player1Id: Int, player2Id: Int?): List<String> {
        // The rows are captured in a var because withList returns Unit and runs the check inside
        // onActivity.
        var rows = emptyList<String>()
        withList(player1Id, player2Id) { _, list ->
            rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvPlayer1)!!.text.toString() }
        }
        return rows
    }

    @Test
    fun listsThePlayersMatchesNewestFirstOrTheHeadToHead() {
        // The player alone gives two rows, newest first. Adding opponent 70002 leaves only the one
        // shared match.
        assertEquals(listOf("Tomas Hale   3   4", "Jonas Berg   6   7(7)"), matchRows(70001, null))
        assertEquals(listOf("Jonas Berg   6   7(7)"), matchRows(70001, 70002))
    }

    @Test
    fun aTappedMatchOpensItsScreenWithoutTheHeadToHead() {
        withList(70001, null) { activity, list ->
            list.getChildAt(0).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(TennisMatchActivity::class.java.name, intent.component!!.className)
            assertEquals(55012, intent.getIntExtra("EXTRA_TENNIS_MATCH_ID", 0))
            // The default is true, so a missing extra fails and only an explicit false passes.
            assertFalse(intent.getBooleanExtra("kExtraDisplaysHeadToHeadTab", true))
        }
    }
}
