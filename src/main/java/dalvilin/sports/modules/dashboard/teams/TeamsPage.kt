/*
 * Shows the dashboard's team list for one league, using a TeamsPageViewModel that holds the teams
 * resource, favorites, notification settings and conferences. On each composition the page first
 * brings the model in line with the passed league, then refreshes favorites when the screen
 * resumes, and draws nothing while the model is changing league. The header shows a title and,
 * when a conference is active, a tappable abbreviation that opens a conference menu; picking one
 * saves it and reloads the teams. The body then switches on the teams resource to show a spinner,
 * the list, or an error message.
 */
package dalvilin.sports.modules.dashboard.teams

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sports.modules.common.ConferenceMenu
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sports.utilities.rememberOnResumeKey
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

@Composable
fun TeamsPage(league: League?, conferences: List<Conference>, model: TeamsPageViewModel = hiltViewModel()) {
    // Plain remember keeps the menu flag across recompositions but resets it to closed whenever
    // the page leaves composition.
    var showConferenceMenu by remember { mutableStateOf(false) }

    // This key serves only as the restart key for the LaunchedEffect below.
    val resumeKey = rememberOnResumeKey()

    // This check sits in the composable body, not in an effect, so it runs on every recomposition.
    // The guard calls onChangeLeague only on the first composition or when LeagueID differs from
    // the model's. For example, model ID 3 and league ID 3 do nothing, while a null league against
    // a non-null model league counts as a change.
    if(model.isInitialized){
        if(model.league?.LeagueID != league?.LeagueID){
            model.isInitialized = true
            model.onChangeLeague(league, conferences)
        }
    }
    else {
        model.isInitialized = true
        model.onChangeLeague(league, conferences)
    }

    // Refresh favorites whenever the screen resumes
    LaunchedEffect(resumeKey){
        model.refreshFavoriteTeams()
    }

    // An early return here skips the header as well, so the whole page is blank until the model
    // finishes switching leagues.
    if(model.isChangingLeague){
        return
    }

    Column {

        Column (modifier = Modifier.background(LocalAppResources.current.dashboardHeaderBgColor)) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no league, the header falls back to the favorites title. Soccer uses
                // "clubs" instead of "teams".
                val headerText = if(league == null){
                    "Favorite teams"
                }
                else if(league.SportID == League.SPORT_SOCCER)
                    "${league.shortDisplayName} clubs"
                else
                    "${league.shortDisplayName} teams"

                Text(
                    text = headerText,
                    modifier = Modifier.weight(1f),
                    color = LocalAppResources.current.dashboardHeaderTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // Both conditions must hold: with no conferences, or none selected yet, the
                // selector is left out entirely.
                if (model.activeConferences.isNotEmpty() && model.activeConference != null) {
                    Row(
                        modifier = Modifier
                            .clickable { showConferenceMenu = true }
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = model.activeConference?.Abbreviation ?: "",
                            modifier = Modifier.padding(end = 6.dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_unfold_more_24),
                            contentDescription = null
                        )

                            // The menu stays open until onDismiss clears the flag. Selecting a
                            // conference alone does not close it here.
                            if (showConferenceMenu) {
                                // The second onSelect argument is ignored. getTeams is called
                                // after saveActiveConference so the reload reads the conference
                                // just saved.
                                ConferenceMenu(
                                    true,
                                    model.activeConferences,
                                    onSelect = { conf, _ ->
                                        model.saveActiveConference(conf)
                                        model.getTeams()
                                    },
                                    onDismiss = { showConferenceMenu = false })
                            }
                    }
                }
            }

            HorizontalDivider()
        }

        // Binding model.teams to a local lets the when branches smart-cast it to each Resource
        // subtype.
        when (val teams = model.teams) {

            is Resource.Loading -> {
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) { CircularProgressIndicator(modifier = Modifier.width(24.dp)) }
            }

            is Resource.Success -> {
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().background(MaterialTheme.colorScheme.secondaryContainer), contentAlignment = Alignment.TopStart) {

                    val data = teams.data!!
                    // In the favorites view, teams are grouped through createGroupFromTeams. In
                    // any other view they stay a flat list, so only one of the two values passed
                    // to TeamsList is non-null.
                    val isSelectedFavorites = model.isFavoriteTeamsSelected()
                    val groupedTeams = if(isSelectedFavorites) model.createGroupFromTeams(data) else null
                    val ungroupedTeams = if(isSelectedFavorites) null else data

                    // The current favorites and per-team notification settings are passed in so
                    // each row can show its own state. A tap on a row's favorite control calls
                    // toggleFavorite.
                    TeamsList(groupedTeams, ungroupedTeams, model.favoriteTeams, model.teamNotificationsDict){ favTeam ->
                        model.toggleFavorite(favTeam)
                    }

                    // The hint is placed after TeamsList in the same Box, so it draws on top of
                    // the empty list. It appears only in the favorites view when grouping returns
                    // no groups.
                    if(isSelectedFavorites){
                        if(groupedTeams != null && groupedTeams.isEmpty()){
                            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(10.dp), contentAlignment = Alignment.Center){
                                Text(text = stringResource(R.string.games_pager_add_favorite_teams), modifier = Modifier.widthIn(100.dp, 300.dp), fontSize = 14.sp, textAlign = TextAlign.Center)
                            }
                        }
                    }
                }
            }

            is Resource.Error -> {
                // Any load failure ends in this fixed message; this branch offers no retry.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                    Text(text = "Failed to load data", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                }
            }
        }
    }
}
