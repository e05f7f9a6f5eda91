/*
 * Checks under Robolectric that the startup screen, launched with the data server rule in place,
 * starts RootActivity and finishes itself. By then it has stored a user id, ten leagues in a fixed
 * order, and all of those leagues as selected.
 */
package dalvilin.sports.modules.startup

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DataServerRule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.storage.LocalStorage

@RunWith(RobolectricTestRunner::class)
class StartupActivityTest {
    /**
     * Order 0 makes this the outer rule, so the server is running before the compose rule launches
     * StartupActivity.
     */
    @get:Rule(order = 0)
    val dataServer = DataServerRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<StartupActivity>()

    @Test
    fun launcherRegistersTheUserStoresTheLeaguesAndOpensTheDashboard() {
        // Polls for up to 10 000 ms for a started screen; peeking leaves that intent in place for
        // the next assertion to take.
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        assertEquals(RootActivity::class.java.name, shadowOf(rule.activity).nextStartedActivity.component!!.className)
        assertTrue(rule.activity.isFinishing)
        val storage = LocalStorage.from(rule.activity)
        assertTrue(storage.userUID.isNotEmpty())
        assertEquals(listOf(2, 4, 1, 11, 55, 57, 59, 60, 61, 5), storage.leagues.map { it.LeagueID })
        assertEquals(storage.leagues.map { it.LeagueID }, storage.selectedLeagues)
    }
}
