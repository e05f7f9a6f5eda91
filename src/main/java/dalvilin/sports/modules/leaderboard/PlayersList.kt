/*
 * Renders a golf tournament leaderboard in Compose: a header card with name, location, dates, par
 * and a coloured status, then a pull-to-refresh lazy list of player rows. PlayersList holds the
 * pull-to-refresh state and a remembered flag that picks between Curr/Thru/Total columns and
 * per-round stroke columns, and passes that flag into playersListItems, which builds the list
 * content. Each PlayerRow reads the flag and fills fixed-width cells through ScoreCell, taking
 * per-round strokes from getRoundStrokes. While more pages exist, a footer spinner launches
 * loadMore(onLoadMore) in an effect keyed on the player count.
 */
package dalvilin.sports.modules.leaderboard

import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.model.GolfTournamentPlayer

/**
 * Takes the first round whose RoundNumber matches and returns its Strokes as text; when Rounds is
 * null or no round has that number, the result is the empty string, which leaves the cell blank.
 */
private fun getRoundStrokes(player: GolfTournamentPlayer, roundNumber: Int): String {
    var roundStrokes: Int? = null

    player.Rounds?.also { rounds ->
        rounds.firstOrNull { it.RoundNumber == roundNumber }?.also {
            roundStrokes = it.Strokes
        }
    }

    return roundStrokes?.toString() ?: ""
}

@Composable
internal fun TournamentInfoView(tournament: GolfTournament) {
    // Supplies the green, red and primary tint colours used for the status text.
    val resources = LocalAppResources.current

    // Status codes: 1 scheduled, 2 in progress, 3 final, 4 delayed, 5 postponed, 6 cancelled, 7 suspended
    val scoreStatusText = when (tournament.Status) {
        1 -> "Scheduled"
        // With currentRound 3 and currentRoundStatus 2 this gives "Round 3 in progress"; a round
        // status outside 1 to 4 leaves "Round 3 " with nothing appended, a null currentRound gives
        // "Live", and any status code outside 1 to 7 gives empty text.
        2 -> {
            tournament.currentRound?.let { currentRound ->
                var scoreStatusText = "Round $currentRound "

                when (tournament.currentRoundStatus) {
                    1 -> scoreStatusText += "scheduled"
                    2 -> scoreStatusText += "in progress"
                    3 -> scoreStatusText += "completed"
                    4 -> scoreStatusText += "delayed"
                }
                scoreStatusText
            } ?: run {
                "Live"
            }
        }
        4 -> "Delayed"
        3 -> "Final"
        5 -> "Postponed"
        6 -> "Cancelled"
        7 -> "Suspended"
        else -> ""
    }

    // Live, delayed and suspended share green, final uses the primary tint, and postponed and
    // cancelled share red; scheduled and unknown codes fall back to the same colour as the
    // surrounding text.
    val scoreStatusColor = when (tournament.Status) {
        2,
        4,
        7,
        -> resources.greenTextColor
        3 -> resources.primaryTintColor
        5,
        6,
        -> resources.redTextColor
        else -> MaterialTheme.colorScheme.onPrimaryContainer
    }

    Column {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(6.dp),
        ) {
            Text(
                text = tournament.Name,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = tournament.Location,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                modifier = Modifier.padding(top = 5.dp),
            )
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 5.dp),
            ) {
                // The "MMM d" pattern prints an abbreviated month and the day of month for both
                // ends of the range.
                Text(
                    text = "${DateFormat.format("MMM d", tournament.startDate)} - ${DateFormat.format("MMM d", tournament.endDate)}",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                )

                // A par of zero or less shows empty text, but the 20dp start padding is still laid
                // out.
                Text(
                    text = if (tournament.Par > 0) "par: ${tournament.Par}" else "",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(start = 20.dp),
                )
            }
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 5.dp),
            ) {
                Text(
                    text = "status:  ",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                )

                Text(
                    text = scoreStatusText,
                    color = scoreStatusColor,
                    fontSize = 14.sp,
                )
            }
        }
        HorizontalDivider()
    }
}

@Composable
fun PlayersList(
    tournament: GolfTournament,
    players: List<GolfTournamentPlayer>,
    noResultsText: String,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
) {
    // Starts false, so rows first show Curr/Thru/Total; remember keeps it across recompositions
    // but not across configuration changes.
    val isDisplayingAllRounds = remember { mutableStateOf(false) }
    val pullRefreshState = rememberPullToRefreshState()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        state = pullRefreshState,
        modifier = Modifier.fillMaxSize(),
    ) {
        // The content lambda is rebuilt on every recomposition from the current arguments, so new
        // players, canLoadMore or noResultsText take effect at once.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = playersListItems(
                tournament,
                players,
                canLoadMore,
                isDisplayingAllRounds,
                onLoadMore,
                noResultsText,
            )
        )
    }
}

/**
 * The tournament, the rounds header and a row a player, with a footer that asks for the next page
 * as soon as it shows.
 */
fun playersListItems(
    tournament: GolfTournament,
    players: List<GolfTournamentPlayer>,
    canLoadMore: Boolean,
    isDisplayingAllRounds: MutableState<Boolean>,
    onLoadMore: () -> Unit,
    noResultsText: String,
): LazyListScope.() -> Unit = {
    item { TournamentInfoItem(tournament).invoke(this) }
    if (players.isEmpty()) {
        // With no players, the rounds header, rows and load-more footer are all skipped, so an
        // empty list never requests another page.
        item {
            Text(
                text = noResultsText,
                modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    } else {
        // For example, four regular rounds plus one playoff round give 5; PlayerRow then clamps
        // this into 3 to 5 columns.
        val totalPlusPlayoffRounds = tournament.TotalRounds + tournament.PlayoffRounds
        item { RoundsHeaderItem(totalPlusPlayoffRounds, tournament.PlayoffRounds, tournament.TotalRounds, isDisplayingAllRounds).invoke(this) }
        // Rows have no keys, so they are identified by position, and each reads
        // isDisplayingAllRounds.value inside its item, so changing the flag recomposes the visible
        // rows.
        items(players) { player ->
            PlayerRow(player, totalPlusPlayoffRounds, isDisplayingAllRounds.value)
            HorizontalDivider()
        }
        if (canLoadMore) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.width(24.dp))
                }
                // The effect runs when the footer enters composition and again whenever
                // players.size changes while it stays composed; a page that adds no players does
                // not start another run until the footer leaves the screen and comes back.
                LaunchedEffect(players.size) { loadMore(onLoadMore) }
            }
        }
    }
}

/**
 * Lines up under the rounds header: position and name take its 170dp blank, then Curr, Thru and
 * Total, or one column a round (three at least, five at most) and the total strokes.
 */
@Composable
private fun PlayerRow(player: GolfTournamentPlayer, totalPlusPlayoffRounds: Int, isDisplayingAllRounds: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 40dp position and 130dp name widths add up to the 170dp the header leaves blank.
        Text(
            text = player.Position,
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "${player.firstName} ${player.lastName}",
            modifier = Modifier.width(130.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (!isDisplayingAllRounds) {
            // Null current-round score and thru values become empty text so the columns keep their
            // width and alignment.
            ScoreCell(player.CurrentRoundScore ?: "", 6.dp, 40.dp)
            ScoreCell(player.Thru ?: "", 6.dp, 40.dp)
            ScoreCell(player.TotalScore, 6.dp, 40.dp)
        } else {
            // Two rounds still give three columns with the third blank, while seven give five,
            // hiding rounds 6 and 7.
            for (roundNumber in 1..totalPlusPlayoffRounds.coerceIn(3, 5)) {
                // Round cells use 2dp spacing and 30dp width, so five rounds plus the total take
                // 192dp, against 138dp for the three summary cells.
                ScoreCell(getRoundStrokes(player, roundNumber), 2.dp, 30.dp)
            }
            // Total strokes come after the round columns; a null value shows as blank.
            ScoreCell(player.TotalStrokes?.toString() ?: "", 2.dp, 30.dp)
        }
    }
}

@Composable
private fun ScoreCell(text: String, start: Dp, width: Dp) {
    // The padding is applied before the width, so each cell takes start plus width in the row, not
    // width alone.
    Text(
        text = text,
        modifier = Modifier.padding(start = start).width(width),
        color = MaterialTheme.colorScheme.onPrimaryContainer,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
}
