package dalvilin.sports.modules.root

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPage
import dalvilin.sports.modules.dashboard.events.EventsPage
import dalvilin.sports.modules.dashboard.more.MorePage
import dalvilin.sports.modules.dashboard.rankings.PlayerRankingsPage
import dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePage
import dalvilin.sports.modules.dashboard.standings.StandingsPage
import dalvilin.sports.modules.dashboard.teams.TeamsPage
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportslib.utils.AppRate

@AndroidEntryPoint
class RootActivity : ComponentActivity() {
    /**
     * viewModels() keeps the same RootViewModel across configuration changes.
     */
    private val viewModel by viewModels<RootViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Route names are the MainTabType enum names, so renaming an enum constant changes
                // its route.
                NavHost(navController = navController, startDestination = MainTabType.MAIN_TAB_GAMES.name) {
                    composable(MainTabType.MAIN_TAB_GAMES.name) {
                        // If the tab is not valid, or the conferences are still null, the
                        // destination renders nothing.
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_GAMES)) {
                            viewModel.activeLeagueConferences?.let {
                                EventsPage(activeLeague = viewModel.activeLeague, showFavoriteEvents = viewModel.isFavoriteGamesSelected, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_TEAMS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_TEAMS)) {
                            viewModel.activeLeagueConferences?.let {
                                // With favorite teams selected, the league is passed as null
                                // instead of the active league.
                                TeamsPage(activeLeague = if (viewModel.isFavoriteTeamsSelected) null else viewModel.activeLeague, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_STANDINGS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_STANDINGS)) {
                            viewModel.activeLeagueConferences?.let {
                                StandingsPage(activeLeague = viewModel.activeLeague, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_SCHEDULE.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_SCHEDULE)) {
                            LeagueSchedulePage(activeLeague = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_PLAYER_RANKINGS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_PLAYER_RANKINGS)) {
                            PlayerRankingsPage(activeLeague = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_BOXING_ODDS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_BOXING_ODDS)) {
                            BoxingOddsPage(activeLeague = viewModel.activeLeague)
                        }
                    }
                    // The More tab has no isTabValid check and always renders.
                    composable(MainTabType.MAIN_TAB_MORE.name) {
                        MorePage(activeLeague = viewModel.activeLeague)
                    }
                }
            }
        }

        // Both calls run on every onCreate, including when the activity is recreated after a
        // configuration change.
        askNotificationPermission()
        setupInAppReview()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so a change to keepScreenOn takes effect when the user returns
        // to this activity.
        if (viewModel.keepScreenOn) {
            window.addFlags(FLAG_KEEP_SCREEN_ON)
        }
        else {
            window.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * which the Activity Result API requires. The result is ignored: a grant or denial changes
     * nothing on screen.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu). Below that,
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // This is true after the user has denied the system prompt once. In that case the
                // app's own dialog is shown, but only until the user picks "No Thanks", which is
                // stored so the dialog never returns.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    if (!LocalStorage.from(this).hasDeniedNotificationsPermission()) {
                        MaterialAlertDialogBuilder(this)
                            .setTitle("Allow Notifications")
                            .setMessage("Would you like to allow notifications from this app on your device?")
                            .setPositiveButton("OK") { _, _ ->
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                            .setNegativeButton("No Thanks"){ _, _ ->
                                LocalStorage.from(this).setHasDeniedNotificationsPermission()
                            }
                            .show()
                    }
                }
                else {
                    // Reached on the first request, and also after a permanent denial, where the
                    // system returns a denial without showing a prompt.
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    private fun setupInAppReview() {
        val appRate = AppRate(this)
            .setInstallDays(4)
            .setLaunchTimes(10)
            .setRemindInterval(1)
            .setDebug(false)
        appRate.monitor()

        appRate.showRateDialogIfMeetsConditions(this)
    }
}
