package dalvilin.sports.modules.team

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.DashboardRule

@RunWith(RobolectricTestRunner::class)
class TeamActivityTest {
    @get:Rule
    val dashboard = DashboardRule(leagueId = 1)

    @Test
    fun teamPageOpensForTheTeam() {
        ActivityScenario.launch<TeamActivity>(Intent(ApplicationProvider.getApplicationContext(), TeamActivity::class.java)
            .putExtra("leagueID", 1).putExtra("teamID", 5001).putExtra("teamName", "Iron Bridge").putExtra("teamNickname", "Miners"))
            .onActivity { activity ->
                assertEquals("Iron Bridge", activity.title)
                assertEquals("Miners", activity.supportActionBar!!.subtitle)
            }
    }
}
