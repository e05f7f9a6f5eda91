package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.TennisMatch

/**
 * Renders one event cell as a composable lambda. Game and TennisMatch get their own item, and any
 * other event renders nothing.
 */
internal class EventGroupCellContent(
    private val event: Event,
    private val viewModel: EventsPageViewModel,
    private val context: Context,
    private val selectedGame: MutableState<Game?>,
    private val onClickInsideEdgeButton: (Game, ToutPick) -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        i: Int
    ) {
        // Returns early when the change flags in i, masked with 81, equal 16 and the composer
        // allows skipping. Nothing has started yet, so there is no group or trace to close.
        if (((i and 81) == 16 && composer.skipping)) {
            composer.skipToGroupEnd()
            return
        }
        // The trace is ended at the bottom only if one is in progress, so the two checks must stay
        // paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -2028107141,
                i,
                -1,
                "dalvilin.sports.modules.dashboard.events.group.EventGroups.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EventGroups.kt:272)"
            )
        }
        if (event is Game) {
            // Each branch opens and closes its own replace group with a distinct key, so switching
            // branches replaces the content rather than reusing it.
            composer.startReplaceGroup(-482493649)
            val toutPickCounts =
                viewModel.toutPickCounts ?: emptyMap()
            // With no count map, or no entry for this GameID, the count falls back to 0.
            val toutPickCount = toutPickCounts[event.GameID] ?: 0
            // The baseball cell is used only when League is 1 and both view model checks pass.
            // Everything else falls through to the default cell.
            if ((event.League == 1) && viewModel.useDetailedGameCell && viewModel.shouldDisplayBaseballDetailsCell(
                    event
                )
            ) {
                composer.startReplaceGroup(-482493334)
                BaseballGameItem(
                    game = event,
                    shouldShowDetailView = viewModel.useDetailedGameCell,
                    useADios = viewModel.useDecimalOdds,
                    isGameAlertsEnabled = viewModel.isGameAlertsEnabled(event),
                    shouldShowToutPicksIcon = (viewModel.featuredMLBToutPicks
                        ?: emptyList()).any { it.GameID == event.GameID },
                    onEventClick = {
                        handleEventSelected(context, event, toutPickCount)
                    },
                    onBoxButtonClick = {
                        selectedGame.value = event
                    },
                    onClickInsideEdgeButton = {
                        viewModel.featuredMLBToutPicks?.firstOrNull { it.GameID == event.GameID }
                            ?.let { toutPick ->
                                onClickInsideEdgeButton(event, toutPick)
                            }
                    },
                    composer = composer,
                    changed = 8
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-482492342)
                DefaultGameItem(
                    game = event,
                    isGameAlertsEnabled = viewModel.isGameAlertsEnabled(event),
                    shouldShowToutPicksIcon = (viewModel.featuredNFLToutPicks
                        ?: emptyList()).any { it.GameID == event.GameID },
                    shouldShowDetailView = viewModel.useDetailedGameCell,
                    useADios = viewModel.useDecimalOdds,
                    onEventClick = {
                        handleEventSelected(context, event, toutPickCount)
                    },
                    onBoxButtonClick = {
                        selectedGame.value = event
                    },
                    onClickInsideEdgeButton = {
                        viewModel.featuredNFLToutPicks?.firstOrNull { it.GameID == event.GameID }
                            ?.let { toutPick ->
                                onClickInsideEdgeButton(event, toutPick)
                            }
                    },
                    composer = composer,
                    changed = 8
                )
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            if (event is TennisMatch) {
                // Tennis matches always pass a tout pick count of 0 and a no-op alert button.
                composer.startReplaceGroup(-482491282)
                TennisMatchItem(
                    match = event,
                    isAlertActive = false,
                    alertCount = viewModel.getTennisMatchAlertsCount(event),
                    onMatchClick = {
                        handleEventSelected(context, event, 0)
                    },
                    onAlertButtonClick = {},
                    composer = composer,
                    changed = 24632
                )
                composer.endReplaceGroup()
            } else {
                // An empty group keeps the group structure the same for event types with no cell.
                composer.startReplaceGroup(-482490941)
                composer.endReplaceGroup()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
