/*
 * Clears the shared flag so the leaderboard header returns to its collapsed columns.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.runtime.MutableState

internal class HideAllRoundsAction(private val isDisplayingAllRounds: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        isDisplayingAllRounds.value = false
    }
}
