/*
 * Captures one game and, when invoked with a runners view, passes that game's RunnersOnBase to
 * setRunnersOnBase.
 */
package dalvilin.sports.modules.dashboard.events.group

import dalvilin.sports.views.BaseballDetailsRunnersView
import dalvilin.sportsdata.model.Game

internal class RunnersOnBaseUpdater(
    private val game: Game
) : (BaseballDetailsRunnersView) -> Unit {
    override fun invoke(view: BaseballDetailsRunnersView) {
        view.setRunnersOnBase(game.RunnersOnBase)
    }
}
