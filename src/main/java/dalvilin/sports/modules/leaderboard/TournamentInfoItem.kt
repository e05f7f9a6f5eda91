/*
 * Wraps a golf tournament as lazy-list item content that draws TournamentInfoView for it; the item
 * scope passed in is not used.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import dalvilin.sportsdata.model.GolfTournament

internal class TournamentInfoItem(private val tournament: GolfTournament) :
    @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) = TournamentInfoView(tournament)
}
