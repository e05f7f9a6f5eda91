/*
 * Renders a pull-to-refresh list of league leaders, one row per player, showing position, photo,
 * name, team nickname and one formatted stat value. LeadersList owns the refresh box and the lazy
 * list, and passes league, statTypeId and a click lambda bound to each player into
 * LeagueLeaderItem. LeagueLeaderItem picks its layout and stat format from the league. Soccer
 * leagues get a small plain image, the single player name and a whole-number stat. Other leagues
 * get a round photo, first and last name, and a format chosen by sport and stat type. Refresh
 * state is not held here: the caller supplies isRefreshing and reloads in onRefresh.
 */
package dalvilin.sports.modules.dashboard.leaders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import java.text.DecimalFormat
import java.util.Locale

import dalvilin.sportsdata.data.BaseballStatType
import dalvilin.sportsdata.data.BasketballStatType
import dalvilin.sportsdata.data.FootballStatType
import dalvilin.sportsdata.data.HockeyStatType
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.utilities.Functions

/**
 * The refresh indicator shows for as long as isRefreshing is true, so the caller must set it back
 * to false once onRefresh finishes reloading, or the spinner never goes away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeadersList(
    league: League,
    statTypeId: Int,
    players: List<Player>,
    onClick: (Player) -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit)
{
    // rememberPullToRefreshState keeps the pull gesture's progress across recompositions; creating
    // a new state on each pass would reset a drag that is in progress.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        state = rememberPullToRefreshState(),
    ) {
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
        ) {
            // Each player gets a row followed by a divider, so the last row is also followed by
            // one; an empty list shows nothing but can still be pulled to refresh.
            items(players) {
                // The outer callback takes a Player, and the row's callback takes nothing, so this
                // lambda captures the current item and hands it back on tap.
                LeagueLeaderItem(league, statTypeId, it, onClick = { onClick(it) })
                HorizontalDivider()
            }
        }
    }


}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LeagueLeaderItem(
    league: League,
    statTypeId: Int,
    player: Player,
    onClick: () -> Unit)
{
    // The context is read here, in composition, because Functions.getPlayerURL needs it and cannot
    // read CompositionLocals inside the image call.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(color = MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically)
    {
        // widthIn keeps the position column between 32 and 40 dp, so names in later columns start
        // at nearly the same x whether the position text is one or several characters.
        Text(
            text = player.position,
            modifier = Modifier.widthIn(min = 32.dp, max = 40.dp),
            textAlign = TextAlign.Center,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )

        // Soccer rows show a 30 dp image without a frame. Other sports wrap a 40 dp image in a
        // Card whose 20 dp corner radius is half its side, which gives a circle; ContentScale.Crop
        // fills that circle without letterboxing.
        if (league.isSoccerLeague) {
            GlideImage(
                model = Functions.getPlayerURL(context, player.playerId,true),
                contentDescription = null,
                modifier = Modifier.width(30.dp).height(30.dp)
            )
        }
        else {
            Card(
                shape = RoundedCornerShape(size = 20.dp),
                modifier = Modifier.width(40.dp).height(40.dp),
                colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer ))
            {
                GlideImage(
                    model = Functions.getPlayerURL(context, player.playerId,true),
                    contentDescription = null,
                    modifier = Modifier.width(40.dp).height(40.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // weight(1F) gives this column all the width left after the fixed-size position, image and
        // stat, which pushes the stat text to the row's right edge.
        Column(modifier = Modifier.padding(start = 6.dp).weight(1F)) {
            // A single line with an ellipsis keeps every row the same height when a name is longer
            // than the weighted column.
            Text(
                text =
                if (league.isSoccerLeague) player.playerName
                else "${player.firstName} ${player.lastName}",
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )
            Text(
                text = player.team.Nickname,
                fontSize = 12.sp,
                modifier = Modifier.padding(start = 10.dp, top = 2.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer)
        }

        // statStr is null when the sport or stat type has no branch here; Text shows it as an
        // empty string. A null statValue or statValue2 counts as 0 everywhere below.
        val statStr = if (league.isSoccerLeague) {
            "${player.statValue?.toInt() ?: 0}"
        }
        else {
            val df = DecimalFormat().apply { applyPattern("#0.000") }
            // The sport is worked out from the league ID, and the same statTypeId is then read
            // through that sport's own enum, so one id can mean different stats in different
            // sports.
            when (League.sportIDFromID(league.LeagueID)) {
                // baseball
                League.SPORT_BASEBALL -> {
                    when (BaseballStatType.from(statTypeId)) {
                        BaseballStatType.BASEBALL_STAT_BATTINGAVG,
                        BaseballStatType.BASEBALL_STAT_ONBASEPCT,
                        BaseballStatType.BASEBALL_STAT_SLUGGINGPCT -> {
                            // Values below 1 drop the leading zero by cutting the formatted string
                            // at the decimal point: 0.3456 formats to "0.346", and the result is
                            // ".346". A value of 1 or more keeps the full string, so 1.0 shows
                            // "1.000".
                            if ((player.statValue ?: 0F) >= 1F) {
                                String.format(Locale.US, "%.3f", player.statValue ?: 0F)
                            }
                            else {
                                String.format(Locale.US, "%.3f", player.statValue ?: 0F)
                                    .substring(String.format(Locale.US,"%.3f", player.statValue ?: 0F).indexOf('.'))
                            }
                        }

                        BaseballStatType.BASEBALL_STAT_INNINGSPITCHED,
                        BaseballStatType.BASEBALL_STAT_EARNEDRUNAVG,
                        BaseballStatType.BASEBALL_STAT_WHIP -> {
                            // One decimal with half-up rounding: 3.456 shows as "3.5".
                            String.format(Locale.US, "%.1f", player.statValue ?: 0F)
                        }

                        // The shown number is statValue minus statValue2, each cut to an Int
                        // first: 15.0 and 3.0 give "12".
                        BaseballStatType.BASEBALL_STAT_WINS -> {
                            ((player.statValue?.toInt() ?: 0) - (player.statValue2?.toInt() ?: 0)).toString()
                        }

                        // The subtraction is reversed compared with wins: statValue2 8.0 and
                        // statValue 3.0 give "5".
                        BaseballStatType.BASEBALL_STAT_LOSSES -> {
                            ((player.statValue2?.toInt() ?: 0) - (player.statValue?.toInt() ?: 0)).toString()
                        }

                        else -> {
                            "${player.statValue?.toInt() ?: 0}"
                        }
                    }
                }

                // basketball
                League.SPORT_BASKETBALL -> {
                    when (BasketballStatType.from(statTypeId)) {
                        BasketballStatType.BASKETBALL_STAT_POINTS,
                        BasketballStatType.BASKETBALL_STAT_REBOUNDS,
                        BasketballStatType.BASKETBALL_STAT_ASSISTS,
                        BasketballStatType.BASKETBALL_STAT_TURNOVERS -> {
                            // These stats show one decimal: 27.34 becomes "27.3".
                            String.format(Locale.US, "%.1f", player.statValue ?: 0F)
                        }

                        BasketballStatType.BASKETBALL_STAT_STEALS,
                        BasketballStatType.BASKETBALL_STAT_BLOCKS -> {
                            // Steals and blocks show two decimals: 1.256 becomes "1.26".
                            String.format(Locale.US, "%.2f", player.statValue ?: 0F)
                        }

                        BasketballStatType.BASKETBALL_STAT_FIELDGOALPCT,
                        BasketballStatType.BASKETBALL_STAT_THREEPOINTERPCT,
                        BasketballStatType.BASKETBALL_STAT_FREETHROWPCT -> {
                            // The value is printed as it stands with a percent sign, so it must
                            // already be on a 0–100 scale: 45.67 shows "45.7%", while 0.4567 would
                            // show "0.5%".
                            String.format(Locale.US, "%.1f%%", player.statValue ?: 0F)
                        }

                        else -> null
                    }
                }

                // football
                League.SPORT_FOOTBALL -> {
                    // Football stats not listed here fall to the else branch, which cuts the value
                    // to a whole number, so 1234.8 yards shows "1234".
                    when (FootballStatType.from(statTypeId)) {
                        FootballStatType.FOOTBALL_STAT_PASSCOMPLETIONS,
                        FootballStatType.FOOTBALL_STAT_FIELDGOALPCT -> {
                            String.format(Locale.US, "%.1f%%", player.statValue ?: 0F)
                        }

                        FootballStatType.FOOTBALL_STAT_SACKS,
                        FootballStatType.FOOTBALL_STAT_AVGPUNT,
                        FootballStatType.FOOTBALL_STAT_QBRATING,
                        FootballStatType.FOOTBALL_STAT_RUSHINGAVG,
                        FootballStatType.FOOTBALL_STAT_RECEIVINGAVG -> {
                            String.format(Locale.US, "%.1f", player.statValue ?: 0F)
                        }

                        else -> {
                            "${player.statValue?.toInt() ?: 0}"
                        }
                    }
                }

                // hockey
                League.SPORT_HOCKEY -> {
                    when (HockeyStatType.from(statTypeId)) {
                        // Counting stats are cut with toInt, not rounded: 12.9 shows "12".
                        HockeyStatType.HOCKEY_STAT_GOALS,
                        HockeyStatType.HOCKEY_STAT_ASSISTS,
                        HockeyStatType.HOCKEY_STAT_POINTS,
                        HockeyStatType.HOCKEY_STAT_SHOTSONGOAL,
                        HockeyStatType.HOCKEY_STAT_HITS,
                        HockeyStatType.HOCKEY_STAT_PENALTYMINUTES,
                        HockeyStatType.HOCKEY_STAT_POWERPLAYGOALS,
                        HockeyStatType.HOCKEY_STAT_SHORTHANDEDGOALS,
                        HockeyStatType.HOCKEY_STAT_WINS,
                        HockeyStatType.HOCKEY_STAT_SHUTOUTS -> {
                            "${player.statValue?.toInt() ?: 0}"
                        }

                        // Positive values get an explicit plus sign: 3 shows "+3". Zero shows "0",
                        // and negatives keep their own sign, so -2 shows "-2".
                        HockeyStatType.HOCKEY_STAT_PLUSMINUS -> {
                            if ((player.statValue?.toInt() ?: 0) > 0)
                                String.format(Locale.US, "+%d", player.statValue?.toInt() ?: 0)
                            else
                                "${player.statValue?.toInt() ?: 0}"
                        }

                        // Formatted like the baseball rate stats: 0.9154 becomes ".915", and 1.0
                        // stays "1.000".
                        HockeyStatType.HOCKEY_STAT_SAVES -> {
                            if ((player.statValue ?: 0F) >= 1F) {
                                String.format(Locale.US, "%.3f", player.statValue ?: 0F)
                            }
                            else {
                                String.format(Locale.US, "%.3f", player.statValue ?: 0F)
                                    .substring(String.format(Locale.US,"%.3f", player.statValue ?: 0F).indexOf('.'))
                            }
                        }

                        HockeyStatType.HOCKEY_STAT_GOALSAGAINST -> {
                            // Two decimals: 2.456 shows as "2.46".
                            String.format(Locale.US, "%.2f", player.statValue ?: 0F)
                        }

                        else -> null
                    }
                }

                else -> null
            }
        }

        // The stat has no fixed width, so wider values take space from the weighted name column
        // rather than overflowing the row.
        Text(
            text = statStr ?: "" ,
            fontSize = 18.sp,
            modifier = Modifier.padding(end = 10.dp),
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onPrimaryContainer)
    }
}
