/*
 * Holds a bye-teams string and shows it inside a lazy grid item through ByeTeamsView.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class ByeTeamsItem(private val byeTeams: String) {
    @Composable
    fun LazyGridItemScope.Show() {
        ByeTeamsView(byeTeams = byeTeams)
    }
}
