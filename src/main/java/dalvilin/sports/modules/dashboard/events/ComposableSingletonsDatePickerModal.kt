/*
 * Holds two fixed labels as composable lambdas with a RowScope receiver, so they fit a row-shaped
 * content slot; each draws one 14sp text.
 */
package dalvilin.sports.modules.dashboard.events

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

// Button contents used by the date picker modal
object ComposableSingletonsDatePickerModal {
    internal val todayLabel: @Composable RowScope.() -> Unit = {
        Text("Today", fontSize = 14.sp)
    }

    internal val liveGamesLabel: @Composable RowScope.() -> Unit = {
        Text("Live Games", fontSize = 14.sp)
    }
}
