/*
 * Returns a lazy grid span of scope.maxLineSpan, so the item fills every column of its line
 * whatever the column count.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object ByeFullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
