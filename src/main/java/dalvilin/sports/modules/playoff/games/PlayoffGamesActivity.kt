/*
 * Lists the games of one playoff series and opens a game screen when a row is tapped. `launch`
 * puts the league id, the series id and a "Team1 vs Team2" title into the intent extras. The
 * activity gets its title, games and league id from a view model that `ViewModelLazy` builds on
 * first use from the given store, factory and extras producers. `onCreate` branches on the games
 * `Resource`: a spinner while loading, an error modal that closes the screen, or
 * `PlayoffGamesList` once loaded. Each row's layout depends on the game's numeric `Status`, and
 * the league id decides whether a running game also shows a clock.
 */
package dalvilin.sports.modules.playoff.games

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.network.Resource

/** The games of one playoff series; a tap on a game opens it. */
@AndroidEntryPoint
class PlayoffGamesActivity : Hilt_PlayoffGamesActivity() {

    /**
     * `ViewModelLazy` creates the view model on first access, which here happens inside the
     * composition in `onCreate`. Reading it earlier would create it earlier. It takes the store
     * and extras from the two producers and the factory from `defaultViewModelProviderFactory`.
     */
    private val viewModel: PlayoffGamesViewModel by ViewModelLazy(
        PlayoffGamesViewModel::class,
        PlayoffGamesViewModelStoreProducer(this),
        { defaultViewModelProviderFactory },
        PlayoffGamesViewModelExtrasProducer(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(topBar = {
                    TopAppBar(title = viewModel.title) { finish() }
                }) { innerPadding ->
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .padding(innerPadding), contentAlignment = Alignment.Center) {
                        // Binding `games` in the `when` lets the smart cast expose `message` and
                        // `data`. A null error message shows as an empty string. On Success,
                        // `data!!` throws if the resource carries null data.
                        when (val games = viewModel.games) {
                            is Resource.Loading -> CircularProgressIndicator(modifier = Modifier.width(24.dp))
                            is Resource.Error -> ErrorModal(true, "Error", games.message ?: "") { finish() }
                            is Resource.Success -> PlayoffGamesList(games.data!!, viewModel.leagueId) { game ->
                                startActivity(Intent(this@PlayoffGamesActivity, GameActivity::class.java).putExtra("gameID", game.GameID))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * These keys name the extras that `launch` writes, so anything reading the extras must use the
     * same strings.
     */
    companion object {
        const val EXTRA_LEAGUE_ID = "leagueID"
        const val EXTRA_SERIES_ID = "seriesID"
        const val EXTRA_TITLE = "title"

        /**
         * The title is built from the two team names, so teams "A" and "B" give "A vs B". The
         * series itself is passed only by its `SeriesID`, not as an object.
         */
        fun launch(context: Context, leagueId: Int, serie: PlayoffSerie) {
            context.startActivity(Intent(context, PlayoffGamesActivity::class.java)
                .putExtra(EXTRA_LEAGUE_ID, leagueId)
                .putExtra(EXTRA_SERIES_ID, serie.SeriesID)
                .putExtra(EXTRA_TITLE, "${serie.Team1Name} vs ${serie.Team2Name}"))
        }
    }
}

/**
 * Draws one row per game, each followed by a divider. A tap on a row hands its `Game` to
 * `onClick`. `leagueId` is used only to decide whether in-progress rows show a game clock.
 */
@Composable
internal fun PlayoffGamesList(
    games: List<Game>,
    leagueId: Int,
    onClick: (Game) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Items are indexed by position with no key, so rows are tracked by their place in the
        // list rather than by game.
        items(games.size) { idx ->
            val game = games[idx]
            Column {
                // `clickable` comes before `padding`, so the tap area covers the full row width
                // including the 16dp side padding. The row is at least 48dp tall.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clickable { onClick(game) }
                        .padding(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rows are chosen by `Status`. Status 1 shows the matchup and start time; 2, 4
                    // and 7 show scores with a green period; 3 shows scores with the winner in
                    // bold; 5 and 6 show the matchup with a red period. Any other value leaves an
                    // empty row that is still clickable and still gets a divider.
                    when (game.Status) {
                        1 -> {
                            // The weighted matchup text takes all width left over after the fixed
                            // 64dp time column on the right.
                            Text(
                                text = "${game.AwayTeamName} @ ${game.HomeTeamName}",
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp,
                                modifier = Modifier.weight(1f)
                            )

                            // When the start time is TBD, only the day and date are shown, such as
                            // "Sat 5/4". Otherwise a second line with the clock time is added,
                            // such as "Sat 5/4" above "7:30 PM". `DateFormat.format` uses the
                            // device's default locale and time zone.
                            val time = if (game.StartTimeTBD)
                                DateFormat.format("ccc M/d", game.startTime).toString()
                            else
                                DateFormat.format("ccc M/d\nh:mm a", game.startTime).toString()
                            // `maxLines` follows the line count of the chosen pattern, so a known
                            // start time can use two lines.
                            val times = if (game.StartTimeTBD) 1 else 2

                            AutoResizeText(
                                text = time,
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 13.sp,
                                maxLines = times,
                                modifier = Modifier.width(64.dp),
                                textAlign = TextAlign.Center
                            )
                        }
                        2,
                        4,
                        7 -> {
                            Text(
                                text = String.format(
                                    Locale.US,
                                    "%s %d, %s %d",
                                    game.AwayTeamName,
                                    game.AwayScore,
                                    game.HomeTeamName,
                                    game.HomeScore
                                ),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp,
                                modifier = Modifier.weight(1f)
                            )

                            // For `leagueId` 1 only the period is shown. For other leagues, the
                            // clock is appended on a second line unless the period starts with
                            // "Half" or "End". If `Period` is null, neither prefix matches, so the
                            // clock is still appended after an empty first line.
                            var timeText = game.Period ?: ""
                            var lineCount = 1
                            if (leagueId != 1) {
                                if (game.Period?.startsWith("Half") == true || game.Period?.startsWith("End") == true) {
                                    lineCount = 1
                                } else {
                                    // Game clock (m:ss) on a second line below the period
                                    timeText += String.format(
                                        Locale.US,
                                        "\n%d:%02d",
                                        game.GameTimeFrac.toInt() / 60,
                                        game.GameTimeFrac.toInt() % 60
                                    )
                                    // `GameTimeFrac` is truncated to whole seconds and split into
                                    // minutes and zero-padded seconds. For example, 754.6 becomes
                                    // 754 seconds and shows as "12:34", so two lines are allowed.
                                    lineCount = 2
                                }
                            }

                            AutoResizeText(
                                text = timeText,
                                color = LocalAppResources.current.greenTextColor,
                                fontSize = 15.sp,
                                maxLines = lineCount,
                                modifier = Modifier.width(64.dp),
                                textAlign = TextAlign.Center
                            )
                        }
                        // The away score, the comma and the home score are separate `Text`s so
                        // that each side can be bolded on its own. Only the higher score is bold,
                        // and a tie leaves both normal. Only the home text is weighted, so it
                        // pushes the period column to the right edge.
                        3 -> {
                            Text(
                                text = String.format(
                                    Locale.US,
                                    "%s %d",
                                    game.AwayTeamName,
                                    game.AwayScore
                                ),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp,
                                fontWeight = if (game.AwayScore > game.HomeScore) FontWeight.Bold else FontWeight.Normal
                            )

                            Text(
                                text = ", ",
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp
                            )

                            Text(
                                text = String.format(
                                    Locale.US,
                                    "%s %d",
                                    game.HomeTeamName,
                                    game.HomeScore
                                ),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp,
                                fontWeight = if (game.HomeScore > game.AwayScore) FontWeight.Bold else FontWeight.Normal,
                                modifier = Modifier.weight(1f)
                            )

                            val periodText = game.Period ?: ""
                            // No `maxLines` is passed, so `AutoResizeText` uses its own default
                            // for the period text.
                            AutoResizeText(
                                text = periodText,
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 15.sp,
                                modifier = Modifier.width(64.dp),
                                textAlign = TextAlign.Center
                            )
                        }

                        5,
                        6 -> {
                            // These statuses show the matchup without scores, while the period
                            // appears in red in the fixed 64dp column.
                            Text(
                                text = String.format(
                                    Locale.US,
                                    "%s @ %s",
                                    game.AwayTeamName,
                                    game.HomeTeamName
                                ),
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize = 16.sp,
                                modifier = Modifier.weight(1f)
                            )

                            val periodText = game.Period ?: ""
                            Text(
                                text = periodText,
                                color = LocalAppResources.current.redTextColor,
                                fontSize = 15.sp,
                                modifier = Modifier.width(64.dp),
                                textAlign = TextAlign.Center
                            )
                        }

                        else -> {}
                    }
                }
                // The divider sits inside the per-game `Column`, so it follows every row,
                // including the last one.
                HorizontalDivider()
            }
        }
    }
}
