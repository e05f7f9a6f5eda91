/*
 * Renders a dashboard of sports events grouped under headers, as either an adaptive grid or a
 * single column depending on the layout style, followed by a footer and an optional row of bye
 * teams. The main composable measures its own width into state that is handed to each grid cell,
 * asks the view model to group the events, and keeps a selected game in state. The callback passed
 * to each event item sets that game, which shows an action overlay that either toggles tracking or
 * dismisses. A separate helper opens the detail screen for a game or a tennis match, passing the
 * event serialized as JSON.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sports.modules.dashboard.events.GamesLayoutStyle
import dalvilin.sports.modules.event.tennis.TennisMatchActivity
import dalvilin.sports.utilities.rememberOnResumeKey
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.TennisMatch

/**
 * The grid fits as many columns as it can that are at least this wide and shares the leftover
 * space among them; for example, a 400dp-wide grid gets two columns of 200dp each.
 */
internal val MIN_COLUMN_WIDTH = 140.dp

/**
 * Main composable for displaying event groups in either grid or list layout.
 * Displays events organized by groups with headers, a footer and the bye teams.
 *
 * @param events All events to display
 * @param style Layout style (grid or list)
 * @param onClickInsideEdgeButton Callback for the inside edge button of a game
 * @param viewModel ViewModel managing event data and state
 */
@Composable
fun EventGroups(
    events: List<Event>,
    style: GamesLayoutStyle?,
    onClickInsideEdgeButton: (game: Game, pick: ToutPick) -> Unit,
    viewModel: EventsPageViewModel
) {
    rememberOnResumeKey()
    val context = LocalContext.current
    // Stays at 0.dp until the first layout pass reports a size, so grid items composed before then
    // receive a zero width.
    var gridWidth by remember { mutableStateOf(0.dp) }
    var selectedGame by remember { mutableStateOf<Game?>(null) }
    // Needed to convert the pixel width reported by layout into dp.
    val density = LocalDensity.current

    // Writing gridWidth from onGloballyPositioned triggers a recomposition. For example, 1080 px
    // at a density of 2.75 becomes about 392.7dp.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                gridWidth = with(density) { coordinates.size.width.toDp() }
            }
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Group events for display
        val eventGroups = viewModel.createEventGroups(events)

        // Any other style, including null, falls through to the list layout.
        if (style == GamesLayoutStyle.GAMES_LAYOUT_GRID) {
            LazyVerticalGrid(
                columns = GridCells.Adaptive(MIN_COLUMN_WIDTH),
                modifier = Modifier
                    .fillMaxWidth(),
                contentPadding = PaddingValues(bottom = 0.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                for (eventGroup in eventGroups) {
                    item(span = { eventGroupSpan() }) {
                        eventGroupHeader(eventGroup)
                    }

                    // The index counts from 0 again within each group, not across the whole grid.
                    itemsIndexed(eventGroup.events) { index, event ->
                        gridEventItem(index, event, gridWidth, viewModel, context) { selectedGame = it }
                    }
                }

                // Footer and BYE bar
                item(span = { footerSpan() }) {
                    eventGroupsFooter()
                }

                // The bye row is added only when the view model has bye teams. The grid layout has
                // no header ad slot, unlike the list layout.
                viewModel.byeTeams?.let { byeTeams ->
                    item(span = { byeSpan() }) {
                        ByeTeamsView(byeTeams)
                    }
                }

            }

        } else {

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // When an ad is present, it becomes the very first list item, above every group
                // header.
                viewModel.gamesHeaderAd?.let { ad ->
                    item {
                        gamesHeaderAdItem(ad, viewModel, context)
                    }
                }
                for (eventGroup in eventGroups) {
                    item {
                        eventGroupHeader(eventGroup)
                    }
                    // Each event is its own list item. Unlike the grid cells, these items also
                    // receive their group and the inside edge callback.
                    eventGroup.events.forEachIndexed { index, event ->
                        item {
                            listEventItem(
                                index,
                                eventGroup,
                                event,
                                viewModel,
                                context,
                                { selectedGame = it },
                                onClickInsideEdgeButton
                            )
                        }
                    }
                }
                // Footer and BYE bar
                item {
                    eventGroupsFooter()
                }
                viewModel.byeTeams?.let { byeTeams ->
                    item {
                        ByeTeamsView(byeTeams)
                    }
                }
            }
        }

        // Game action overlay for the selected game
        selectedGame?.let {
            // A null tracked list is treated as not tracked.
            val isTracked =
                viewModel.trackedGames?.contains(it.GameID) ?: false
            // The overlay is declared after the grid or list inside the Box, so it is drawn on top
            // of them. Both callbacks clear selectedGame, which closes the overlay.
            GameActionView(
                it,
                isTracked,
                { viewModel.addRemoveTrackedGame(it); selectedGame = null },
                { selectedGame = null })
        }
    }

}

/**
 * Bye teams information view displayed at bottom of events list.
 */
@Composable
fun ByeTeamsView(byeTeams: String) {

    Column(
        modifier = Modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The divider separates the bye row from the footer item above it.
        HorizontalDivider()
        Row(
            modifier = Modifier.padding(12.dp, 6.dp, 12.dp, 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "bye:",
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 16.sp
            )
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = byeTeams,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Handles navigation to game or tennis match details based on event type.
 * Launches GameActivity for games or TennisMatchActivity for matches.
 */
internal fun handleEventSelected(
    context: Context,
    event: Event,
    toutPicksCount: Int
) {
    // Event types other than Game and TennisMatch start no activity.
    if (event is Game) {
        val intent = Intent(context, GameActivity::class.java)
        // This changes the caller's Game object, and it must happen before toJson so that the
        // serialized extra carries the count.
        event.ToutPicksCount = toutPicksCount
        // A null GameID throws here, before any activity is started.
        intent.putExtra("gameID", event.GameID!!)
        intent.putExtra("EXTRA_EVENT", event.toJson())
        context.startActivity(intent)

    } else if (event is TennisMatch) {
        // The tout picks count is not used for tennis matches.
        val intent = Intent(context, TennisMatchActivity::class.java)
        intent.putExtra("EXTRA_TENNIS_MATCH_ID", event.MatchID)
        intent.putExtra("EXTRA_EVENT", event.toJson())
        context.startActivity(intent)
    }
}
