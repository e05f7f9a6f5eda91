/*
 * Handles a conference pick by saving it on the view model, then reloading the standings.
 */
package dalvilin.sports.modules.dashboard.standings

import dalvilin.sportsdata.data.Conference

private class ConferenceSelected(private val viewModel: StandingsPageViewModel) : (Conference, Int) -> Unit {
  override fun invoke(selectedConference: Conference, index: Int) {
    viewModel.saveSelectedConference(selectedConference)
    viewModel.loadStandings(false)
  }
}
