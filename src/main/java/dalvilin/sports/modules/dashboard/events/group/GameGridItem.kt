/*
 * Builds the compact cells of the grid layout for team games and for tennis matches. Both public
 * items turn their model into a status line, two name-and-score pairs and an optional extra line.
 * They hand these to one shared card that draws them. The whole card calls onSelected, while its
 * "more" text calls onMoreOddsSelected.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.TennisMatch

/**
 * Compact game cell of the grid layout: both teams with their scores, the status and, in the
 * detailed cell, the line. "more" opens the game's actions.
 */
@Composable
fun GameGridItem(
    game: Game,
    useDetailedCell: Boolean,
    useDecimalOdds: Boolean,
    onSelected: () -> Unit,
    onMoreOddsSelected: () -> Unit
) {
    // Scores show only for Status 2, 3, 4 or 7. For any other status, both score slots are empty
    // strings.
    val started = game.Status == 2 || game.Status == 3 || game.Status == 4 || game.Status == 7
    GridCell(
        status = when (game.Status) {
            // Status 1 shows the start time on a 12-hour clock, e.g. 7:05 PM. Unlisted statuses
            // show Period, or nothing when Period is null.
            1 -> DateFormat.format("h:mm a", game.startTime).toString()
            5 -> "PPD"
            6 -> "CNCL"
            else -> game.Period ?: ""
        },
        first = game.AwayTeamAbbrev to if (started) game.AwayScore.toString() else "",
        second = game.HomeTeamAbbrev to if (started) game.HomeScore.toString() else "",
        detail = if (useDetailedCell && game.Status == 1) game.getLineText(false, useDecimalOdds) else null,
        onSelected = onSelected,
        onMoreOddsSelected = onMoreOddsSelected
    )
}

@Composable
fun TennisGridItem(match: TennisMatch, onSelected: () -> Unit, onMoreOddsSelected: () -> Unit) {
    // Sets won by each player
    val sets = match.Sets ?: listOf()
    // Each player's score is the count of sets that player won outright: sets 6–4, 3–6 and 7–6
    // give 2 and 1, and a set with equal scores counts for neither player. Status 1 shows no
    // score.
    GridCell(
        status = when (match.Status) {
            1 -> DateFormat.format("h:mm a", match.startTime).toString()
            2 -> "Live"
            3 -> "Final"
            else -> ""
        },
        first = (match.Player1ALastName ?: "") to if (match.Status == 1) "" else sets.count { it.Player1Score > it.Player2Score }.toString(),
        second = (match.Player2ALastName ?: "") to if (match.Status == 1) "" else sets.count { it.Player2Score > it.Player1Score }.toString(),
        detail = null,
        onSelected = onSelected,
        onMoreOddsSelected = onMoreOddsSelected
    )
}

@Composable
private fun GridCell(
    status: String,
    first: Pair<String, String>,
    second: Pair<String, String>,
    detail: String?,
    onSelected: () -> Unit,
    onMoreOddsSelected: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelected),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            // The two pairs share one layout: the name takes the free width on a single line, and
            // the bold score sits at the right.
            for ((name, score) in listOf(first, second)) {
                Row {
                    Text(name, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 15.sp, maxLines = 1)
                    Text(score, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
            Text(status, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 13.sp, maxLines = 1)
            if (detail != null) {
                Text(detail, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 13.sp, maxLines = 1)
            }
            // This text has its own clickable, so a tap on it goes to onMoreOddsSelected rather
            // than to the card's onSelected.
            Text(
                "more",
                modifier = Modifier.fillMaxWidth().clickable(onClick = onMoreOddsSelected),
                color = MaterialTheme.colorScheme.primary,
                fontSize = 13.sp,
                textAlign = TextAlign.End
            )
        }
    }
}
