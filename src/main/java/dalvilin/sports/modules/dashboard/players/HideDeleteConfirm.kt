/*
 * Callback that closes the delete confirmation by setting the shared flag to false, without
 * deleting anything.
 */
package dalvilin.sports.modules.dashboard.players

import androidx.compose.runtime.MutableState

internal class HideDeleteConfirm(
    private val showDeleteConfirm: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteConfirm.value = false
    }
}
