/*
 * Shows a modal bottom sheet for one game, with a header naming both teams and a single tappable
 * row for following or unfollowing it. The sport derived from the game's league sets the team
 * order, the separator text and the match-or-game wording, and isTracked picks the follow label
 * and the star icon. Apart from the sheet state, the composable keeps no state of its own. Taps
 * and dismissals are only reported through onToggleFavorite and onDismiss, so the caller must pass
 * a new isTracked for the row to change and must stop composing the sheet to hide it.
 */
package dalvilin.sports.modules.dashboard.events.group

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League

@Composable
fun GameActionView(
    game: Game,
    isTracked: Boolean,
    onToggleFavorite: () -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered so the sheet keeps its expansion state across recompositions; with
    // skipPartiallyExpanded false, the sheet can rest half open.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    // Computed once and shared by the header and the follow row, so both make the same soccer
    // decision.
    val sportId = League.sportIDFromID(game.League)
    // A swipe down or a tap outside the sheet only calls onDismiss; the sheet stays shown for as
    // long as it is composed.
    ModalBottomSheet(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        sheetState = sheetState,
        onDismissRequest = {
            onDismiss()
        }
    ) {
        // The 50dp bottom padding leaves room below the follow row at the bottom edge of the
        // sheet.
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 50.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Soccer lists the home team first and uses "match" wording
                val firstTeam =
                    if (sportId == League.SPORT_SOCCER) game.HomeTeamAbbrev else game.AwayTeamAbbrev
                // For soccer this gives home then away; for any other sport it gives away then
                // home.
                val secondTeam =
                    if (sportId == League.SPORT_SOCCER) game.AwayTeamAbbrev else game.HomeTeamAbbrev
                // The versus text follows the same soccer rule, so the order and wording always
                // change together.
                val versus = if (sportId == League.SPORT_SOCCER) {
                    stringResource(R.string.game_activity_versus)
                } else {
                    stringResource(R.string.versus_symbol)
                }
                Text(
                    firstTeam,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                // This text uses the onSecondaryContainer color, which sets it apart from the two
                // team names around it.
                Text(
                    versus,
                    modifier = Modifier
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer
                )

                Text(
                    secondTeam,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
            // Divides the team header from the follow row.
            HorizontalDivider()
            // The order of modifiers matters here: the 16dp top padding sits outside clickable, so
            // that gap does not respond to taps, while the 4dp padding after it is inside the
            // touch and ripple area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp)
                    .clickable {
                        // This only reports the tap; the label and the star switch only after the
                        // caller recomposes with the opposite isTracked.
                        onToggleFavorite()
                    }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Picks one of four labels: tracked state chooses follow or unfollow, and soccer
                // chooses "match" over "game".
                val favoriteText = if (isTracked) {
                    if (sportId == League.SPORT_SOCCER) {
                        R.string.un_follow_match
                    } else {
                        R.string.un_follow_game
                    }
                } else {
                    if (sportId == League.SPORT_SOCCER) {
                        R.string.follow_match
                    } else {
                        R.string.follow_game
                    }
                }
                // A filled star means the game is tracked, and an outlined star means it is not.
                val favoriteImageRes = if (isTracked) {
                    R.drawable.baseline_star_24
                } else {
                    R.drawable.baseline_star_outline_24
                }

                Text(
                    stringResource(favoriteText),
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
                // Because the row fills the width, this weighted spacer takes the leftover space
                // and pushes the star to the far end.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                // The tint recolors the drawable to the same color as the label, and the null
                // description leaves the text as the only thing screen readers announce.
                Image(
                    painter = painterResource(favoriteImageRes),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer)
                )
            }
        }
    }
}
