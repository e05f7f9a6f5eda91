/*
 * Shows a league's schedule as a tab row for live and completed versus scheduled events, an
 * optional row of series tabs, and a body driven by a loading resource. The page pushes the league
 * into the view model and asks it to load. It then reads the view model's upcoming flag, series
 * titles, selected series index and toursEvents on every composition. Top-row clicks change the
 * upcoming flag and reload. Series-row clicks only change racingCupTabIndex. The body shows a
 * spinner, an error text, the grouped list or an empty message, depending on the resource state.
 */
package dalvilin.sports.modules.dashboard.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

@Composable
fun LeagueSchedulePage(league: League, model: LeagueSchedulePageViewModel = hiltViewModel()) {

    // Reload the schedule only when the page is shown for a different league
    if (!model.isLeagueInitialized() || model.league.LeagueID != league.LeagueID) {
        // The league is assigned before the load is requested. Short-circuiting skips the LeagueID
        // comparison on the first pass, and later recompositions for the same league fall through
        // without requesting again.
        model.league = league
        model.getSchedule(false)
    }

    // Index 0 is live and completed and index 1 is scheduled. Both the initial tabIndex and the
    // onClick mapping to setUpcoming rely on this order.
    val tabs = arrayOf("Live & Completed", "Scheduled")
    // The selection starts from the view model's upcoming flag, so a page composed again for the
    // same model highlights the list it shows.
    var tabIndex by remember { mutableIntStateOf(if (model.isUpcoming()) 1 else 0) }

    Column(modifier = Modifier.fillMaxSize()) {
        // Each click reloads, even when the already selected tab is tapped, because onClick does
        // not compare the new index with the current one.
        TabRow(selectedTabIndex = tabIndex, containerColor = Color.Transparent) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = tabIndex == index,
                    onClick = {
                        tabIndex = index
                        model.setUpcoming(tabIndex == 1)
                        model.getSchedule(false)
                    },
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                ) {
                    Text(title, modifier = Modifier.padding(vertical = 6.dp))
                }
            }
        }

        // The series row appears only when the view model has titles. Its selection is kept in the
        // view model rather than in remember, and picking a series triggers no reload here.
        if (model.seriesTitles.isNotEmpty()) {
            TabRow(selectedTabIndex = model.racingCupTabIndex, containerColor = Color.Transparent) {
                model.seriesTitles.forEachIndexed { index, title ->
                    Tab(
                        selected = model.racingCupTabIndex == index,
                        onClick = {
                            model.racingCupTabIndex = index
                        },
                        selectedContentColor = MaterialTheme.colorScheme.primary,
                        unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    ) {
                        Text(title, modifier = Modifier.padding(vertical = 6.dp))
                    }
                }
            }
        }

        // Binding the resource to a local val lets the smart cast to Success reach data. The else
        // branch renders nothing for any other Resource subtype.
        when (val toursEvents = model.toursEvents) {
            is Resource.Loading -> Loader()
            is Resource.Error -> ErrorView()
            is Resource.Success -> {
                // The groups are rebuilt from the success data on every composition of this
                // branch.
                val groups = model.createToursEventsGroups(toursEvents.data!!)

                if (groups.isNotEmpty()) {
                    ScheduleList(groups, model.isUpcoming())
                } else {
                    Box(modifier = Modifier.fillMaxWidth().height(320.dp),
                        contentAlignment = Alignment.Center) {
                        // The format string is filled with the league's DisplayName, so the empty
                        // message names the league.
                        Text(
                            text = String.format(stringResource(R.string.tennis_activity_no_tournaments), model.league.DisplayName),
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontSize = 14.sp
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

@Composable
private fun Loader() {
    // The loader fills the available width and height and centres a spinner 24 dp wide.
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.Center){
        CircularProgressIndicator(
            modifier = Modifier.width(24.dp)
        )
    }
}

@Composable
private fun ErrorView() {
    // The same fixed text is shown for every error, with no details from the resource.
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.Center){
        Text(
            text = "Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
