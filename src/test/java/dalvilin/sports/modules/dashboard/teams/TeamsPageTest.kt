/*
 * Checks the teams tab for league 2 opened from RootActivity. It covers conference filtering,
 * starring a team on and off with the server and the favorites view kept in step, and opening a
 * team page. Favorites are read back straight from the web service for the user id held in local
 * storage, so each star tap is checked on the server, not only on screen.
 */
package dalvilin.sports.modules.dashboard.teams

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.dashboard.events.hasText
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class TeamsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    private fun openTeams() {
        rule.waitForText("Teams")
        rule.onNodeWithText("Teams").performClick()
        rule.waitForText("Harbor City")
    }

    /**
     * Builds a fresh web service on each call and blocks while fetching the user's favorite teams.
     * It returns their ids in the order the server gives them.
     */
    private fun favoriteIds(): List<Int> = runBlocking {
        NetworkModule.provideWebService(rule.activity.application).getFavoriteTeams(LocalStorage.from(rule.activity).userUID).map { it.TeamID }
    }

    /**
     * The unmerged tree keeps the name as its own node. Its parent's children must hold exactly
     * one clickable, the star, or filterToOne fails.
     */
    private fun star(team: String) =
        rule.onNodeWithText(team, useUnmergedTree = true).onParent().onChildren().filterToOne(hasClickAction())

    @Test
    fun teamsTabListsTheConferencesTeamsAndAnotherConferenceNarrowsThem() {
        openTeams()
        assertEquals(true, rule.hasText("Football teams") && rule.hasText("Stone Valley"))
        assertFalse(rule.hasText("Red Mesa"))
        // The EC label opens the conference choice, and after choosing West the label reads WC.
        rule.onNodeWithText("EC").performClick()
        rule.onNodeWithText("West Conference").performClick()
        rule.waitForText("Red Mesa")
        assertEquals(true, rule.hasText("Pine Bay") && rule.hasText("WC"))
        assertFalse(rule.hasText("Harbor City"))
    }

    @Test
    fun starringAddsTheTeamOnTheServerAndTheFavoritesViewListsItByLeagueUntilUnstarred() {
        openTeams()
        star("Harbor City").performClick()
        // The star tap is checked on the server by polling until the favorites are exactly team
        // 1001.
        rule.waitUntil(10_000) { favoriteIds() == listOf(1001) }

        // Matches buttons with no text of their own. The first of them in tree order is tapped to
        // reach the favorites view.
        val buttons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        rule.onAllNodes(buttons)[0].performClick()
        rule.waitForText("Favorite teams")
        // The starred team appears under its league name, Pro Football, and the unstarred Stone
        // Valley is not listed.
        rule.waitForText("Pro Football")
        rule.waitForText("Harbor City")
        assertFalse(rule.hasText("Stone Valley"))

        star("Harbor City").performClick()
        // Unstarring is awaited on both sides: the server list must be empty and the row gone from
        // the screen. The empty-state hint shows after that.
        rule.waitUntil(10_000) { favoriteIds().isEmpty() && !rule.hasText("Harbor City") }
        rule.waitForText("Tap the star next to a team to add it to your favorite teams.")
    }

    @Test
    fun tappingATeamOpensItsPage() {
        openTeams()
        rule.onNodeWithText("Stone Valley").performClick()
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(TeamActivity::class.java.name, started.component!!.className)
        assertEquals(1002, started.getIntExtra("teamID", 0))
        // The intent carries the team's nickname as well as its id.
        assertEquals("Rams", started.getStringExtra("teamNickname"))
    }
}
