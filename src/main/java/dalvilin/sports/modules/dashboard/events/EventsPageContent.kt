/*
 * Shows a page's events through EventGroups, using the layout style held by the view model.
 */
package dalvilin.sports.modules.dashboard.events

import android.content.Context
import androidx.compose.runtime.Composable
import dalvilin.sports.modules.dashboard.events.group.EventGroups
import dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivity
import dalvilin.sportsdata.model.Event

/**
 * The events of the page shown, grouped, in the chosen layout.
 */
@Composable
fun EventsPageContent(events: List<Event>, model: EventsPageViewModel, context: Context) {
    // The inside edge button opens the reasons screen with the game's ID, the chosen pick's team
    // ID and the game itself.
    EventGroups(
        events = events,
        style = model.gamesLayoutStyle,
        onClickInsideEdgeButton = { game, toutPick -> InsideEdgeReasonsActivity.launch(context, game.GameID, toutPick.TeamID, game) },
        viewModel = model
    )
}
