/*
 * Builds each item of a lazy list of teams: the team's cell, then a divider. Editing the name puts
 * the team into teamForAction, a MutableState the caller owns. Tapping the cell opens the team
 * details with the given context and league.
 */
package dalvilin.sports.modules.dashboard.players

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League

internal class TeamListItemContent(
    private val items: List<Team>,
    private val teamForAction: MutableState<Team?>,
    private val context: Context,
    private val league: League
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within items. The scope receiver is not
        // used.
        val team = items[index]
        Column {
            TeamCell(
                team = team,
                onEditTeamName = {
                    teamForAction.value = team
                },
                navigateToTeamDetails = {
                    openTeamDetails(context, league, team)
                }
            )
            HorizontalDivider()
        }
    }
}
