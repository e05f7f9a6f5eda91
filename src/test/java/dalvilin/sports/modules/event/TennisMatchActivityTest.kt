/*
 * Checks the tennis match screen launched on its own, and the two tabs of league 55 that lead to
 * the match and tournament screens. The first class needs only the data server rule because it
 * passes the match id straight in the intent. The second starts from RootActivity under the
 * dashboard rule. Robolectric records started activities instead of running them, so the
 * tournament intent is launched by hand to check the screen it opens.
 */
package dalvilin.sports.modules.event

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
import dalvilin.sports.DashboardRule
import dalvilin.sports.DataServerRule
import dalvilin.sports.modules.event.tennis.TennisMatchActivity
import dalvilin.sports.modules.event.tennis.TennisTournamentActivity
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class TennisMatchActivityTest {
    @get:Rule(order = 0)
    val dataServer = DataServerRule()

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Test
    fun showsTheMatchItsIdNames() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TennisMatchActivity::class.java)
            .putExtra("EXTRA_TENNIS_MATCH_ID", 55003)
        // The empty rule attaches to the activity this scenario launches, and use closes the
        // scenario at the end.
        ActivityScenario.launch<TennisMatchActivity>(intent).use {
            rule.waitForText("I. Marek")
            rule.onNodeWithText("A. Sato").assertExists()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class TennisLeagueTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 55)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun aMatchOnTheMatchesTabOpensItsScreen() {
        // A player name on the default tab is enough to find and tap a match.
        rule.waitForText("L. Prado")
        rule.onNodeWithText("L. Prado").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TennisMatchActivity::class.java.name, intent.component!!.className)
        assertEquals(55001, intent.getIntExtra("EXTRA_TENNIS_MATCH_ID", 0))
        // Besides the id, the match is passed as a JSON string. The check only requires its
        // MatchID field to equal the id extra, 55001.
        assertTrue(intent.getStringExtra("EXTRA_EVENT")!!.contains("\"MatchID\":55001"))
    }

    @Test
    fun aStartedTournamentOnTheTournamentsTabOpensItsMatches() {
        rule.waitForText("Tournaments")
        rule.onNodeWithText("Tournaments").performClick()
        // The tournament list is awaited through a card's player count before the tap.
        rule.waitForText("32 players")
        rule.onNodeWithText("Harbour Open").performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TennisTournamentActivity::class.java.name, intent.component!!.className)
        // The recorded intent is relaunched to confirm it carries what the tournament screen needs
        // to list its matches.
        ActivityScenario.launch<TennisTournamentActivity>(intent).use { rule.waitForText("J. Berg") }
    }
}
