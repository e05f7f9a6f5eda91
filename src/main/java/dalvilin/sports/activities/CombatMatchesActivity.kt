package dalvilin.sports.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPageViewModel
import dalvilin.sports.modules.dashboard.boxingodds.ErrorView
import dalvilin.sports.modules.dashboard.boxingodds.Loader
import dalvilin.sports.modules.dashboard.boxingodds.MatchList
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.utils.ApplicationUtils

/** The matches of one combat event (extras leagueID, eventID). */
@AndroidEntryPoint
class CombatMatchesActivity : Hilt_CombatMatchesActivity() {

    private val model by viewModels<BoxingOddsPageViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val league = ApplicationUtils.getLeagueById(LocalStorage.from(this).leagues, intent.getIntExtra("leagueID", 0))
        if (!model.isLeagueInitialized()) {
            model.league = league
            model.eventId = intent.getIntExtra("eventID", 0)
            model.getMatches(false)
        }
        setContent {
            AppTheme {
                Column {
                    TopAppBar(title = league.DisplayName, onBack = { finish() })
                    when (val matches = model.matches) {
                        is Resource.Loading -> Loader()
                        is Resource.Error -> ErrorView()
                        is Resource.Success -> MatchList(Modifier.fillMaxSize(), matches.data!!)
                    }
                }
            }
        }
    }
}
