/*
 * Opens the dashboard for league 57, switches to the News tab, and checks two things in turn.
 * First, a tapped item starts an ACTION_VIEW intent for that item's page. Second, scrolling to the
 * end of a list that interleaves ad slots loads another page. Rule order 0 before 1 lets
 * DashboardRule prepare before RootActivity launches.
 */
package dalvilin.sports.modules.news

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.waitForText

@RunWith(RobolectricTestRunner::class)
class NewsPageTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 57)

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<RootActivity>()

    @Test
    fun newsListsTheLeaguesItemsOpensOneAndLoadsMoreAtTheEnd() {
        rule.waitForText("News")
        rule.onNodeWithText("News").performClick()
        rule.waitForText("Adam Archer leads at Bayside")

        rule.onNodeWithText("Adam Archer leads at Bayside").performClick()
        // Robolectric records activities started from the activity rather than running them, so
        // the next started intent is the one the tap produced.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.contains("/NewsItem.aspx?newsItemID=5700&leagueID=57"))

        // 20 items, an ad slot after the 8th and the 16th, then the footer
        val list = rule.onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // The 20 items plus two ad slots fill indices 0 to 21, and the footer sits at 22.
        // Scrolling there loads the next page, and index 24 exists only once that page has
        // arrived.
        list.performScrollToIndex(22)
        rule.waitForText("Umar Underwood moves up at Bayside")
        list.performScrollToIndex(24)
        rule.onNodeWithText("Vic Vance moves up at Bayside").assertExists()
    }
}
