/*
 * Suspending block, run with a CoroutineScope receiver, that saves the name fixed at construction
 * for the team held in teamToEdit.
 */
package dalvilin.sports.modules.dashboard.players

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import dalvilin.sportsdata.data.Team

internal class TeamNameSaver(
    private val onSaveTeamName: suspend (name: String, team: Team?) -> Unit,
    private val name: String,
    private val teamToEdit: MutableState<Team?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSaveTeamName(
            name,
            teamToEdit.value
        )
    }
}
