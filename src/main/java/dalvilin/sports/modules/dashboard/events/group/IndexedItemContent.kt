/*
 * Draws one event cell in the events grid. It works out the column count from the grid width and
 * chooses edge paddings from the cell's column position. It then shows a game or tennis cell whose
 * taps are passed to handleEventSelected or onSelectGame.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.TennisMatch

internal class IndexedItemContent(
    private val event: Event,
    private val gridWidthDp: Dp,
    private val viewModel: EventsPageViewModel,
    private val context: Context,
    private val onSelectGame: (Game) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.Show(index: Int) {
        val availableWidth = gridWidthDp
        // Two columns until the grid width is known; never fewer than one column
        val columnCount =
            if (availableWidth > 0.dp) (gridWidthDp / MIN_COLUMN_WIDTH).toInt().coerceAtLeast(1) else 2
        // With 3 columns, index 5 gives column 2, which is the last column, so it gets start 8dp
        // and end 16dp.
        val columnIndex = index % columnCount
        // Outer columns get the wider edge padding
        val startPadding = when (columnIndex) {
            0 -> 16.dp
            else -> 8.dp
        }
        // The last-column branch comes first, so a single column gets 16dp on both sides. With 2
        // columns, column 0 gets end 0dp and column 1 gets end 16dp.
        val endPadding = when (columnIndex) {
            columnCount - 1 -> 16.dp
            0 -> 0.dp
            else -> 8.dp
        }

        Box(modifier = Modifier.padding(start = startPadding, end = endPadding)) {
            when (event) {
                is Game -> {
                    // The pick count is looked up by GameID and falls back to 0 if the map or the
                    // entry is missing.
                    GameGridItem(
                        game = event,
                        useDetailedCell = viewModel.useDetailedGameCell,
                        useDecimalOdds = viewModel.useDecimalOdds,
                        onSelected = {
                            handleEventSelected(
                                context,
                                event,
                                viewModel.toutPickCounts?.get(event.GameID) ?: 0
                            )
                        },
                        onMoreOddsSelected = { onSelectGame(event) }
                    )
                }

                is TennisMatch -> {
                    // A tennis match always passes a pick count of 0, and its more-odds action
                    // does nothing.
                    TennisGridItem(
                        match = event,
                        onSelected = { handleEventSelected(context, event, 0) },
                        onMoreOddsSelected = {}
                    )
                }
            }
        }
    }
}
