/*
 * Renders one tennis match row in a dashboard event group. A full-width box reacts to tap and long
 * press, picks a pre-match or post-match layout from the match's Status value, and overlays a
 * small alert icon in its top-end corner when there are alerts. Both layouts get the same
 * shouldDisplayDate flag.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dalvilin.sports.R
import dalvilin.sportsdata.model.TennisMatch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TennisMatchItem(
    match: TennisMatch,
    shouldDisplayDate: Boolean,
    alertsCount: Int,
    onClick: () -> Unit,
    onLongClick: () -> Unit
)
{
    // combinedClickable comes before padding, so the 6dp inset is still part of the touch area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(6.dp),
        contentAlignment = Alignment.TopStart
    )
    {
        // Status 1, 5 or 6 selects the pre-match layout; any other value, including an unknown
        // one, falls to the post-match layout.
        if (match.Status == 1 ||
            match.Status == 5 ||
            match.Status == 6
        )
        {
            TennisPreMatchItem(
                match = match,
                shouldDisplayDate = shouldDisplayDate
            )
        }
        else
        {
            TennisPostMatchItem(
                match = match,
                shouldDisplayDate = shouldDisplayDate
            )
        }

        // Any nonzero count shows the icon, negative counts included; the number itself is never
        // shown.
        if (alertsCount != 0)
        {
            // Declared after the match layout, so it draws on top of it; a null description keeps
            // it out of accessibility announcements.
            Image(
                painter = painterResource(id = R.drawable.alert_icon),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp)
                    .width(16.dp)
                    .height(16.dp)
            )
        }
    }
}
