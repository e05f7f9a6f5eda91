package dalvilin.sports.modules.dashboard.standings

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

/** One column of the standings table: its header or value, width and alignment. */
data class StandingsColumnItem(val title: String, val width: Dp, val align: TextAlign)
