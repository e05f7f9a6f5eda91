/*
 * Picks the composable that draws one event in a grouped events list and wires its gestures to the
 * view model and to the caller's callbacks. For a Game, it reads the tout pick count, alert state
 * and featured picks from the view model and passes them to the item. A tap goes to
 * handleEventSelected with that count, and a long press goes to onSelectGame. The inside-edge
 * button forwards the first featured pick whose GameID matches, or does nothing if none matches.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import androidx.compose.runtime.Composable
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.TennisMatch

/**
 * Renders one event cell. Game and TennisMatch get their own item, and any other event renders
 * nothing.
 */
internal class EventGroupCellContent(
    private val event: Event,
    private val viewModel: EventsPageViewModel,
    private val context: Context,
    private val onSelectGame: (Game) -> Unit,
    private val onClickInsideEdgeButton: (Game, ToutPick) -> Unit
) {
    /**
     * Both game branches pass the same tap and long-press handlers; they differ only in the item
     * composable and in which featured pick list they search.
     */
    @Composable
    fun Content() {
        // The smart cast works because event is a private val, so inside this branch it can be
        // passed straight to Game-typed parameters.
        if (event is Game) {
            val toutPickCounts =
                viewModel.toutPickCounts ?: emptyMap()
            // A null map and a missing GameID both give 0. For example, a map of {42 to 3} and a
            // GameID of 7 give a count of 0.
            val toutPickCount = toutPickCounts[event.GameID] ?: 0
            // The baseball cell is used only when League is 1 and both view model checks pass.
            // Everything else falls through to the default cell.
            if ((event.League == 1) && viewModel.useDetailedGameCell && viewModel.shouldDisplayBaseballDetailsCell(
                    event
                )
            ) {
                // The badge and the edge button search the same featuredMLBToutPicks list, so the
                // button finds a pick whenever the badge is shown. A null list gives no badge and
                // a button that does nothing.
                BaseballGameItem(
                    game = event,
                    useDetailedGameCell = viewModel.useDetailedGameCell,
                    useDecimalOdds = viewModel.useDecimalOdds,
                    alertsEnabled = viewModel.isGameAlertsEnabled(event),
                    hasFeaturedPick = (viewModel.featuredMLBToutPicks
                        ?: emptyList()).any { it.GameID == event.GameID },
                    onClick = {
                        handleEventSelected(context, event, toutPickCount)
                    },
                    onLongClick = {
                        onSelectGame(event)
                    },
                    onClickInsideEdgeButton = {
                        viewModel.featuredMLBToutPicks?.firstOrNull { it.GameID == event.GameID }
                            ?.let { toutPick ->
                                onClickInsideEdgeButton(event, toutPick)
                            }
                    }
                )
            } else {
                // League 1 games that fail either view model check also land here, so they are
                // matched against featuredNFLToutPicks rather than the MLB list.
                DefaultGameItem(
                    game = event,
                    alertsEnabled = viewModel.isGameAlertsEnabled(event),
                    hasFeaturedPick = (viewModel.featuredNFLToutPicks
                        ?: emptyList()).any { it.GameID == event.GameID },
                    useDetailedGameCell = viewModel.useDetailedGameCell,
                    useDecimalOdds = viewModel.useDecimalOdds,
                    onClick = {
                        handleEventSelected(context, event, toutPickCount)
                    },
                    onLongClick = {
                        onSelectGame(event)
                    },
                    onClickInsideEdgeButton = {
                        viewModel.featuredNFLToutPicks?.firstOrNull { it.GameID == event.GameID }
                            ?.let { toutPick ->
                                onClickInsideEdgeButton(event, toutPick)
                            }
                    }
                )
            }
        } else {
            // This branch gets a numeric alert count from the view model, where games get a
            // boolean from isGameAlertsEnabled.
            if (event is TennisMatch) {
                // Tennis matches always pass a tout pick count of 0 and a no-op long press.
                TennisMatchItem(
                    match = event,
                    shouldDisplayDate = false,
                    alertsCount = viewModel.getTennisMatchAlertsCount(event),
                    onClick = {
                        handleEventSelected(context, event, 0)
                    },
                    onLongClick = {}
                )
            }
        }
    }
}
