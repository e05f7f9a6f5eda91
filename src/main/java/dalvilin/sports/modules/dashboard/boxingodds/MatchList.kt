/*
 * Draws lists of combat matches with Compose in two forms: a plain card list, and a
 * pull-to-refresh list in which each match shows its start time, both fighters and a
 * sideways-scrolling strip of odds per sportsbook. The first MatchList turns each match into a
 * MatchListItem card. The second wraps a LazyColumn in PullToRefreshBox and draws each match with
 * BoxingMatchOddsCell, which passes each odds entry to matchOddsItem. The caller owns refresh
 * state: the indicator shows while isRefreshing is true and a pull calls onRefresh, so the caller
 * must set isRefreshing back to false. Odds columns are sized so each fighter's odds sit level
 * with that fighter's name.
 */
package dalvilin.sports.modules.dashboard.boxingodds

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sportsdata.model.CombatMatch

/**
 * Card-only list with no refresh or odds; the given modifier goes to the LazyColumn, and each card
 * fills its width.
 */
@Composable
fun MatchList(
    modifier: Modifier = Modifier,
    matches: List<CombatMatch>
) {
    // Remembering the state keeps the scroll position when this function recomposes with a new
    // matches list.
    val lazyListState = rememberLazyListState()

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding =  PaddingValues(8.dp) ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // With 8dp content padding, this spacer puts the first card 12dp from the top; at the
        // bottom the last card's 8dp spacer, the trailing 4dp spacer and the padding leave 20dp.
        item { Spacer(modifier = Modifier.height(4.dp)) }
        items(matches) { item ->
            val isCheckedByPlayer = false
            MatchListItem(modifier = Modifier.fillMaxWidth(),
                match = item,
                selected = isCheckedByPlayer
            )
            // The spacer sits inside each item, so it scrolls with its card and also follows the
            // last card.
            Spacer(modifier = Modifier.height(8.dp))
        }
        item { Spacer(modifier = Modifier.height(4.dp)) }
    }
}

/**
 * The opt-in is needed because PullToRefreshBox is experimental in material3; this overload takes
 * no modifier and fills all available space.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MatchList(
    matches: List<CombatMatch>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit
) {
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier
            .fillMaxSize(),
        state = rememberPullToRefreshState()
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            items(matches) { match ->
                BoxingMatchOddsCell(match)
            }
        }
    }
}

/**
 * A header with the start time spans the full width, and below it a fixed 120dp names column sits
 * beside the odds strip, which takes the rest.
 */
@Composable
private fun BoxingMatchOddsCell(match: CombatMatch) {
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
    ) {
        Text(
            text = match.formattedStartTime,
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primaryContainer)
                .padding(6.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Row {
            // The fixed width makes the odds strip start at the same x in every cell, so
            // sportsbook columns line up down the list.
            Column(
                modifier = Modifier
                    .width(120.dp)
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 6.dp)
            ) {
                Text(
                    text = "",
                    fontSize = 14.sp
                )
                // The newline puts the first and last name on separate lines, and softWrap false
                // stops a long part from wrapping, so it is cut with an ellipsis and the text
                // stays two lines tall.
                Text(
                    text = match.Player1.firstName +
                            "\n" +
                            match.Player1.lastName,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
                // This 6dp top padding matches the one on Player2's odds in matchOddsItem, keeping
                // the second fighter level with their odds.
                Text(
                    text = match.Player2.firstName +
                            "\n" +
                            match.Player2.lastName,
                    modifier = Modifier.padding(top = 6.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 2
                )
            }
            // When Odds is null the row holds only the names column; an empty list still yields an
            // empty strip.
            if (match.Odds != null) {
                // weight(1f) gives the strip all the width left after 120dp; on a 360dp row that
                // is 240dp, room for three full 72dp columns, with the fourth partly shown and
                // reached by scrolling.
                LazyRow(
                    modifier = Modifier
                        .weight(1f)
                        .background(MaterialTheme.colorScheme.secondaryContainer)
                        .padding(top = 2.dp, bottom = 6.dp)
                ) {
                    items(match.Odds) { oddsItem ->
                        matchOddsItem(oddsItem, context)
                    }
                }
            }
        }
    }
}

@Composable
fun MatchListItem(modifier: Modifier = Modifier, match: CombatMatch, selected: Boolean) {
    // Selected cards use secondaryContainer, and all others use primaryContainer.
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(text = match.formattedStartTime, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
            Text(
                text = "${match.Player1.firstName} ${match.Player1.lastName}",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = "vs", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
            Text(
                text = "${match.Player2.firstName} ${match.Player2.lastName}",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * One sportsbook's moneyline for both fighters, level with their names: +150 pays 150 on 100, -170
 * takes 170 to win 100.
 */
@Composable
fun matchOddsItem(odds: CombatMatch.MatchOdds, context: Context) {
    // The width is set before the padding, so each column is 72dp in total with 64dp left for
    // text.
    Column(
        modifier = Modifier.width(72.dp).padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = odds.Sportsbook ?: "", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        // minLines = 2 makes each odds text as tall as a two-line name, so Player2's odds start
        // level with Player2's name.
        Text(text = formatOdds(odds.Player1Odds), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp, minLines = 2)
        Text(text = formatOdds(odds.Player2Odds), modifier = Modifier.padding(top = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp, minLines = 2)
    }
}

/**
 * Only positive values get an explicit plus: 150 gives "+150", -170 keeps its own sign as "-170",
 * and 0 gives "0".
 */
private fun formatOdds(odds: Int) = if (odds > 0) "+$odds" else odds.toString()
