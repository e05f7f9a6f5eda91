package dalvilin.sports.modules.team

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.R
import dalvilin.sports.modules.team.schedule.TeamScheduleFragment

/** A team's page: its name in the toolbar over its schedule. */
@AndroidEntryPoint
class TeamActivity : Hilt_TeamActivity() {
    private val viewModel by viewModels<TeamPageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = intent.getStringExtra("teamName")
        supportActionBar?.subtitle = intent.getStringExtra("teamNickname") ?: viewModel.league.Name
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, TeamScheduleFragment()).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
