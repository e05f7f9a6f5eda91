/*
 * Implements a no-argument callback that closes the conference menu by setting its visibility flag
 * to false.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.runtime.MutableState

private class CloseConferenceMenu(private val showConferenceMenu: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    showConferenceMenu.value = false
  }
}
