package dalvilin.sports.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.dashboard.standings.StandingsPageViewModel
import dalvilin.sports.modules.dashboard.standings.openPlayoffSerie
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.views.PlayoffBracketView
import dalvilin.sportsdata.network.Resource

/** The playoff bracket of a league's season. */
@AndroidEntryPoint
class PlayoffBracketActivity : Hilt_PlayoffBracketActivity() {
    private val viewModel by viewModels<StandingsPageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val leagueId = intent.getIntExtra("leagueID", 0)
        if (savedInstanceState == null) {
            viewModel.loadPlayoffs(leagueId, intent.getIntExtra("playoffSeason", 0))
        }
        setContent {
            AppTheme {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    when (val playoffs = viewModel.playoffs) {
                        is Resource.Loading -> CircularProgressIndicator()
                        is Resource.Error -> Text(playoffs.message ?: "")
                        is Resource.Success -> AndroidView(factory = { context ->
                            PlayoffBracketView(context).apply {
                                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                setPlayoffSeries(playoffs.data!!, null, leagueId)
                                setSeriesClickListener { openPlayoffSerie(context, leagueId, it) }
                            }
                        }, modifier = Modifier.fillMaxSize())
                    }
                }
            }
        }
    }
}
