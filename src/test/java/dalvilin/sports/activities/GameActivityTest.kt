/*
 * Opens GameActivity for games in the server data, with DashboardRule set to league 2, and checks
 * the header, pages, menu actions and navigation it produces. Every launch goes through launch(),
 * which keeps each scenario so closeScreens can close them all after the test, including those
 * opened in loops. Loads are asynchronous, so each check first waits on the main looper until the
 * header has text. The helper extensions read views by id and fail at once when a view is missing.
 */
package dalvilin.sports.activities

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import dalvilin.sports.DashboardRule
import dalvilin.sports.R
import dalvilin.sports.findText
import dalvilin.sports.waitOnMainLooper
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    @get:Rule
    val dashboard = DashboardRule(leagueId = 2)

    /**
     * Several tests open more than one game, so all scenarios are held until cleanup.
     */
    private val scenarios = mutableListOf<ActivityScenario<GameActivity>>()

    @After
    fun closeScreens() {
        scenarios.forEach { it.close() }
    }

    private fun launch(gameId: Int, event: String? = null): GameActivity {
        // event is optional; without it the EXTRA_EVENT extra holds null.
        val intent = Intent(ApplicationProvider.getApplicationContext(), GameActivity::class.java).putExtra("gameID", gameId).putExtra("EXTRA_EVENT", event)
        lateinit var activity: GameActivity
        // onActivity runs the block at once on the launched activity, so activity is set before
        // the return.
        scenarios += ActivityScenario.launch<GameActivity>(intent).onActivity { activity = it }
        return activity
    }

    private fun <T : View> GameActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun GameActivity.text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Compares the drawable resource the favorite icon was created from, which tells the filled
     * star from the outlined one.
     */
    private fun GameActivity.isStarShown(id: Int) =
        shadowOf(view<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_favorite).icon).createdFromResId == id

    /**
     * Only visible views are read, so a game that hides its scores yields three entries instead of
     * five.
     */
    private fun GameActivity.header() = listOf(R.id.tv_team1_name, R.id.tv_team1_score, R.id.tv_game_period, R.id.tv_team2_score, R.id.tv_team2_name)
        .filter { view<View>(it).visibility == View.VISIBLE }.map { text(it) }

    @Test
    fun gameShowsItsTeamsScoreAndPages() {
        val activity = launch(10001)
        waitOnMainLooper { activity.text(R.id.tv_team1_score).isNotEmpty() }
        // Team codes flank the scores, and the period reads F.
        assertEquals(listOf("SVR", "17", "F", "24", "HCG"), activity.header())
        // Two pages; the videos test opens the second.
        assertEquals(2, activity.view<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        assertTrue(activity.view<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_share).isVisible)
    }

    @Test
    fun headerPutsTheHomeTeamFirstForSoccerAndShowsAtBeforeTheStart() {
        val soccer = launch(90002)
        waitOnMainLooper { soccer.text(R.id.tv_team1_name).isNotEmpty() }
        // For soccer the home team comes first, and the period shows 66.
        assertEquals(listOf("ASH", "1", "66", "0", "WES"), soccer.header())
        val scheduled = launch(10003)
        waitOnMainLooper { scheduled.text(R.id.tv_team1_name).isNotEmpty() }
        // Before the start the scores are hidden and @ sits between the teams.
        assertEquals(listOf("SVR", "@", "PBO"), scheduled.header())
    }

    @Test
    fun menuStarFollowsAndUnfollowsTheGame() {
        val activity = launch(10001)
        waitOnMainLooper { activity.text(R.id.tv_team1_name).isNotEmpty() }
        val webService = NetworkModule_ProvideWebServiceFactory.create { activity.application }.get()
        shadowOf(activity).clickMenuItem(R.id.item_favorite)
        // Following is checked on the server: the tracked games become exactly [10001], then empty
        // after the second click.
        waitOnMainLooper { runBlocking { webService.getTrackedGames() } == listOf(10001) }
        // The icon turns to the filled star after following, and back to the border star after
        // unfollowing.
        waitOnMainLooper { activity.isStarShown(R.drawable.ic_star_white_36dp) }
        shadowOf(activity).clickMenuItem(R.id.item_favorite)
        waitOnMainLooper { runBlocking { webService.getTrackedGames() }.isEmpty() }
        waitOnMainLooper { activity.isStarShown(R.drawable.ic_star_border_white_36dp) }
    }

    @Test
    fun shareSendsTheGameAsText() {
        val activity = launch(10001)
        waitOnMainLooper { activity.text(R.id.tv_team1_name).isNotEmpty() }
        shadowOf(activity).clickMenuItem(R.id.item_share)
        // Sharing starts a chooser, so the send intent sits inside it under EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Pro Football: Stone Valley 17, Harbor City 24 (F)", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun liveScoresBringsTheDashboardToTheFront() {
        val activity = launch(10001)
        waitOnMainLooper { activity.text(R.id.tv_team1_name).isNotEmpty() }
        shadowOf(activity).clickMenuItem(R.id.item_live_scores)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RootActivity::class.java.name, started.component!!.className)
        // The flags must equal REORDER_TO_FRONT alone, so an existing dashboard is brought forward
        // rather than a new one started.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTeamNameOpensThatTeamsPageWithTheHomeTeamFirstForSoccer() {
        // Each triple holds the game, the name view to tap, and the expected league id, team id,
        // team name and nickname. Game 10002 taps the second name; soccer game 90002 taps the
        // first, since its home team leads.
        for ((gameId, nameView, team) in listOf(
            Triple(10002, R.id.tv_team2_name, listOf(2, 1003, "Red Mesa Coyotes", "Red Mesa")),
            Triple(90002, R.id.tv_team1_name, listOf(11, 9003, "Ashford Town", "Ashford Town")))) {
            val activity = launch(gameId)
            waitOnMainLooper { activity.text(nameView).isNotEmpty() }
            activity.view<View>(nameView).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(TeamActivity::class.java.name, started.component!!.className)
            assertEquals(team, listOf(started.getIntExtra("leagueID", 0), started.getIntExtra("teamID", 0),
                started.getStringExtra("teamName"), started.getStringExtra("teamNickname")))
        }
    }

    @Test
    fun detailsPageFollowsTheGameAsItReloads() {
        // The games list hands on the live game as it last read it, a quarter and a touchdown ago
        val webService = NetworkModule_ProvideWebServiceFactory.create { ApplicationProvider.getApplicationContext<Application>() }.get()
        // The game is fetched, then AwayScore and Period are set to older values and sent as the
        // EXTRA_EVENT JSON.
        val listed = runBlocking { webService.getGame(10002) }.apply { AwayScore = 7; Period = "2" }
        val activity = launch(10002, listed.toJson())
        // The first score has to reach 14, not the 7 handed in, showing the screen replaced the
        // handed game with the server's.
        waitOnMainLooper { activity.text(R.id.tv_team1_score) == "14" }
        // findText searches the pager's view tree for a TextView with exactly that text.
        waitOnMainLooper { activity.view<View>(R.id.view_pager).findText("Status: 3") != null }
    }

    @Test
    fun videosPageListsTheGameVideosOrSaysThereAreNone() {
        // Game 10001 has two videos, 10002 none.
        for ((gameId, count) in listOf(10001 to 2, 10002 to 0)) {
            val activity = launch(gameId)
            waitOnMainLooper { activity.text(R.id.tv_team1_name).isNotEmpty() }
            // Jumps to the videos page without animation.
            activity.view<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
            // Waits for either outcome: the no-videos message or a list with an adapter.
            waitOnMainLooper {
                activity.findViewById<View?>(R.id.tv_no_videos)?.visibility == View.VISIBLE ||
                    activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter != null
            }
            // A missing adapter counts as zero videos.
            assertEquals(count, activity.view<RecyclerView>(R.id.recycler_view).adapter?.itemCount ?: 0)
        }
    }

    @Test
    fun unknownGameClosesTheScreenWithItsMessage() {
        // No game 99999 exists in the server data.
        val activity = launch(99999)
        waitOnMainLooper { activity.isFinishing }
        // The screen finishes and shows this toast.
        assertEquals("error loading", ShadowToast.getTextOfLatestToast())
    }
}
