/*
 * Sets the shared flag so the leaderboard header switches to its per-round columns.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.runtime.MutableState

internal class ShowAllRoundsAction(private val isDisplayingAllRounds: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        isDisplayingAllRounds.value = true
    }
}
