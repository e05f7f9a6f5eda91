package dalvilin.sports.modules.root

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import dalvilin.sports.utilities.rememberOnResumeKey
import dalvilin.sportslib.utils.ApplicationUtils

@Composable
fun AppHeader(viewModel: RootViewModel) {
    val resumeKey = rememberOnResumeKey()

    // The league picker shows only in the all-sports app and is hidden on the alerts and more
    // tabs.
    if (ApplicationUtils.isAllSportsApp()) {
        if (viewModel.mainTabType != MainTabType.MAIN_TAB_ALERTS &&
            viewModel.mainTabType != MainTabType.MAIN_TAB_MORE) {

            // With favorites selected on games or teams, null is passed instead of the active
            // league. Those two tabs also drop the default item.
            LeagueSelectView(
                leagues = viewModel.activeLeagues,
                selectedLeagueId = if (
                    viewModel.mainTabType == MainTabType.MAIN_TAB_GAMES &&
                    viewModel.isFavoriteGamesSelected ||
                    viewModel.mainTabType == MainTabType.MAIN_TAB_TEAMS &&
                    viewModel.isFavoriteTeamsSelected)
                    null
                else
                    viewModel.activeLeague,
                removeDefaultItem =
                    viewModel.mainTabType == MainTabType.MAIN_TAB_GAMES  ||
                    viewModel.mainTabType == MainTabType.MAIN_TAB_TEAMS
            ) { league ->
                viewModel.updateActiveLeague(league)
            }
        }
    }
}

@Composable
fun AppFooter(viewModel: RootViewModel, navController: NavController) {
    val resumeKey = rememberOnResumeKey()

    // A tab change sets the tab type before updating conferences, and the route navigated to is
    // read from the new type.
    MainTabView(
        tabItems = viewModel.tabItems.value,
        selectedTabType = viewModel.mainTabType,
        onTabSelected = { type ->
                viewModel.mainTabType = type
                viewModel.updateConferencesMap()
                navController.navigate(viewModel.mainTabType.route)
        },
        activeLeague = viewModel.activeLeague,
        activeLeagues = viewModel.activeLeagues,
        onLeagueSelected = { league ->
            viewModel.updateActiveLeague(league)

                val currentDest = navController.currentBackStackEntry?.destination?.route
                if (currentDest != viewModel.mainTabType.route) {
                    // This runs only when the current route differs from the tab's route, so
                    // picking a league on the tab's own screen doesn't push a second copy of it.
                    navController.navigate(viewModel.mainTabType.route)
                }
        }
    )
}
