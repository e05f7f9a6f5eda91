/*
 * Builds the main screen's bottom tab bar and decides which tabs a league gets. generateTabItems
 * turns a League into an ordered TabItem list based on its sport id and league id. MainTabView
 * draws such a list as a horizontally scrolling row of navigation items. Tab selection belongs to
 * the caller, which passes in the selected MainTabType and receives taps through onSelectTab. The
 * only local state is whether the league picker sheet is open, and a league chosen there goes out
 * through onSelectLeague.
 */
package dalvilin.sports.modules.root

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.ApplicationUtils

/**
 * Renders the tab row. The league list and onSelectLeague are used only when
 * ApplicationUtils.isAllSportsApp() is true, because only then is the league switcher drawn.
 */
@Composable
fun MainTabView(tabItems: List<TabItem>, selectedTab: MainTabType, onSelectTab: (type: MainTabType) -> Unit,
                league: League, leagues: List<League>, onSelectLeague: (league: League) -> Unit) {
    // The flag is kept with remember across recompositions but not across configuration changes.
    // It is set by tapping the league chip and cleared only by the sheet's onDismiss.
    var showBottomLeagueSelector by remember { mutableStateOf(false) }

    Row(modifier = Modifier
        .fillMaxWidth()
        .height(64.dp)
        .background(MaterialTheme.colorScheme.tertiaryContainer),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Without the all-sports check, the LazyRow fills the whole bar and no league picker can
        // be opened.
        if (ApplicationUtils.isAllSportsApp()) {
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 6.dp, end = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    modifier = Modifier.clickable { showBottomLeagueSelector = true },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Shows the current league's logo, chosen by its LeagueID and tinted to match
                    // the tab icons. Tapping it or the arrow beside it opens the sheet.
                    Image(painter = painterResource(getLeagueLogo(league.LeagueID)), contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),
                        modifier = Modifier.size(16.dp))

                    Image(painter = painterResource(R.drawable.ic_arrow_up_white_48dp), contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer),
                        modifier = Modifier.width(16.dp))
                }
            }
            // A 1dp full-height divider that separates the league chip from the tabs.
            Box(modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(color = colorResource(R.color.gray_700)))
        }

        // The weight lets the scrolling tabs take whatever width is left after the optional league
        // chip.
        LazyRow(modifier = Modifier
            .fillMaxHeight()
            .weight(1.0f),
        ) {
            // Empty items that emit no content, placed at the start and end of the tab items.
            item {}
            // Each tab is highlighted by comparing its type with selectedTab. If a list held two
            // items with the same type, both would appear selected.
            items(tabItems) { tabItem ->
                val selected = tabItem.type == selectedTab
                // A tap only reports the type. The highlight moves only after the caller passes a
                // new selectedTab.
                NavigationBarItem(selected = selected, onClick = { onSelectTab(tabItem.type) },
                    icon = {
                        Icon(
                            painter = painterResource(id = tabItem.icon),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    },
                    modifier = Modifier.width(72.dp),
                    label = {
                        AutoResizeText(Modifier.padding(top = 2.dp), tabItem.title,
                            color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 12.sp)
                    },
                    colors = NavigationBarItemDefaults.colors(indicatorColor = MaterialTheme.colorScheme.primaryContainer),
                )
            }
            item {}
        }
    }

    // The sheet stays composed while the flag is true and is removed once onDismiss clears it.
    if (showBottomLeagueSelector) {
        BottomLeagueSelectView(activeLeague = league, leagues = leagues,
        onSelect = { selectedLeague -> onSelectLeague(selectedLeague) },
        onDismiss = { showBottomLeagueSelector = false },
        )
    }
}

/**
 * Builds tabs in a fixed order: a primary tab, a schedule-style tab, sport-specific tabs, then
 * Alerts and More. Those last two are appended for every league, so the list is never empty. For
 * example, golf yields Leaderboard, Schedule, News, Alerts, More. Tennis yields Matches,
 * Tournaments, Players, News, Alerts, More.
 */
fun generateTabItems(league: League): List<TabItem> {
    val sportId = league.SportID
    val leagueId = league.LeagueID

    val tabItems = arrayListOf<TabItem>()
    // Combat and auto racing get no Games, Matches or Leaderboard tab.
    if (sportId != League.SPORT_COMBAT && sportId != League.SPORT_AUTO_RACING) {
        if (sportId == League.SPORT_GOLF) {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_GOLF_LEADERBOARD, R.drawable.tab_golf, "Leaderboard"))
        } else {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_GAMES, R.drawable.games_icon, if (sportId == League.SPORT_SOCCER || sportId == League.SPORT_TENNIS) "Matches" else "Games"))
        }
    }

    if (sportId == League.SPORT_TENNIS) {
        tabItems.add(TabItem(MainTabType.MAIN_TAB_SCHEDULE, R.drawable.tab_tournaments, "Tournaments"))
    } else {
        // Schedule is added for golf, auto racing and league 59. League 60 gets Fight Odds
        // instead, and other leagues reaching this branch get neither tab.
        if (sportId != League.SPORT_GOLF && leagueId != 59 && sportId != League.SPORT_AUTO_RACING) {
            if (leagueId == 60) {
                tabItems.add(TabItem(MainTabType.MAIN_TAB_BOXING_ODDS, R.drawable.tab_boxing, "Fight Odds"))
            }
        } else {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_SCHEDULE, R.drawable.tab_schedule, "Schedule"))
        }
    }

    // Team sports get Teams and Standings. Tennis, golf, combat, auto racing and leagues 77, 97
    // and 98 take the else branch and always get News.
    if (sportId != League.SPORT_TENNIS && sportId != League.SPORT_GOLF && sportId != League.SPORT_COMBAT && sportId != League.SPORT_AUTO_RACING && leagueId != 77 && leagueId != 97 && leagueId != 98) {
        tabItems.add(TabItem(MainTabType.MAIN_TAB_TEAMS, R.drawable.teams_icon, if (sportId == League.SPORT_SOCCER) "Clubs" else "Teams"))
        tabItems.add(TabItem(MainTabType.MAIN_TAB_STANDINGS, R.drawable.standings_icon, if (sportId == League.SPORT_SOCCER) "Table" else "Standings"))

        // Outside the few league ids listed here, team sports get no News tab.
        if (leagueId == 1 || leagueId == 2 || leagueId == 4 || leagueId == 6 || leagueId == 78) {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_NEWS, R.drawable.ic_tab_news, "News"))
        }
        if (league.supportsSeasonLeaders()) {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_LEADERS, R.drawable.leaders_icon, "Leaders"))
        }
        if (isLeagueValidInTab(league, MainTabType.MAIN_TAB_PLAYERS)) {
            tabItems.add(TabItem(MainTabType.MAIN_TAB_PLAYERS, R.drawable.roster_icon, "Players"))
        }
    } else {
        // Golf, auto racing and league 60 skip Rankings. Leagues 77, 97 and 98 label their
        // Rankings tab as Rankings but route it to MAIN_TAB_STANDINGS.
        if (sportId != League.SPORT_GOLF && leagueId != 60 && sportId != League.SPORT_AUTO_RACING) {
            if (sportId == League.SPORT_TENNIS) {
                tabItems.add(TabItem(MainTabType.MAIN_TAB_PLAYER_RANKINGS, R.drawable.tab_tennis_player, "Players"))
            } else {
                tabItems.add(TabItem(if (leagueId == 77 || leagueId == 97 || leagueId == 98) MainTabType.MAIN_TAB_STANDINGS else MainTabType.MAIN_TAB_PLAYER_RANKINGS, R.drawable.leaders_icon, "Rankings"))
            }
        }
        tabItems.add(TabItem(MainTabType.MAIN_TAB_NEWS, R.drawable.ic_tab_news, "News"))
    }
    tabItems.add(TabItem(MainTabType.MAIN_TAB_ALERTS, R.drawable.alerts_icon, "Alerts"))
    tabItems.add(TabItem(MainTabType.MAIN_TAB_MORE, R.drawable.tab_more, "More"))
    return tabItems
}
