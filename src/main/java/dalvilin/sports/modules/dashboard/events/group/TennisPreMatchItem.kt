package dalvilin.sports.modules.dashboard.events.group

import android.text.format.DateFormat
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sportsdata.model.TennisMatch

/**
 * One set of one player in a match cell: the games won, the tie-break points if the set had one.
 */
data class TennisSet(val score: Int, val subScore: String?, val isBold: Boolean)

/**
 * A match not yet played: the start time (or postponed / cancelled) and the two players.
 */
@Composable
fun TennisPreMatchItem(match: TennisMatch, shouldDisplayDate: Boolean) {
    val status = when (match.Status) {
        5 -> "Postponed"
        6 -> "Cancelled"
        else -> DateFormat.format(if (shouldDisplayDate) "MMM d - h:mm a" else "h:mm a", match.startTime).toString()
    }
    Column {
        Text(text = status, modifier = Modifier.padding(start = 16.dp), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 15.sp)
        for (name in listOf(playerName(match.Player1AFirstName, match.Player1ALastName), playerName(match.Player2AFirstName, match.Player2ALastName))) {
            Text(text = name, modifier = Modifier.padding(start = 16.dp, top = 4.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
        }
    }
}

// "J. Doe", or the last name alone
private fun playerName(firstName: String?, lastName: String?): String =
    if (firstName.isNullOrEmpty()) lastName ?: "" else "${firstName[0]}. ${lastName ?: ""}"
