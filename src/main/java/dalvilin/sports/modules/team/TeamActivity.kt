/*
 * Team screen on a view layout: the toolbar shows the team name and a subtitle, a schedule
 * fragment fills the container, and a tab layout switches between that container and a Compose
 * news view. The league and team id come from TeamPageViewModel, which reads them from the saved
 * state.
 */
package dalvilin.sports.modules.team

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.R
import dalvilin.sports.modules.news.NewsPage
import dalvilin.sports.modules.team.schedule.TeamScheduleFragment
import dalvilin.sports.theme.AppTheme

/** A team's page: its name in the toolbar over two tabs, its schedule and its news. */
@AndroidEntryPoint
class TeamActivity : Hilt_TeamActivity() {
    private val viewModel by viewModels<TeamPageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("teamName")
        // Without a nickname extra the subtitle falls back to the league's name.
        supportActionBar?.subtitle = intent.getStringExtra("teamNickname") ?: viewModel.league.Name
        if (savedInstanceState == null) {
            // The fragment is added only on first creation; after a restore the fragment manager
            // already holds it.
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, TeamScheduleFragment()).commit()
        }
        val news = findViewById<ComposeView>(R.id.newsView)!!
        findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The news is composed when its tab is chosen; the schedule stays beneath it
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 1 shows the news; every other position shows the schedule.
                news.isVisible = tab.position == 1
                findViewById<View>(R.id.fragmentContainer)!!.isVisible = !news.isVisible
                // Content is set again each time tab 1 is selected; the schedule fragment is only
                // hidden, so it keeps its state.
                if (news.isVisible) news.setContent { AppTheme { NewsPage(viewModel.league.LeagueID, viewModel.teamId) } }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Up only finishes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
