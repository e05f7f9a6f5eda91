/*
 * Lists the matches of one tennis tournament. The tournament arrives as JSON in the "tournament"
 * extra. Its id is used to fetch the matches through a repository built from NetworkModule. The
 * matches are sorted with TennisMatchComparator and written to a state the LazyColumn reads, so
 * the list fills in when the request ends. Until then, or after a failure, the list is empty, and
 * tapping a match hands it to handleEventSelected.
 */
package dalvilin.sports.modules.event.tennis

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.launch
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.modules.dashboard.events.TennisMatchComparator
import dalvilin.sports.modules.dashboard.events.group.TennisMatchItem
import dalvilin.sports.modules.dashboard.events.group.handleEventSelected
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.model.TennisTournament

/** The matches of one tennis tournament (extra tournament as JSON); a tap opens the match. */
class TennisTournamentActivity : ComponentActivity() {

    /**
     * Compose state kept in the activity itself, so a recreated activity starts with an empty list
     * and fetches again.
     */
    private val matches = mutableStateOf(emptyList<TennisMatch>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsed once and read by both the fetch and the top bar's title.
        val tournament = Gson().fromJson(intent.getStringExtra("tournament"), TennisTournament::class.java)
        // Launched before setContent. The state write reaches the composition whenever it lands,
        // before or after the first frame.
        lifecycleScope.launch {
            val webService = NetworkModule.provideWebService(application)
            val eventRepository = NetworkModule.provideEventRepository(webService, NetworkModule.provideWebIpService(application))
            matches.value = try {
                // The matches are sorted once when they arrive, not on each recomposition.
                eventRepository.getTennisTournamentMatches(tournament.TournamentID).sortedWith(TennisMatchComparator)
            } catch (e: Exception) {
                // A failed request leaves the list empty and shows no message.
                emptyList()
            }
        }
        setContent {
            AppTheme {
                Column {
                    TopAppBar(title = tournament.Name, onBack = { finish() })
                    LazyColumn(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primaryContainer)) {
                        // Reading matches.value here subscribes the list, so the assignment in the
                        // coroutine recomposes it.
                        items(matches.value) { match ->
                            TennisMatchItem(match, shouldDisplayDate = true, alertsCount = 0, onClick = {
                                handleEventSelected(this@TennisTournamentActivity, match, 0)
                            }, onLongClick = {})
                        }
                    }
                }
            }
        }
    }
}
