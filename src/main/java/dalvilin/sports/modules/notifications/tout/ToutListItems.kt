/*
 * Holds a reusable lazy-list item body that draws a 20 dp gap, then a horizontal divider.
 */
package dalvilin.sports.modules.notifications.tout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ToutListItems {
    /**
     * Being a LazyItemScope extension lambda, it can be passed directly as an item's content.
     */
    internal val gapAndDivider: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
        HorizontalDivider()
    }
}
