package dalvilin.sports.activities

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import dalvilin.sports.DashboardRule
import dalvilin.sports.R
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText
import dalvilin.sportsdata.data.SportsConstants.NotificationCategory
import dalvilin.sportsdata.data.Team

@RunWith(RobolectricTestRunner::class)
class FTPlayersActivityTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 4)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val webService = NetworkModule.provideWebService(application)

    private fun launch(team: Team): ActivityScenario<FTPlayersActivity> {
        LocalStorage.from(application).saveCustomTeams(listOf(team), 4)
        return ActivityScenario.launch(Intent(application, FTPlayersActivity::class.java).putExtra("EXTRA_TEAM", team).putExtra("leagueID", 4))
    }

    private fun choose(activity: FTPlayersActivity, title: String) {
        shadowOf(activity).clickMenuItem(R.id.menu_edit)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    }

    @Test
    fun showsThePlayersStatsOfTheDayAndAnotherDayChangesThem() {
        val team = runBlocking { webService.addCustomTeam(4, "Guards").also { webService.addTeamPlayer(it.TeamID, 40001) } }
        team.TotalPlayers = 1
        launch(team).use { it.onActivity { activity ->
            rule.waitForText("24.0 pts")
            activity.findViewById<View>(R.id.btnPrevious)!!.performClick()
            rule.waitForText("31.5 pts")
        } }
    }

    @Test
    fun theRenameDialogSendsATrimmedNameAndNoBlankOne() {
        val team = runBlocking { webService.addCustomTeam(4, "Guards") }
        launch(team).use { it.onActivity { activity ->
            fun rename(name: String) {
                choose(activity, "Edit team name")
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<TextInputEditText>(R.id.editTeamName)!!.setText(name)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                rule.waitForIdle()
            }
            rename("   ")
            assertEquals("Guards", runBlocking { webService.getCustomTeams(4) }.first { it.TeamID == team.TeamID }.TeamName)
            rename(" Starters ")
            rule.waitUntil(10_000) { runBlocking { webService.getCustomTeams(4) }.first { it.TeamID == team.TeamID }.TeamName == "Starters" }
        } }
    }

    @Test
    fun setAlertsOpensTheCustomTeamsAlerts() {
        val team = runBlocking { webService.addCustomTeam(4, "Guards") }
        launch(team).use { it.onActivity { activity ->
            choose(activity, "Set alerts")
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SetNotificationsActivity::class.java.name, started.component!!.className)
            assertEquals(NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM, started.getIntExtra("notificationCategory", 0))
            assertEquals(team.TeamID, (started.getSerializableExtra("EXTRA_TEAM") as Team).TeamID)
        } }
    }
}
