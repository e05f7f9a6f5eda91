/*
 * Span lambda that gives a lazy grid item scope.maxLineSpan columns, so it takes a whole line by
 * itself.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullLineSpan : (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(scope.maxLineSpan)
    }
}
