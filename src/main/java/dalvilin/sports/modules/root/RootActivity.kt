/*
 * Builds the app's root screen in Compose: a header for choosing the league, a NavHost with one
 * destination per MainTabType, and a footer tab bar. RootViewModel holds the shared state: the
 * current tab, the active league and its conferences, and the favorites flags. AppHeader and
 * AppFooter both update that state and then navigate to the tab route it names. Each destination
 * reads the state again and renders only when the view model reports its tab as valid. After
 * composing, onCreate asks for the notification permission and sets up the rating prompt, and
 * onResume applies the keep-screen-on setting.
 */
package dalvilin.sports.modules.root

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPage
import dalvilin.sports.modules.dashboard.events.EventsPage
import dalvilin.sports.modules.dashboard.leaders.LeagueLeadersPage
import dalvilin.sports.modules.dashboard.more.MorePage
import dalvilin.sports.modules.dashboard.players.PlayersPage
import dalvilin.sports.modules.dashboard.rankings.PlayerRankingsPage
import dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePage
import dalvilin.sports.modules.dashboard.standings.StandingsPage
import dalvilin.sports.modules.dashboard.teams.TeamsPage
import dalvilin.sports.modules.leaderboard.GolfLeaderboardPage
import dalvilin.sports.modules.news.NewsPage
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.utilities.rememberOnResumeKey
import dalvilin.sportslib.utils.AppRate
import dalvilin.sportslib.utils.ApplicationUtils

@AndroidEntryPoint
class RootActivity : Hilt_RootActivity() {
    /**
     * Comes from the viewModels delegate, so the same instance survives configuration changes and
     * is shared by the header, the host and the footer.
     */
    private val viewModel by viewModels<RootViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Remembered across recompositions and passed to both header and footer, so they
                // drive the same back stack.
                val navController = rememberNavController()
                // The NavHost takes the height left between header and footer through weight(1f).
                Column {
                AppHeader(viewModel, navController)
                // Route names are the MainTabType enum names, so renaming an enum constant changes
                // its route. The start is read once: a new one would rebuild the graph, and open the
                // tab navigated to a second time.
                NavHost(navController = navController, startDestination = remember { viewModel.mainTabType.name }, modifier = Modifier.weight(1f)) {
                    // Besides the isTabValid check, the games, teams and standings pages render
                    // nothing until activeLeagueConferences is non-null.
                    composable(MainTabType.MAIN_TAB_GAMES.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_GAMES)) {
                            viewModel.activeLeagueConferences?.let {
                                EventsPage(league = viewModel.activeLeague, isFavoriteGamesSelected = viewModel.isFavoriteGamesSelected, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_TEAMS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_TEAMS)) {
                            viewModel.activeLeagueConferences?.let {
                                // When favorite teams are selected, the page gets null in place of
                                // the league, matching what the header shows.
                                TeamsPage(league = if (viewModel.isFavoriteTeamsSelected) null else viewModel.activeLeague, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_STANDINGS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_STANDINGS)) {
                            viewModel.activeLeagueConferences?.let {
                                StandingsPage(league = viewModel.activeLeague, conferences = it)
                            }
                        }
                    }
                    composable(MainTabType.MAIN_TAB_SCHEDULE.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_SCHEDULE)) {
                            LeagueSchedulePage(league = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_PLAYER_RANKINGS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_PLAYER_RANKINGS)) {
                            PlayerRankingsPage(league = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_BOXING_ODDS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_BOXING_ODDS)) {
                            BoxingOddsPage(league = viewModel.activeLeague)
                        }
                    }
                    // The more tab renders without an isTabValid check.
                    composable(MainTabType.MAIN_TAB_MORE.name) {
                        MorePage(league = viewModel.activeLeague)
                    }
                    // Alerts uses a prebuilt content lambda from RootDestinations and has no
                    // validity check here.
                    composable(MainTabType.MAIN_TAB_ALERTS.name, content = RootDestinations.alerts)
                    composable(MainTabType.MAIN_TAB_NEWS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_NEWS)) {
                            // News receives only the league id, not the League object.
                            NewsPage(leagueId = viewModel.activeLeague.LeagueID)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_LEADERS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_LEADERS)) {
                            LeagueLeadersPage(league = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_PLAYERS.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_PLAYERS)) {
                            PlayersPage(league = viewModel.activeLeague)
                        }
                    }
                    composable(MainTabType.MAIN_TAB_GOLF_LEADERBOARD.name) {
                        if (viewModel.isTabValid(MainTabType.MAIN_TAB_GOLF_LEADERBOARD)) {
                            GolfLeaderboardPage(league = viewModel.activeLeague)
                        }
                    }
                }
                AppFooter(viewModel, navController)
                }
            }
        }

        // Both run on every onCreate, so after a configuration change the permission check and the
        // rating setup run again.
        askNotificationPermission()
        setupInAppReview()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so a keepScreenOn change made while the activity was in the
        // background takes effect when it returns.
        if (viewModel.keepScreenOn) {
            window.addFlags(FLAG_KEEP_SCREEN_ON)
        }
        else {
            window.clearFlags(FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, which
     * registerForActivityResult requires. The grant result is ignored.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    private fun askNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // The custom dialog appears only when the system says a rationale is due and
                // LocalStorage has no earlier No Thanks. The negative button records that refusal,
                // so the dialog is not shown again after it.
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
                    // When no rationale is due, the system request is launched directly.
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

@Composable
fun AppHeader(viewModel: RootViewModel, navController: NavController) {
    val resumeKey = rememberOnResumeKey()

    // The league picker appears only in the all-sports app, and never on the alerts or more tabs.
    if (ApplicationUtils.isAllSportsApp()) {
        if (viewModel.mainTabType != MainTabType.MAIN_TAB_ALERTS &&
            viewModel.mainTabType != MainTabType.MAIN_TAB_MORE) {

            // With favorites selected on games or teams, null is passed instead of the active
            // league. Those two tabs also show the favorites star.
            LeagueSelectView(
                activeLeagues = viewModel.activeLeagues,
                league = if (
                    viewModel.mainTabType == MainTabType.MAIN_TAB_GAMES &&
                    viewModel.isFavoriteGamesSelected ||
                    viewModel.mainTabType == MainTabType.MAIN_TAB_TEAMS &&
                    viewModel.isFavoriteTeamsSelected)
                    null
                else
                    viewModel.activeLeague,
                showFavorite =
                    viewModel.mainTabType == MainTabType.MAIN_TAB_GAMES  ||
                    viewModel.mainTabType == MainTabType.MAIN_TAB_TEAMS
            ) { league ->
                viewModel.updateActiveLeague(league)
                // As in AppFooter: a league without the open tab moves to its first tab.
                if (navController.currentBackStackEntry?.destination?.route != viewModel.mainTabType.route) {
                    navController.navigate(viewModel.mainTabType.route)
                }
            }
        }
    }
}

@Composable
fun AppFooter(viewModel: RootViewModel, navController: NavController) {
    val resumeKey = rememberOnResumeKey()

    // On a tab tap, mainTabType is set before navigate, so navigate goes to the newly chosen tab's
    // route. Tapping the tab that is already open still calls navigate.
    MainTabView(
        tabItems = viewModel.tabItems.value,
        selectedTab = viewModel.mainTabType,
        onSelectTab = { type ->
                viewModel.mainTabType = type
                viewModel.updateConferencesMap()
                navController.navigate(viewModel.mainTabType.route)
        },
        league = viewModel.activeLeague,
        leagues = viewModel.activeLeagues,
        onSelectLeague = { league ->
            viewModel.updateActiveLeague(league)

                val currentDest = navController.currentBackStackEntry?.destination?.route
                if (currentDest != viewModel.mainTabType.route) {
                    // The route is compared after updateActiveLeague, so this runs only if that
                    // call changed mainTabType. For example, if it moves the tab from
                    // MAIN_TAB_TEAMS to MAIN_TAB_GAMES, the current route "MAIN_TAB_TEAMS" differs
                    // and navigate runs.
                    navController.navigate(viewModel.mainTabType.route)
                }
        }
    )
}
