/*
 * Draws the leaderboard's column header row as lazy-list item content. It picks one of two layouts
 * from a shared boolean state. While the state is false, the row shows Curr, Thru and Total with a
 * right arrow, and tapping the arrow runs ShowAllRoundsAction, which sets the state to true.
 * Because the row reads that state, it then recomposes with per-round columns: R1 to R3, up to two
 * optional round or playoff columns, Tot, and a mirrored arrow that runs HideAllRoundsAction to
 * switch back.
 */
package dalvilin.sports.modules.leaderboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R

/**
 * The round counts are fixed when the item is built; only isDisplayingAllRounds changes while the
 * item lives. totalPlusPlayoffRounds decides how many optional columns appear, while playoffRounds
 * and totalRounds only choose their labels.
 */
internal class RoundsHeaderItem(
    private val totalPlusPlayoffRounds: Int,
    private val playoffRounds: Int,
    private val totalRounds: Int,
    private val isDisplayingAllRounds: MutableState<Boolean>
): @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Every child has a fixed width and the children are packed from the start. Each column's
        // position therefore comes only from the widths and paddings of the children before it,
        // inside the 6dp side padding.
        Row(
            modifier = Modifier
                .height(24.dp)
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(start = 6.dp, end = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Reading value here subscribes this composable to the state, so a tap that flips it
            // recomposes the row into the other branch. In this collapsed layout, each text column
            // takes 46dp: 6dp of padding plus 40dp of width.
            if (!isDisplayingAllRounds.value) {
                // Blank space for other columns
                Spacer(modifier = Modifier.width(170.dp))

                // Column Headers
                Text(
                    text = "Curr",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .width(40.dp),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "Thru",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .width(40.dp),
                    textAlign = TextAlign.Center
                )

                Text(
                    text = "Total",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .width(40.dp),
                    textAlign = TextAlign.Center
                )
                // remember keeps one action object for this branch while the branch stays
                // composed. The action wraps the same MutableState the header reads, so a tap
                // writes true into that state and the expanded branch appears.
                Icon(
                    painterResource(R.drawable.baseline_keyboard_arrow_right_24),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .width(24.dp)
                        .clickable(onClick = remember { ShowAllRoundsAction(isDisplayingAllRounds) }),
                    tint = MaterialTheme.colorScheme.primary
                )
            } else {
                // Blank space for other columns
                Spacer(modifier = Modifier.width(146.dp))

                // Mirrored arrow collapses the per-round columns again
                Icon(
                    painterResource(R.drawable.baseline_keyboard_arrow_right_24),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .scale(-1f, 1f)
                        .clickable(onClick = remember { HideAllRoundsAction(isDisplayingAllRounds) }),
                    tint = MaterialTheme.colorScheme.primary
                )

                // In the expanded layout, each round column takes 32dp: 2dp of padding plus 30dp
                // of width. The three fixed rounds and Tot together use 128dp after the 146dp
                // spacer and the 24dp arrow.
                Text(
                    text = "R1",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .width(30.dp),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "R2",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .width(30.dp),
                    textAlign = TextAlign.Center
                )
                Text(
                    text = "R3",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .width(30.dp),
                    textAlign = TextAlign.Center
                )
                // A playoff column follows the last regular round
                if (totalPlusPlayoffRounds >= 4) {
                    // Fourth column. With totalPlusPlayoffRounds 4, playoffRounds 1 and
                    // totalRounds 3, this column reads PO and no fifth column appears. With
                    // totalRounds 4 and playoffRounds 0, it reads R4.
                    Text(
                        text = if (playoffRounds > 0 && totalRounds == 3) "PO" else "R4",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .width(30.dp),
                        textAlign = TextAlign.Center
                    )
                }
                // The fifth column appears only when the count reaches five; counts above five
                // still add no further columns. With totalRounds 4 and playoffRounds 1, the labels
                // read R4 then PO. With totalRounds 3 and playoffRounds 2, both optional columns
                // read PO.
                if (totalPlusPlayoffRounds >= 5) {
                    Text(
                        text = if (playoffRounds > 0 && (totalRounds == 3 || totalRounds == 4)) "PO" else "R5",
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .width(30.dp),
                        textAlign = TextAlign.Center
                    )
                }
                // Tot always closes the expanded layout, whatever the round counts.
                Text(
                    text = "Tot",
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .width(30.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
