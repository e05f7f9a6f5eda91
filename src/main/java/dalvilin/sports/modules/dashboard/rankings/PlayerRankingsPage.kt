/*
 * Renders a league's player rankings screen with Compose, driven by PlayerRankingsPageViewModel.
 * On each composition the page compares the view model's league with the given one and, when it is
 * missing or has a different LeagueID, stores the new league and requests a ranking load. It then
 * draws a header that depends on the sport: a search field and column titles for tennis, column
 * titles for golf, and a ranking-type dropdown for combat. Below the header, the view model's
 * players Resource selects a spinner, an error message or the PlayersList. The combat dropdown's
 * open flag is a remembered MutableState shared with CombatMenuItems, which closes the menu, sets
 * the ranking type and reloads.
 */
package dalvilin.sports.modules.dashboard.rankings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

/**
 * Displays Player rankings for a given league
 */
@Composable
fun PlayerRankingsPage(
    league : League,
    model : PlayerRankingsPageViewModel = hiltViewModel(),
) {

    // Initialize the page's viewmodel with data when the league changes

    if (!model.isLeagueInitialized() || model.league.LeagueID != league.LeagueID) {
        // The league is stored before the load is requested. Because the check above reads
        // model.league, later recompositions with the same LeagueID skip this block, so the load
        // runs once per league change rather than on every recomposition.
        model.league = league
        // The first load for a league passes false, while the list's footer callback below passes
        // true.
        model.getPlayersByRank(false)
    }

    // Menu visibility for the combat selector. It is remembered so it survives recompositions and
    // resets only when this composable leaves composition.
    val showCombatMenu = remember { mutableStateOf(false) }

    // Main parent Column

    Column (
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.primaryContainer)
    ) {

        // Header for players menu - Different depending on sport

        when (league.SportID) {

            // Search field with singles rankings header

            League.SPORT_TENNIS -> {

                // Container for the search field: full width, on the page background, with 6dp of
                // padding around it.
                val modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(6.dp)

                Box(modifier) {

                    // The container colour is the same whether the field is focused or not, and
                    // both indicators are transparent. The field therefore looks the same in
                    // either state and draws no underline.
                    val colors = TextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                        unfocusedContainerColor = MaterialTheme.colorScheme.secondaryContainer,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )

                    // Each keystroke writes model.keyword and calls searchPlayers right away, with
                    // no debounce here. A non-empty keyword also hides the list footer, through
                    // the flag passed to PlayersList.
                    TextField(
                        value = model.keyword,
                        onValueChange = {
                            model.keyword = it
                            model.searchPlayers()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(text = "Search") },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = null
                            )
                        },
                        singleLine = true,
                        colors = colors
                    )
                }

                // Tennis column titles. The rank title has a fixed 48dp width, and the points and
                // tours titles have fixed 60dp widths on the right.
                Row (
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(text = stringResource(R.string.singles_rank),
                        modifier = Modifier.width(48.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp
                    )

                    // The weighted spacer takes all the width left over, which pushes the points
                    // and tours titles to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    Text(text = stringResource(R.string.total_points),
                        modifier = Modifier.width(60.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp
                    )

                    // The 20dp end padding keeps the last title clear of the right edge, and the
                    // 4dp start padding separates it from the points title.
                    Text(text = stringResource(R.string.tours_played),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 20.dp)
                            .width(60.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp
                    )
                }
            }

            // FedEx Cup rankings header

            League.SPORT_GOLF -> {

                Row (
                    modifier = Modifier
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // With weight(1f), the FedEx Cup rank title takes whatever width remains, so
                    // the fixed-width titles after it stay pinned to the right.
                    Text(text = stringResource(R.string.fedex_cup_rank),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .weight(1f),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp)

                    // The 60dp width with 4dp start padding matches the tennis points title.
                    Text(text = stringResource(R.string.total_points),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .width(60.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp
                    )

                    // This empty 48dp title, with 4dp start and 20dp end padding, reserves a third
                    // column's space at the right edge. The points title therefore sits to its
                    // left rather than against the edge.
                    Text(text = "",
                        modifier = Modifier
                            .padding(start = 4.dp, end = 20.dp)
                            .width(48.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Ranking type selector menu

            League.SPORT_COMBAT -> {

                // Full-width strip holding the combat ranking selector, with 10dp horizontal and
                // 2dp vertical padding.
                val modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(horizontal = 10.dp, vertical = 2.dp)

                Box(modifier) {

                    // Tapping the button sets the shared flag to true, which causes the dropdown
                    // below to be composed. The transparent container makes the button look like
                    // plain text.
                    TextButton(
                        onClick = { showCombatMenu.value = true },
                        modifier = Modifier.align(Alignment.Center),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    ) {

                        Row (verticalAlignment = Alignment.CenterVertically) {

                            // The button label shows the title of the view model's current ranking
                            // type, next to an unfold icon.
                            Text(text = model.rankingType.title,
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 14.sp)

                            Icon(
                                painter = painterResource(R.drawable.baseline_unfold_more_24),
                                contentDescription = null,
                            )
                        }


                        // The menu is composed only while the flag is true, so expanded is always
                        // true here. Dismissing it resets the flag, which removes the menu from
                        // composition. Picking an item resets the flag as well, in
                        // CombatMenuItems.
                        if (showCombatMenu.value) {
                            DropdownMenu(
                                expanded = true,
                                onDismissRequest = { showCombatMenu.value = false },
                                modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer),
                                content = { CombatMenuItems(model, showCombatMenu) })
                        }
                    }
                }
            }
        }

        // Player rankings list

        when (val players = model.players) {
            is Resource.Loading -> Loader()
            is Resource.Error -> ErrorView()
            is Resource.Success -> Column (modifier = Modifier.fillMaxWidth()) {
                // The footer flag is true only when there is no search keyword and the view model
                // allows a footer. For example, typing "fed" hides the footer even if
                // shouldDisplayFooter is true. The last argument calls getPlayersByRank(true).
                PlayersList(
                    league,
                    players.data!!,
                    model.keyword.isEmpty() && model.shouldDisplayFooter,
                    { model.getPlayersByRank(true) }
                )

            }
        }
    }
}

/**
 * Displays a loading spinner
 */
@Composable
fun Loader() {
    // Fills the available space and centres a spinner that is 24dp wide.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.width(24.dp))
    }
}

/**
 * Displays an error message
 */
@Composable
fun ErrorView() {
    // Uses the same full-size centred layout as Loader so that the message takes the list's place.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The message is a literal string rather than a string resource.
        Text(
            text ="Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}

/**
 * A choice a ranking type; picking one closes the menu and loads that ranking.
 */
@Composable
fun CombatMenuItems(model: PlayerRankingsPageViewModel, showCombatMenu: MutableState<Boolean>) {
    // Adds one menu item per CombatRankingType entry, in declaration order.
    for (rankingType in CombatRankingType.entries) {
        // The click handler closes the menu first, then sets rankingType, and only then calls
        // getPlayersByRank(false). The view model therefore already holds the chosen type when the
        // load is requested.
        DropdownMenuItem(
            text = { Text(text = rankingType.title) },
            onClick = {
                showCombatMenu.value = false
                model.rankingType = rankingType
                model.getPlayersByRank(false)
            }
        )
    }
}
