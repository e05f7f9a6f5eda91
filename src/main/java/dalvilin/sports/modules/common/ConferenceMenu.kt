package dalvilin.sports.modules.common

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dalvilin.sportsdata.data.Conference

/**
 * A dropdown of the conferences; a pick passes the conference and its index, then closes the menu.
 */
@Composable
fun ConferenceMenu(show: Boolean, conferences: List<Conference>, onSelect: (Conference, Int) -> Unit, onDismiss: () -> Unit) {
    DropdownMenu(
        expanded = show,
        onDismissRequest = onDismiss,
        modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer)
    ) {
        conferences.forEachIndexed { index, conference ->
            DropdownMenuItem(
                text = { Text(conference.ConferenceName ?: "") },
                onClick = {
                    onSelect(conference, index)
                    onDismiss()
                }
            )
        }
    }
}
