/*
 * Shows one tennis match. The card is drawn with Compose into matchView, and, unless the caller
 * turns it off, a PlayerMatchesFragment for the two players fills fragmentContainer. The match
 * comes from the EXTRA_EVENT JSON when that extra is present. Otherwise it is fetched by
 * EXTRA_TENNIS_MATCH_ID through a repository built from NetworkModule, and a failure shows a toast
 * and closes the screen.
 */
package dalvilin.sports.modules.event.tennis

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.modules.dashboard.events.group.TennisMatchItem
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.modules.player.tennis.matches.PlayerMatchesFragment
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.TennisMatch

/**
 * One tennis match, from its JSON extra or else loaded by its id, with the two players' head-to-head
 * matches below it unless the caller turns that tab off.
 */
class TennisMatchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tennis_match)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val json = intent.getStringExtra("EXTRA_EVENT")
        if (json != null) {
            // The fragment is placed only on first creation; after recreation the fragment manager
            // restores the one already there.
            show(Event.fromJson(json, TennisMatch::class.java), savedInstanceState == null)
        } else lifecycleScope.launch {
            // The services and repository are built here for this one request and are not kept
            // after it.
            val webService = NetworkModule.provideWebService(application)
            val eventRepository = NetworkModule.provideEventRepository(webService, NetworkModule.provideWebIpService(application))
            try {
                // A missing id extra reads as 0.
                show(eventRepository.getTennisMatch(intent.getIntExtra("EXTRA_TENNIS_MATCH_ID", 0)), savedInstanceState == null)
            } catch (e: Exception) {
                // Any exception from the fetch, or from showing the match, ends the screen here.
                Toast.makeText(this@TennisMatchActivity, "error loading", Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    private fun show(match: TennisMatch, addsHeadToHead: Boolean) {
        supportActionBar?.title = match.TournamentName
        findViewById<ComposeView>(R.id.matchView)!!.setContent {
            AppTheme {
                TennisMatchItem(match = match, shouldDisplayDate = true, alertsCount = 0, onClick = {}, onLongClick = {})
            }
        }
        // The head-to-head tab shows by default; the extra set to false hides it.
        if (addsHeadToHead && intent.getBooleanExtra("kExtraDisplaysHeadToHeadTab", true)) {
            val fragment = PlayerMatchesFragment.newInstance(match.MatchID, match.Player1AID, match.Player2AID)
            // The three ids from the match are passed to the fragment, and replace swaps out
            // whatever the container holds.
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
