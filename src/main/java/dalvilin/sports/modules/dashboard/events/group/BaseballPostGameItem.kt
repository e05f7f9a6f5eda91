/*
 * Draws a finished baseball game as one row: a column with the away team above the home team, each
 * with logo, name and runs, and a fixed-width status at the right. A team's row is bold only when
 * its runs are strictly higher than the other team's.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.utilities.Functions

/**
 * A final baseball game: both teams with their runs, the winner in bold, and the final status.
 */
@Composable
fun BaseballPostGameItem(game: Game) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the teams' column all the width that the 80dp status column leaves.
        Column(modifier = Modifier.weight(1f)) {
            // The winner test is a strict comparison: 5–3 bolds the away row only, while 4–4 bolds
            // neither row.
            TeamRow(game.AwayTeamID, game.AwayTeamName, game.AwayScore, game.AwayScore > game.HomeScore)
            TeamRow(game.HomeTeamID, game.HomeTeamName, game.HomeScore, game.HomeScore > game.AwayScore)
        }
        // e.g. "F" or "F/10" for extra innings
        Text(
            text = game.Period ?: "",
            modifier = Modifier.width(80.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * GlideImage is an experimental Glide Compose API, hence the opt-in.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TeamRow(teamID: Int, teamName: String, runs: Int, isWinner: Boolean) {
    Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        // The logo's URL comes from the team's id, and a null content description leaves the image
        // out of accessibility announcements.
        GlideImage(
            model = Functions.getTeamLogoFullUrl(LocalContext.current, teamID),
            contentDescription = null,
            modifier = Modifier.width(20.dp).height(20.dp)
        )
        // The name takes the row's free width, so the runs line up in a 40dp column at the right.
        Text(
            text = teamName,
            modifier = Modifier.padding(start = 10.dp).weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            fontWeight = if (isWinner) FontWeight.Bold else FontWeight.Normal
        )
        Text(
            text = runs.toString(),
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            fontWeight = if (isWinner) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
