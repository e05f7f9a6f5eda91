/*
 * Keeps three reusable composable lambdas: an icon-only slot, a logo-and-text row, and a bare
 * label. Each property is built once when the object initializes and returns the same lambda on
 * every access.
 */
package dalvilin.sports.modules.dashboard.events

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.theme.LocalAppResources

// Button, card and label contents used by the events page
object ComposableSingletonsEventsPage {
    /**
     * The null content description leaves the icon unlabeled for accessibility, and the tint
     * follows the theme's onPrimaryContainer color.
     */
    internal val leadersButtonContent: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.leaders_icon), null, Modifier.width(20.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer)
    }

    /**
     * The inner Row places the logo and text side by side, centered vertically, with 10dp side and
     * 4dp vertical padding.
     */
    internal val reasonsButtonContent: @Composable ColumnScope.() -> Unit = {
        Row(modifier = Modifier.padding(start = 10.dp, top = 4.dp, bottom = 4.dp, end = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The logo id is read from LocalAppResources during composition, so the nearest
            // provider decides the image.
            Image(painterResource(LocalAppResources.current.insideEdgeReasonsLogo), null, modifier = Modifier.width(20.dp).height(20.dp))
            Text("Reasons", modifier = Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
        }
    }

    /**
     * This label has no receiver scope, so it fits any plain composable slot.
     */
    internal val liveGamesLabel: @Composable () -> Unit = {
        Text("LIVE GAMES", fontSize = 14.sp)
    }
}
