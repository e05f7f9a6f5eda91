package dalvilin.sports.modules.event

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DataServerRule
import dalvilin.sports.modules.event.tennis.TennisMatchActivity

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
        ActivityScenario.launch<TennisMatchActivity>(intent).use {
            rule.waitUntil(10_000) { rule.onAllNodesWithText("I. Marek").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("A. Sato").assertExists()
        }
    }
}
