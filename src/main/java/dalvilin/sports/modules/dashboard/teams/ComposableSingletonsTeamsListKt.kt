/*
 * Holds three composable lambdas for lazy list items, each drawing a 20 dp tall spacer; as
 * internal vars, any code in this module can replace one.
 */
package dalvilin.sports.modules.dashboard.teams

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared spacer items used by the teams list
internal object `ComposableSingletons$TeamsListKt` {
    /**
     * The LazyItemScope receiver means this runs only as item content inside a lazy list.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }

    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }

    internal var lambda_3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(20.dp))
    }
}
