/*
 * Drop-down of conferences whose visibility the caller keeps in show.
 */
package dalvilin.sports.modules.common

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import dalvilin.sportsdata.data.Conference

/**
 * Lists the conferences; choosing one reports it with its index, then closes the menu.
 */
@Composable
fun ConferenceMenu(show: Boolean, conferences: List<Conference>, onSelect: (Conference, Int) -> Unit, onDismiss: () -> Unit) {
    // Nothing here hides the menu itself. Outside taps and item taps both call onDismiss, which
    // must set show to false.
    DropdownMenu(expanded = show, onDismissRequest = onDismiss) {
        // The index is the conference's position in the list as passed.
        conferences.forEachIndexed { index, conference ->
            DropdownMenuItem(
                text = { Text(conference.ConferenceName) },
                onClick = {
                    onSelect(conference, index)
                    onDismiss()
                }
            )
        }
    }
}
