/*
 * Holds four reusable composable lambdas. Each is built by composableLambdaInstance with its own
 * integer key and tracked set to false, then cast to a Function3 that takes the receiver scope,
 * the Composer and an Int. Two of them draw a 10 dp tall Spacer. One of these has a
 * LazyGridItemScope receiver and the other a LazyItemScope receiver, so they fit grid and list
 * item slots. The other two draw the same 20 by 20 dp close icon from R.drawable.baseline_close_24
 * with a ColumnScope receiver and no content description, so accessibility services skip it. None
 * of the lambdas read their scope.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dalvilin.sports.R

/**
 * As an object, its vals are created once on first access and shared by all callers, so each
 * lambda keeps the same identity between recompositions.
 */
object ComposableSingletonsEventGroupsKt {

    // Grid item spacer
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function3<LazyGridItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 195991108,
            tracked = false,
            block = @Composable { _: LazyGridItemScope ->

                Spacer(modifier = Modifier.height(10.dp))
            }
        ) as Function3<LazyGridItemScope, Composer, Int, Unit>

    // Close icon shown inside a card
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = -526633391,
            tracked = false,
            block = @Composable { _: ColumnScope ->

                Image(
                    painter = painterResource(R.drawable.baseline_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                )
            }
        ) as Function3<ColumnScope, Composer, Int, Unit>

    // Close icon shown inside a card
    @Suppress("UNCHECKED_CAST")
    internal val lambda_3: Function3<ColumnScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 670927114,
            tracked = false,
            block = @Composable { _: ColumnScope ->

                Image(
                    painter = painterResource(R.drawable.baseline_close_24),
                    contentDescription = null,
                    modifier = Modifier
                        .width(20.dp)
                        .height(20.dp)
                )
            }
        ) as Function3<ColumnScope, Composer, Int, Unit>

    // List item spacer
    @Suppress("UNCHECKED_CAST")
    internal val lambda_4: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            key = 844916755,
            tracked = false,
            block = @Composable { _: LazyItemScope ->

                Spacer(modifier = Modifier.height(10.dp))
            }
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}
