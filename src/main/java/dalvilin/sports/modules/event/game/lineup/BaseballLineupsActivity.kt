/*
 * Shows a baseball game's batting lineups and starting pitchers, with one pager page for each
 * team. launch puts the game and league into the intent as JSON strings under EXTRA_GAME and
 * EXTRA_LEAGUE, then starts the activity. onCreate renders a scaffold whose body follows the view
 * model's lineup Resource: a spinner while loading, an error modal that closes the screen, or
 * BaseballLineupsView once the data arrives. BaseballLineupsView drives a two-tab row and a
 * two-page pager from one shared pager state. Each page builds a BaseballLineupsList of batter
 * rows followed by a pitcher row, and tapping a player opens PlayerDetailsActivity with that
 * player's ID and the league's ID.
 */
package dalvilin.sports.modules.event.game.lineup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.network.Resource
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import java.util.Locale
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sportsdata.model.BaseballGameLineup
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.utilities.Functions

/** The lineups of the game the intent names, one pager page a team. */
@AndroidEntryPoint
class BaseballLineupsActivity : Hilt_BaseballLineupsActivity() {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and is kept across
     * configuration changes instead of being rebuilt on each onCreate.
     */
    private val viewModel: BaseballLineupActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Scaffold(topBar = {
                    TopAppBar(title = stringResource(R.string.lineup_activity_lineup)) { finish() }
                }) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.primaryContainer)
                            .padding(innerPadding)
                    ) {
                        // Binding the Resource to a local lets the Error and Success branches
                        // smart-cast and read message and data.
                        when (val lineup = viewModel.lineup) {
                            is Resource.Loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(modifier = Modifier.width(24.dp))
                            }
                            is Resource.Error -> ErrorModal(true, "Error", lineup.message ?: "") { finish() }
                            is Resource.Success -> BaseballLineupsView(viewModel.game, viewModel.league, lineup.data!!)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The game is serialized by its own toJson, while the league goes through a new Gson
         * instance; both travel as strings under the key constants at the end of this file.
         */
        fun launch(context: Context, game: Game, league: League) {
            val intent = Intent(context, BaseballLineupsActivity::class.java)
            intent.putExtra(EXTRA_GAME, game.toJson())
            intent.putExtra(EXTRA_LEAGUE, Gson().toJson(league))
            context.startActivity(intent)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BaseballLineupsView(game: Game, league: League, lineup: BaseballGameLineup) {
    // Tab clicks need this scope because animateScrollToPage is a suspend function and cannot run
    // directly inside an onClick lambda.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Page count is fixed at two: page 0 is the away team and page 1 is the home team. This
    // matches the index order of the tab titles below, so tab index and page index always refer to
    // the same team.
    val state = rememberPagerState(pageCount = { 2 })

    // Reading currentPage from the pager state makes the highlighted tab follow both swipes and
    // tab taps.
    val selectedTabIndex = state.currentPage
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = Modifier.padding(start = 48.dp, end = 48.dp),
        containerColor = Color.Transparent,
        tabs = {
            listOf(game.AwayTeamName, game.HomeTeamName).forEachIndexed { index, title ->
                Tab(
                    selected = index == state.currentPage,
                    onClick = { coroutineScope.launch { state.animateScrollToPage(index) } },
                    modifier = Modifier.padding(start=6.dp, end=6.dp),
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(top=6.dp, bottom=6.dp),
                        fontSize = 14.sp
                    )
                }
            }
        }
    )
    // Each page picks its team's batters and pitcher by the same index test, 0 for away and
    // otherwise home.
    HorizontalPager(state = state) { page ->
        BaseballLineupsList(
            (if (page == 0) lineup.AwayBatters else lineup.HomeBatters)!!,
            if (page == 0) lineup.AwayPitcher else lineup.HomePitcher,
            onClickPlayer = { playerID: Int ->
                PlayerDetailsActivity.launch(context, playerID, league.LeagueID) }
        )
    }
}

/**
 * Lists one team's batters and then its pitcher. The batter header and rows appear only when
 * batters is non-empty. The pitcher row is always emitted, even when pitcher is null; in that case
 * it shows "N/A", an empty record line and no image model, and tapping it does nothing.
 */
@Composable
private fun BaseballLineupsList(
    batters: List<BaseballGameLineup.Batter>,
    pitcher: BaseballGameLineup.Pitcher?,
    onClickPlayer: (Int) -> Unit,
) {
    val context = LocalContext.current
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // An empty batting order skips the header too, so a team with no batters shows only the
        // pitcher row.
        if (batters.isNotEmpty()) {
            item {
                BaseballLineupBattersHeaderView()
            }
            // Each row's click passes that batter's PlayerID up through onClickPlayer, which
            // BaseballLineupsView maps to PlayerDetailsActivity.launch.
            items(batters) { batter ->
                BaseballLineupBatterCell(batter,
                    onClick = { onClickPlayer(batter.PlayerID) }
                )
            }
        }
        item {
            /* blank spacers */
        }
        // The pitcher row sits outside the batters check, so it is always the last item in the
        // list.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .clickable { pitcher?.let { onClickPlayer(pitcher.PlayerID) } }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The image model is null when there is no pitcher. The stub drawable is supplied
                // only as the loading placeholder.
                GlideImage(
                    model = pitcher?.let { Functions.getPlayerURL(context, it.PlayerID, true) },
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top=4.dp)
                        .size(64.dp)
                        .clip(shape = CircleShape)
                        .background(color = MaterialTheme.colorScheme.secondaryContainer),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(R.drawable.img_player_stub)
                )
                Column(modifier = Modifier.padding(start = 10.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = pitcher?.let {
                                // With a jersey number the name reads like "#34  First Last", with
                                // two spaces after the number. Without one it is just "First
                                // Last".
                                if (it.JerseyNumber != null)
                                    String.format(Locale.US, "#%d  %s %s", it.JerseyNumber, it.FirstName, it.LastName)
                                else
                                    String.format(Locale.US, "%s %s", it.FirstName, it.LastName)
                            } ?: "N/A",
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        // Shown only when throwsHand is non-null, appended to the name; a hand of
                        // "R" renders as ", RHP".
                        pitcher?.throwsHand?.let { hand ->
                            Text(
                                text = ", ${hand}HP",
                                color = MaterialTheme.colorScheme.onSecondaryContainer,
                                fontSize = 14.sp
                            )
                        }
                    }
                    Text(
                        text = pitcher?.let {
                            // Wins 12, Losses 5 and an ERA of 3.456 render as "12 - 5,  3.46 ERA".
                            // With a null ERA the line is just "12 - 5". Locale.US keeps the
                            // decimal point a period.
                            if (it.EarnedRunAvg != null)
                                String.format(Locale.US, "%d - %d,  %.2f ERA", it.Wins, it.Losses, it.EarnedRunAvg)
                            else
                                String.format(Locale.US, "%d - %d", it.Wins, it.Losses)
                        } ?: "",
                        modifier = Modifier.padding(start = 16.dp, top = 6.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp)
                }
            }
        }
    }
}

@Composable
fun BaseballLineupBattersHeaderView() {
    // Column headings for the batter rows: the label fills the remaining width via weight, and HR,
    // RBI and Avg each take a fixed 40dp slot.
    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.lineup_activity_lineup),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = "HR",
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = "RBI",
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = "Avg",
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun BaseballLineupBatterCell(
    batter: BaseballGameLineup.Batter,
    onClick: () -> Unit
) {
    // Row order: batting order, name, position, bats hand, home runs, RBIs and average. The
    // fixed-width slots are 40dp each, except the 24dp batting-order slot, and the name takes
    // whatever width is left.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable { onClick() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        AutoResizeText(
            modifier = Modifier.width(24.dp),
            text = batter.BattingOrder.toString(),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        // A non-empty first name is shortened to its initial, so "John" and "Smith" give "J.
        // Smith". A null or empty first name leaves just the last name.
        AutoResizeText(
            modifier = Modifier.padding(start = 4.dp).weight(1f),
            text = if (!batter.FirstName.isNullOrEmpty())
                "${batter.FirstName.first()}. ${batter.LastName}" else batter.LastName,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
        )
        Text(
            text = batter.Position,
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        // A null batsHand becomes an empty string, so the 40dp slot still takes its space and the
        // columns after it stay aligned.
        Text(
            text = batter.batsHand ?: "",
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = batter.Homeruns.toString(),
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = batter.RBIs.toString(),
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = batter.BattingAvg?.let {
                // Averages of 1 or more keep the leading digit, so 1.0 gives "1.000". Below 1, the
                // value is scaled by 1000 and truncated, not rounded, to a three-digit integer
                // with the leading zero dropped. For example, 0.05 gives ".050" and 0.2879 gives
                // ".287". A null average shows "-".
                if (it >= 1)
                    String.format(Locale.US, "%.3f", it)
                else
                    String.format(Locale.US, ".%03d", (it * 1000).toInt())
            } ?: "-",
            modifier = Modifier.width(40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Intent extra keys used by launch; internal, so code elsewhere in this module can read the same
 * keys.
 */
internal const val EXTRA_GAME = "EXTRA_GAME"
internal const val EXTRA_LEAGUE = "EXTRA_LEAGUE"
