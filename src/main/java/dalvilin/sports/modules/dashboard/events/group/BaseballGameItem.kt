/*
 * Renders one baseball game cell as a tappable, padded Box that picks a pre-game, in-game or
 * post-game layout from game.Status and can overlay an alert icon in the top-right corner. Taps
 * and long presses go to the caller's callbacks. Only the pre-game layout receives the detail,
 * odds-format and featured-pick flags and the inside-edge callback.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import dalvilin.sports.R
import dalvilin.sportsdata.model.Game

/**
 * The opt-in is needed because combinedClickable is marked as experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BaseballGameItem(
    game: Game,
    useDetailedGameCell: Boolean,
    useDecimalOdds: Boolean,
    alertsEnabled: Boolean,
    hasFeaturedPick: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickInsideEdgeButton: () -> Unit,
) {
    Box(
        modifier = Modifier
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            )
            .padding(6.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A status outside 1 to 7 matches no branch, so the cell shows only the optional alert
        // icon.
        when (game.Status) {

            1, 5, 6 -> BaseballPreGameItem(game, useDetailedGameCell, useDecimalOdds, hasFeaturedPick, onClickInsideEdgeButton)

            2, 4, 7 -> {
                BaseballInGameItem(game)
            }

            3 -> {
                BaseballPostGameItem(game)
            }
        }

        if (alertsEnabled) {
            // The icon is drawn after the status layout in the same Box, so it sits on top of it;
            // a null contentDescription makes accessibility services treat it as decorative.
            Image(
                painterResource(id = R.drawable.alert_icon),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 4.dp)
                    .width(12.dp)
                    .height(12.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondaryContainer),
                contentDescription = null,
            )
        }
    }
}
