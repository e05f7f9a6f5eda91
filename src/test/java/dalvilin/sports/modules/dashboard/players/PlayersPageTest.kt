/*
 * Exercises the players page for league 2: searching for players, and creating, renaming and
 * deleting custom teams in the player tracker. One web service object feeds both the page's
 * repositories and the test's own readback, so each tracker test also checks the server side
 * through customTeamNames. The rules register ComponentActivity before the compose rule launches
 * its host. JUnit runs @Before inside all rules, so setContent has a started compose host.
 */
package dalvilin.sports.modules.dashboard.players

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText
import dalvilin.sportslib.utils.ApplicationUtils

@RunWith(RobolectricTestRunner::class)
class PlayersPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val host = object : ExternalResource() {
        override fun before() {
            val application = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(application.packageManager).addActivityIfNotPresent(ComponentName(application, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 2)
    val rule = createComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built once per test instance and shared with the view model's repositories. A team added
     * through it in a test is what the page then loads.
     */
    private val webService = NetworkModule.provideWebService(application)

    @Before
    fun showPage() {
        val storage = LocalStorage.from(application)
        val model = PlayersPageViewModel(storage, NetworkModule.providePlayerRepository(webService), NetworkModule.provideTeamRepository(webService))
        rule.setContent { PlayersPage(ApplicationUtils.getLeagueById(storage.leagues, 2), model) }
    }

    private fun customTeamNames(): List<String> {
        rule.waitForIdle()
        // Waits for the UI to go idle, then reads league 2's teams from the server and drops those
        // flagged DefaultTeam. When only default teams exist, the result is an empty list.
        return runBlocking { webService.getCustomTeams(2) }.filter { !it.DefaultTeam }.map { it.TeamName }
    }

    /**
     * Matches a clickable node sitting directly inside a clickable node that shows teamName. This
     * picks the row's inner button rather than the row itself.
     */
    private fun editIconOf(teamName: String): SemanticsMatcher =
        hasClickAction() and hasParent(hasClickAction() and hasText(teamName))

    @Test
    fun searchListsTheMatchingPlayers() {
        // onNode needs exactly one text field on screen. The lowercase query is expected to find a
        // name spelled with a capital O.
        rule.onNode(hasSetTextAction()).performTextInput("oak")
        rule.waitForText("Terry Oakes")
        rule.onNodeWithText("Marcus Dale").assertDoesNotExist()
    }

    @Test
    fun trackerListsTheTeamsAndCreatesOne() {
        rule.onNodeWithText("Player Tracker").performClick()
        rule.waitForText("My Players")
        rule.onNodeWithText("No custom teams").assertExists()
        rule.onNodeWithText("New Team").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Sunday Squad")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Sunday Squad")
        // The server holds only the new team, in line with the empty state seen before it was
        // created.
        assertEquals(listOf("Sunday Squad"), customTeamNames())
    }

    @Test
    fun renameChangesTheTeamAndDeleteAsksThenRemovesIt() {
        // Seeded straight through the web service before the tracker opens, so the page has to
        // read it from there.
        runBlocking { webService.addCustomTeam(2, "Bench") }
        rule.onNodeWithText("Player Tracker").performClick()
        rule.waitForText("Bench")
        rule.onNode(editIconOf("Bench")).performClick()
        rule.onNodeWithText("Edit Team Name").performClick()
        // Replacement clears the old name first, whereas performTextInput would add to Bench.
        rule.onNode(hasSetTextAction()).performTextReplacement("Starters")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Starters")
        assertEquals(listOf("Starters"), customTeamNames())

        rule.onNode(editIconOf("Starters")).performClick()
        rule.onNodeWithText("Delete Team").performClick()
        rule.onNodeWithText("Are you sure?").assertExists()
        // More than one node can read Delete. onLast takes the latest in tree order, which the
        // test treats as the dialog's confirm button.
        rule.onAllNodes(hasText("Delete")).onLast().performClick()
        rule.waitForText("No custom teams")
        assertEquals(emptyList<String>(), customTeamNames())
    }
}
