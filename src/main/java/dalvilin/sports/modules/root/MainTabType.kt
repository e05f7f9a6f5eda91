/*
 * Decides which main tabs a league may show, and names those tabs. isLeagueValidInTab first
 * branches on the tab, then mostly on the league's SportID, with single LeagueID exceptions. The
 * leaders and video tabs defer to the League's own methods. The enum's route ties each tab to a
 * navigation destination.
 */
package dalvilin.sports.modules.root

import dalvilin.sportsdata.model.League

/**
 * Example: a golf league is true for schedule, news and golf leaderboard, and false for games,
 * teams, standings and players. A tennis league is true for games, schedule and news, and false
 * for teams, standings and players.
 */
fun isLeagueValidInTab(league: League, mainTab: MainTabType) : Boolean {
    return when (mainTab) {
        MainTabType.MAIN_TAB_GAMES -> {
            when (league.SportID) {
                League.SPORT_GOLF, League.SPORT_COMBAT, League.SPORT_AUTO_RACING ->
                    false
                else -> true
            }
        }
        MainTabType.MAIN_TAB_TEAMS -> {
            when (league.SportID) {
                League.SPORT_TENNIS, League.SPORT_GOLF, League.SPORT_COMBAT, League.SPORT_AUTO_RACING -> false
                else -> {
                    // Only leagues whose sport was not excluded above reach this id check.
                    when (league.LeagueID) {
                        97, // Fantasy Football
                        77, 98 -> false
                        else -> true
                    }
                }
            }
        }
        MainTabType.MAIN_TAB_STANDINGS -> {
            when (league.SportID) {
                League.SPORT_TENNIS, League.SPORT_GOLF, League.SPORT_COMBAT, League.SPORT_AUTO_RACING -> false
                else -> true
            }
        }
        MainTabType.MAIN_TAB_LEADERS ->
            league.supportsSeasonLeaders()
        MainTabType.MAIN_TAB_PLAYERS -> when(league.SportID) {
            League.SPORT_SOCCER, League.SPORT_TENNIS, League.SPORT_GOLF, League.SPORT_COMBAT, League.SPORT_AUTO_RACING -> false
            else -> league.LeagueID != 10 && // MLB All-Stars
                    league.LeagueID != 78 && // NFL Pick'em Weekly
                    league.LeagueID != 79 && // MLB Pick'em Weekly
                    league.LeagueID != 80 // NHL Pick'em Weekly
        }
        MainTabType.MAIN_TAB_SCHEDULE ->
            when (league.SportID) {
                League.SPORT_TENNIS, League.SPORT_GOLF, League.SPORT_AUTO_RACING -> true
                // A combat league gets a schedule only when its LeagueID is 59; every other combat
                // league is false.
                League.SPORT_COMBAT -> league.LeagueID == 59
                else -> false
            }
        MainTabType.MAIN_TAB_NEWS -> {
            when (league.SportID) {
                League.SPORT_TENNIS, League.SPORT_GOLF,
                League.SPORT_COMBAT, League.SPORT_AUTO_RACING -> true
                else -> {
                    // For sports other than the four above, news is shown only for the listed
                    // league ids.
                    league.LeagueID == 1 || // MLB
                            league.LeagueID == 2 || // NBA
                            league.LeagueID == 4 || // NFL
                            league.LeagueID == 6 || // NCAA Men's Basketball
                            league.LeagueID == 77 || // NFL Pick 'Em
                            league.LeagueID == 78 || // NFL Pick 'Em Weekly
                            league.LeagueID == 97 || // Fantasy Football
                            league.LeagueID == 98 // ScoopScore Pick'Em
                }
            }
        }
        // Decided by LeagueID alone, whatever the sport.
        MainTabType.MAIN_TAB_PLAYER_RANKINGS -> {
            league.LeagueID == 55 ||// ATP
                    league.LeagueID == 56 ||// WTA
                    league.LeagueID == 59 // Professional Tennis
        }
        MainTabType.MAIN_TAB_ALERTS -> true
        MainTabType.MAIN_TAB_GOLF_LEADERBOARD -> league.SportID == League.SPORT_GOLF
        MainTabType.MAIN_TAB_VIDEO -> league.isVirtualLeague()
        MainTabType.MAIN_TAB_BOXING_ODDS -> league.LeagueID == 60
        else -> false
    }
}

enum class MainTabType {
    MAIN_TAB_GAMES,
    MAIN_TAB_TEAMS,
    MAIN_TAB_STANDINGS,
    MAIN_TAB_LEADERS,
    MAIN_TAB_PLAYERS,
    MAIN_TAB_SCHEDULE,
    MAIN_TAB_NEWS,
    MAIN_TAB_PLAYER_RANKINGS,
    MAIN_TAB_ALERTS,
    MAIN_TAB_GOLF_LEADERBOARD,
    MAIN_TAB_VIDEO,
    MAIN_TAB_BOXING_ODDS,
    MAIN_TAB_MORE;

    /**
     * Equals the constant's name. The NavHost in RootActivity registers each destination under
     * that name, so navigate(route) lands on the matching composable.
     */
    val route: String
        get() = name
}
