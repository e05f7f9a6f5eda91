/*
 * Shows one golf tournament's leaderboard under a top bar with a back button. It resolves the
 * league from stored leagues by the leagueID extra and the tournament from its JSON extra, then
 * passes both to GolfLeaderboardPage.
 */
package dalvilin.sports.modules.leaderboard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportslib.utils.ApplicationUtils

/** The leaderboard of one tournament (extras leagueID, tournament as JSON). */
@AndroidEntryPoint
class GolfLeaderboardActivity : Hilt_GolfLeaderboardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra looks up league ID 0 in the locally stored league list.
        val league = ApplicationUtils.getLeagueById(LocalStorage.from(this).leagues, intent.getIntExtra("leagueID", 0))
        // Gson is used with its defaults here, with no custom date format.
        val tournament = Gson().fromJson(intent.getStringExtra("tournament"), GolfTournament::class.java)
        setContent {
            AppTheme {
                Column {
                    TopAppBar(title = tournament.Name, onBack = { finish() })
                    // The page receives the tournament it was opened with, so its first load
                    // targets that tournament.
                    GolfLeaderboardPage(league, tournament)
                }
            }
        }
    }
}
