/*
 * Used as a no-argument callback, this launches a coroutine that deletes the team held in
 * teamToEdit and then hides the delete confirmation.
 */
package dalvilin.sports.modules.dashboard.players

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dalvilin.sportsdata.data.Team

internal class ConfirmDeleteTeam(
    private val coroutineScope: CoroutineScope,
    private val teamToEdit: MutableState<Team?>,
    private val onDeleteTeam: suspend (team: Team) -> Unit,
    private val showDeleteConfirm: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            teamToEdit.value?.also {
                onDeleteTeam(it)
            }
            // Reached after onDeleteTeam returns, or straight away when teamToEdit is null.
            showDeleteConfirm.value = false
        }
    }
}
