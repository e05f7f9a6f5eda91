package dalvilin.sports.modules.dashboard.boxingodds

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dalvilin.sportsdata.model.CombatMatch

@Composable
fun MatchList(
    modifier: Modifier = Modifier,
    matches: List<CombatMatch>
) {
    // Remembered so the scroll position survives recomposition.
    val lazyListState = rememberLazyListState()

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding =  PaddingValues(8.dp) ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // With 8dp padding, the first match sits 12dp below the top. The last match's own 8dp
        // spacer plus this end spacer plus padding leave 20dp at the bottom.
        item { Spacer(modifier = Modifier.height(4.dp)) }
        items(matches) { item ->
            val isCheckedByPlayer = false
            MatchListItem(modifier = Modifier.fillMaxWidth(),
                match = item,
                selected = isCheckedByPlayer
            )
            // The spacer sits inside each item, so matches are 8dp apart and the last one also
            // gets this gap.
            Spacer(modifier = Modifier.height(8.dp))
        }
        item { Spacer(modifier = Modifier.height(4.dp)) }
    }
}
