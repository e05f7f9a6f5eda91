/*
 * Renders a scrollable column of team cards, either as one flat list or as titled groups, and
 * opens a team's detail screen when a row is tapped. TeamsList picks the layout and passes each
 * team's favorite and alert state into TeamCell, which draws the star, logo, name and alert slot.
 * A tap on the row goes to showTeamDetails, which starts TeamActivity with the team's fields as
 * extras. A tap on the star goes back to the caller through onToggleFavorite. No state is kept
 * here, so favorites and alerts change on screen only when the caller passes new values.
 */
package dalvilin.sports.modules.dashboard.teams

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import java.util.HashMap
import java.util.LinkedList
import dalvilin.sports.R
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.utilities.Functions

/**
 * When teams is non-null it is used and teamsGroups is ignored. When both are null, only the top
 * and bottom spacers are shown.
 */
@Composable
fun TeamsList(teamsGroups: List<TeamsGroup>? = null, teams: List<Team>? = null, favoriteTeams: List<Int>, teamNotificationsDict: HashMap<Int, LinkedList<Int>>, onToggleFavorite: (Team) -> Unit) {
    val context = LocalContext.current

    Box() {
        LazyColumn(modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()) {
            item {
                Spacer(modifier = Modifier.height(12.dp))
            }

            if (teams != null) {
                // hasAlerts is true only when the team's ID has a non-empty list in
                // teamNotificationsDict. A missing key gives null, which turns into false.
                itemsIndexed(teams) { index, element ->
                    val hasAlerts = teamNotificationsDict.get(element.TeamID)?.isNotEmpty() ?: false
                    // First and last flags set the card corners: with 3 teams, index 0 is first
                    // and index 2 is last. A single team is both, so all four corners are rounded.
                    TeamCell(team = element, isFirstItem = index == 0, isLastItem = index == teams.size - 1, isFavorite = favoriteTeams.contains(element.TeamID), hasAlerts = hasAlerts, onClick = { showTeamDetails(context, element) }, onToggleFavorite = {
                        onToggleFavorite(element)
                    })
                }
            } else if (teamsGroups != null) {
                for (group in teamsGroups) {
                    item {
                        Text(group.title, modifier = Modifier.padding(start = 16.dp, bottom = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp)
                    }

                    // Grouped cells always pass isFavorite = true and leave hasAlerts at its
                    // default. They show a filled star and never an alert icon, whatever
                    // favoriteTeams and teamNotificationsDict hold.
                    itemsIndexed(group.teams) { index, element ->
                        TeamCell(team = element, isFirstItem = index == 0, isLastItem = index == group.teams.size - 1, isFavorite = true, onClick = { showTeamDetails(context, element) }, onToggleFavorite = {
                            onToggleFavorite(element)
                        })
                    }

                    // This spacer follows every group, keeping each group's cards apart from the
                    // next group's title.
                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }

            item {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

/**
 * The nullable flags are compared with == true, so null behaves like false. Only the first and
 * last cards of a run get 12dp corners, so consecutive cards join into one rounded block.
 */
@Composable
fun TeamCell(team: Team, isFirstItem: Boolean? = false, isLastItem: Boolean? = false, isFavorite: Boolean, hasAlerts: Boolean? = false, onClick: () -> Unit, onToggleFavorite: () -> Unit) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = if (isFirstItem == true) 12.dp else 0.dp, topEnd = if (isFirstItem == true) 12.dp else 0.dp, bottomEnd = if (isLastItem == true) 12.dp else 0.dp, bottomStart = if (isLastItem == true) 12.dp else 0.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The star has its own clickable inside the row's clickable. A tap on the star is
            // handled by the inner one, so it toggles the favorite without opening the details
            // screen.
            Icon(
                painter = if (isFavorite) painterResource(id = R.drawable.baseline_star_24) else painterResource(id = R.drawable.baseline_star_outline_24),
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .clickable { onToggleFavorite() }
                    .padding(2.dp), tint = if (isFavorite) LocalAppResources.current.primaryTintColor else MaterialTheme.colorScheme.onSecondaryContainer
            )

            GlideImage(
                model = Functions.getTeamLogoFullUrl(LocalContext.current, team.TeamID),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .size(20.dp)
            )

            // weight(1f) gives the name all remaining width, which pushes the alert box to the
            // row's end.
            Text(text = team.TeamName, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)

            // The box keeps its 12dp size even when empty, so names line up the same whether or
            // not a team has alerts.
            Box(modifier = Modifier
                .padding(start = 12.dp)
                .size(12.dp)) {
                if (hasAlerts == true) {
                    Icon(
                        painter = painterResource(id = R.drawable.alert_icon),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp), tint = LocalAppResources.current.primaryTintColor
                    )
                }
            }
        }
    }
}

/**
 * Each value is stored in the Intent under the key string shown. TeamActivity's reading side must
 * use those same keys.
 */
private fun showTeamDetails(context: Context, team: Team) {
    val teamActivityIntent = Intent(context, TeamActivity::class.java)
    teamActivityIntent.putExtra("teamID", team.TeamID)
    teamActivityIntent.putExtra("teamName", team.TeamName)
    teamActivityIntent.putExtra("teamNickname", team.Nickname)
    teamActivityIntent.putExtra("leagueID", team.League)
    context.startActivity(teamActivityIntent)
}
