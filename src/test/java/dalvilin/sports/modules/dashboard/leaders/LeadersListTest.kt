package dalvilin.sports.modules.dashboard.leaders

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import dalvilin.sportsdata.data.BaseballStatType
import dalvilin.sportsdata.data.HockeyStatType
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class LeadersListTest {
    // The compose test host is a plain ComponentActivity, which the app's manifest does not declare
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val rule = createComposeRule()

    private fun league(leagueId: Int, sportId: Int) = League().apply { LeagueID = leagueId; SportID = sportId }

    private fun player(name: String, value: Float, value2: Float? = null) = Player().apply {
        firstName = name
        lastName = "Leader"
        playerName = "$name Leader"
        statValue = value
        statValue2 = value2
    }

    @Test
    fun formatsEachStatBySportAndStatType() {
        val cases = listOf(
            Triple(league(1, 1), BaseballStatType.BASEBALL_STAT_BATTINGAVG.type().id, player("Avg", 0.3124f)) to ".312",
            Triple(league(1, 1), BaseballStatType.BASEBALL_STAT_WINS.type().id, player("Wins", 15f, 3f)) to "12",
            Triple(league(6, 4), HockeyStatType.HOCKEY_STAT_PLUSMINUS.type().id, player("PlusMinus", 7.6f)) to "+7",
            Triple(league(12, 5), 0, player("Goals", 11.8f)) to "11",
        )
        var index by mutableIntStateOf(0)
        rule.setContent {
            val (league, statTypeId, player) = cases[index].first
            LeagueLeaderItem(league, statTypeId, player, onClick = {})
        }
        for ((i, case) in cases.withIndex()) {
            rule.runOnIdle { index = i }
            rule.onNodeWithText(case.second).assertExists()
        }
        // Soccer rows show the player's full name, other sports first and last name
        rule.onNodeWithText("Goals Leader").assertExists()
    }
}
