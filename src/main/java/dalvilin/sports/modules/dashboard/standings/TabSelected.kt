/*
 * Handles a tab tap by marking its index as selected and loading that tab's data.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.runtime.MutableIntState

private class TabSelected(
  private val index: Int,
  private val viewModel: StandingsPageViewModel,
  private val selectedTab: MutableIntState,
) : () -> Unit {
  override fun invoke() {
    selectedTab.intValue = index
    // Load data based on selected tab
    if (index == 0) {
      viewModel.loadStandings(false)
    } else {
      viewModel.loadPlayoffs()
    }
  }
}
