/*
 * Launcher screen that runs the startup work in its ViewModel and renders the state it reports.
 * Loading shows a centred spinner, Success starts RootActivity, and Error shows an ErrorModal
 * whose callback calls start again.
 */
package dalvilin.sports.modules.startup

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.network.Resource

/**
 * The launcher: readies the user and the leagues, then opens the dashboard.
 */
@AndroidEntryPoint
class StartupActivity : Hilt_StartupActivity() {
    private val viewModel by viewModels<StartupActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starting only on a fresh creation lets a rotation reuse the ViewModel's running or
        // finished work instead of repeating it.
        if (savedInstanceState == null) {
            viewModel.start()
        }
        setContent {
            AppTheme {
                when (val state = viewModel.state) {
                    is Resource.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    is Resource.Success -> LaunchedEffect(Unit) {
                        // LaunchedEffect keyed on Unit runs once while this branch stays composed,
                        // so recompositions do not start RootActivity again.
                        startActivity(Intent(this@StartupActivity, RootActivity::class.java))
                        // Finishing removes the launcher, so back from the dashboard does not land
                        // on it.
                        finish()
                    }
                    is Resource.Error -> ErrorModal(true, "Error", state.message ?: "") {
                        // start resets the state to Loading, which swaps the dialog for the
                        // spinner.
                        viewModel.start()
                    }
                }
            }
        }
    }
}
