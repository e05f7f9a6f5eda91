/*
 * Thin entry points for the event groups' lazy grid and lazy list. The span functions wrap the
 * grid's span scope in a span object. Each item function builds a content object from its
 * arguments and draws it within the calling item's scope.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dalvilin.sports.modules.dashboard.events.EventGroup
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.GameHeaderAd

// The items of EventGroups' grid and list

internal fun LazyGridItemSpanScope.eventGroupSpan(): GridItemSpan = HeaderFullLineSpan(this)

/**
 * Header, footer and bye rows each get their own span object, so their spans can differ.
 */
internal fun LazyGridItemSpanScope.footerSpan(): GridItemSpan = FullLineSpan(this)

internal fun LazyGridItemSpanScope.byeSpan(): GridItemSpan = ByeFullLineSpan(this)

@Composable
internal fun LazyGridItemScope.eventGroupHeader(group: EventGroup) = with(GroupHeader(group)) { Show() }

/**
 * This has the same name as the grid overload, and the receiver scope picks which header class
 * draws: grid item or list item.
 */
@Composable
internal fun LazyItemScope.eventGroupHeader(group: EventGroup) = with(EventGroupHeaderItem(group)) { Content() }

@Composable
internal fun eventGroupsFooter() {
    // This is only a 10dp gap after the groups.
    Spacer(modifier = Modifier.height(10.dp))
}

/**
 * Unlike the list cell, the grid cell gets the grid's width and draws through Show with the item's
 * index.
 */
@Composable
internal fun LazyGridItemScope.gridEventItem(
    index: Int,
    event: Event,
    gridWidth: Dp,
    viewModel: EventsPageViewModel,
    context: Context,
    onSelectGame: (Game) -> Unit
) = with(IndexedItemContent(event, gridWidth, viewModel, context, onSelectGame)) { Show(index) }

@Composable
internal fun listEventItem(
    index: Int,
    eventGroup: EventGroup,
    event: Event,
    viewModel: EventsPageViewModel,
    context: Context,
    onSelectGame: (Game) -> Unit,
    onClickInsideEdgeButton: (Game, ToutPick) -> Unit
) = EventGroupCellContent(event, viewModel, context, onSelectGame, onClickInsideEdgeButton).Content()

@Composable
internal fun LazyItemScope.gamesHeaderAdItem(ad: GameHeaderAd, viewModel: EventsPageViewModel, context: Context) =
    with(EventGroupAdItem(ad, viewModel, context)) { Content() }
