package dalvilin.sports.modules.player.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import dalvilin.sports.R

// Content of the outlined "game stats" button.
internal val gameStatsButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.game_stats),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 16.sp
    )
}
