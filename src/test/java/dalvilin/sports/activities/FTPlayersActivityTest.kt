/*
 * Drives FTPlayersActivity through the real navigation path and the local data server.
 * DashboardRule stores league 4 as the leading league; each test then creates its custom team
 * directly through WebService, opens the dashboard, taps Players and Player Tracker to the team,
 * and launches the activity from the intent the dashboard started. Assertions check the screen's
 * text and views and the team's state on the server, waiting for asynchronous loads rather than
 * sleeping.
 */
package dalvilin.sports.activities

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import dalvilin.sports.DashboardRule
import dalvilin.sports.R
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText
import dalvilin.sports.waitOnMainLooper
import dalvilin.sportsdata.data.SportsConstants.NotificationCategory
import dalvilin.sportsdata.data.Team

// Wide enough for the dashboard's whole tab bar
@Config(qualifiers = "w800dp")
@RunWith(RobolectricTestRunner::class)
class FTPlayersActivityTest {
    /**
     * Order 0 runs first, so the server is up and storage holds the leagues before anything
     * composes.
     */
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 4)

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A direct WebService for arranging server data and checking it afterwards, separate from the
     * activity's own.
     */
    private val webService = NetworkModule.provideWebService(application)

    // The team's cell in the Players tab's tracker opens the screen
    private fun launch(teamName: String): ActivityScenario<FTPlayersActivity> {
        lateinit var intent: Intent
        // use closes the dashboard once the intent is captured, so only the launched screen stays
        // open.
        ActivityScenario.launch(RootActivity::class.java).use { root ->
            rule.waitForText("Players")
            rule.onNodeWithText("Players").performClick()
            rule.onNodeWithText("Player Tracker").performClick()
            rule.waitForText(teamName)
            rule.onNodeWithText(teamName).performClick()
            // Robolectric records started activities instead of running them, so the intent is
            // read from the shadow and launched by hand.
            root.onActivity { intent = shadowOf(it).nextStartedActivity }
        }
        return ActivityScenario.launch(intent)
    }

    /**
     * Opens the edit menu, finds the popup item by its visible title and fires the popup's
     * listener directly; first throws if no item carries that title.
     */
    private fun choose(activity: FTPlayersActivity, title: String) {
        shadowOf(activity).clickMenuItem(R.id.menu_edit)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    }

    @Test
    fun showsThePlayersStatsOfTheDayAndAnotherDayChangesThem() {
        // The new team's id feeds addTeamPlayer, so the team holds player 40001 before the screen
        // opens.
        runBlocking { webService.addTeamPlayer(webService.addCustomTeam(4, "Guards").TeamID, 40001) }
        launch("Guards").use { it.onActivity { activity ->
            rule.waitForText("24.0 pts")
            // Steps back a day, after which the stats reload to 31.5 pts.
            activity.findViewById<View>(R.id.btnPrevious)!!.performClick()
            rule.waitForText("31.5 pts")
        } }
    }

    @Test
    fun aPlayerAddedFromTheEmptyTeamShowsThePagerOnReturn() {
        // The team starts with no players, so the screen opens on its empty state with the add
        // button.
        runBlocking { webService.addCustomTeam(4, "Guards") }
        launch("Guards").use { scenario ->
            lateinit var addPlayers: Intent
            scenario.onActivity { activity ->
                activity.findViewById<View>(R.id.btnAddPlayers)!!.performClick()
                addPlayers = shadowOf(activity).nextStartedActivity
            }
            // Moving the screen to CREATED stops it while the add screen runs, as leaving it for
            // another activity would.
            scenario.moveToState(Lifecycle.State.CREATED)
            ActivityScenario.launch<AddFavoritePlayersActivity>(addPlayers).use {
                // The search field is the node that accepts text input.
                rule.onNode(hasSetTextAction()).performTextInput("Pike")
                rule.waitForText("Andre Pike")
                rule.onNodeWithText("Andre Pike").performClick()
                // The toast shows the add finished before the add screen closes.
                waitOnMainLooper { ShadowToast.getTextOfLatestToast() == "Andre Pike added" }
            }
            // After resuming, the pager has to be visible and the new player's stats loaded.
            scenario.moveToState(Lifecycle.State.RESUMED)
            scenario.onActivity { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.viewPager)!!.visibility) }
            rule.waitForText("24.0 pts")
        }
    }

    @Test
    fun theRenameDialogSendsATrimmedNameAndNoBlankOne() {
        val team = runBlocking { webService.addCustomTeam(4, "Guards") }
        launch("Guards").use { it.onActivity { activity ->
            fun rename(name: String) {
                choose(activity, "Edit team name")
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<TextInputEditText>(R.id.editTeamName)!!.setText(name)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                rule.waitForIdle()
            }
            // A blank name is not sent, so the stored name stays "Guards".
            rename("   ")
            assertEquals("Guards", runBlocking { webService.getCustomTeams(4) }.first { it.TeamID == team.TeamID }.TeamName)
            rename(" Starters ")
            // The rename reaches the server asynchronously, so the check polls for up to 10
            // seconds and expects the spaces trimmed.
            rule.waitUntil(10_000) { runBlocking { webService.getCustomTeams(4) }.first { it.TeamID == team.TeamID }.TeamName == "Starters" }
        } }
    }

    @Test
    fun setAlertsOpensTheCustomTeamsAlerts() {
        val team = runBlocking { webService.addCustomTeam(4, "Guards") }
        launch("Guards").use { it.onActivity { activity ->
            choose(activity, "Set alerts")
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(SetNotificationsActivity::class.java.name, started.component!!.className)
            // getIntExtra falls back to 0, so a missing extra fails this check.
            assertEquals(NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM, started.getIntExtra("notificationCategory", 0))
            // The team passed to the alerts screen is the same one, matched by TeamID.
            assertEquals(team.TeamID, (started.getSerializableExtra("EXTRA_TEAM") as Team).TeamID)
        } }
    }
}
