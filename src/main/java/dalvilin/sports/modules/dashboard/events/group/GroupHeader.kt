/*
 * Draws one section header in the events lazy grid from the group's header text. The text is 14sp
 * in the theme's onSecondaryContainer colour. It is indented 18dp from the start edge, with 16dp
 * above and 10dp below, so there is more space before a group than after its header.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dalvilin.sports.modules.dashboard.events.EventGroup

internal class GroupHeader(private val group: EventGroup) {
    @Composable
    fun LazyGridItemScope.Show() {
        Text(
            text = group.header,
            modifier = Modifier.padding(start = 18.dp, top = 16.dp, bottom = 10.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
