/*
 * Renders an event group's header string as one padded text line inside a lazy-list item. Its
 * color is read from the current Material theme's onSecondaryContainer, so it follows theme
 * changes.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.modules.dashboard.events.EventGroup

/**
 * An Event Group Header Item model
 *
 * @param group the [EventGroup]
 */
class EventGroupHeaderItem(private val group: EventGroup) {

    /**
     * Display the Content
     */
    @Composable
    fun LazyItemScope.Content() {
        // The 30dp start inset, with 16dp above and 10dp below, puts more space before the header
        // than between it and the rows that follow.
        Text(
            text = group.header,
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp,
            modifier = Modifier.padding(start = 30.dp, top = 16.dp, bottom = 10.dp)
        )
    }
}
