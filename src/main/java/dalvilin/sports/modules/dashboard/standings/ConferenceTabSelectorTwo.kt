/*
 * Reacts to a tapped tab by setting the view model's conference for that index, recording the tab
 * and reloading standings.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.runtime.MutableIntState

private class ConferenceTabSelectorTwo(private val viewModel: StandingsPageViewModel, private val selectedTab: MutableIntState) : (Int) -> Unit {
  override fun invoke(tabIndex: Int) {
    // The tab index doubles as the position in activeConferences.
    viewModel.selectedConference = viewModel.activeConferences[tabIndex]
    selectedTab.intValue = tabIndex
    viewModel.loadStandings(false)
  }
}
