/*
 * Handles a tab tap by selecting that tab's conference, marking the tab as selected and reloading
 * standings.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.runtime.MutableIntState

private class ConferenceTabSelectorOne(private val viewModel: StandingsPageViewModel, private val selectedTab: MutableIntState) : (Int) -> Unit {
  override fun invoke(tabIndex: Int) {
    // tabIndex must be a valid position in activeConferences.
    viewModel.selectedConference = viewModel.activeConferences[tabIndex]
    selectedTab.intValue = tabIndex
    viewModel.loadStandings(false)
  }
}
