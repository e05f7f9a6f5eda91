/*
 * Shows a pull-to-refresh list of teams ranked by one statistic. Each row shows the team's place,
 * logo, name and a formatted stat value, and tapping a row opens TeamActivity for that team.
 * TeamsList owns the refresh container and the list, and builds one LeagueTeamCell per team with a
 * click handler that carries the team's identifiers. LeagueTeamCell picks a number format from the
 * league's sport and the stat type id. The caller owns the refresh state, and its isRefreshing and
 * onRefresh values pass straight through to the refresh box.
 */
package dalvilin.sports.modules.dashboard.leaders

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Locale
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sportsdata.data.BaseballStatType
import dalvilin.sportsdata.data.BasketballStatType
import dalvilin.sportsdata.data.FootballStatType
import dalvilin.sportsdata.data.HockeyStatType
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.utilities.Functions

/**
 * The list keeps no copy of teams or the refreshing flag, so the caller must recompose with a new
 * list and set isRefreshing back to false when its onRefresh work ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeamsList(
    league: League,
    statTypeId: Int,
    teams: List<Team>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit
) {
    val context = LocalContext.current
    // The state is remembered across recompositions, so the pull indicator keeps its position
    // while teams or isRefreshing change.
    val pullRefreshState = rememberPullToRefreshState()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        state = pullRefreshState,
        modifier = Modifier.fillMaxSize()
    ) {
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // No key is passed, so rows are tracked by index, and a reordered list recomposes rows
            // in place rather than moving them.
            items(teams) { team ->
                LeagueTeamCell(
                    league = league,
                    statTypeId = statTypeId,
                    team = team,
                    onClick = {
                        val intent = Intent(context, TeamActivity::class.java).apply {
                            // Extras are read back by key string, so these four keys must match
                            // exactly wherever the team screen looks them up.
                            putExtra("leagueID", league.LeagueID)
                            putExtra("teamID", team.TeamID)
                            putExtra("teamName", team.TeamName)
                            putExtra("teamNickname", team.Nickname)
                        }
                        context.startActivity(intent)
                    }
                )
                // A divider follows every row, including the last one.
                HorizontalDivider()
            }
        }
    }
}

/**
 * Formats one team row without holding any state. An unknown sport gives an empty stat column
 * rather than an error.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LeagueTeamCell(
    league: League,
    statTypeId: Int,
    team: Team,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The min and max width keep the place column about the same width for one-digit and
        // longer ranks, so logos line up.
        Text(
            text = team.place,
            modifier = Modifier.widthIn(min = 32.dp, max = 40.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        // Only league id 1 uses the alternate image URL, and every other league uses the full logo
        // URL.
        val logoUrl = if (league.LeagueID == 1) {
            Functions.getTeamAltImageURL(context, team.TeamID)
        } else {
            Functions.getTeamLogoFullUrl(context, team.TeamID)
        }

        GlideImage(
            model = logoUrl,
            contentDescription = null,
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
        )

        // The weight makes the name fill the leftover space, which pushes the stat value to the
        // right edge of the row.
        Text(
            text = team.TeamName,
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp
        )

        // A null statValue is treated as 0 in every branch, and a sport that matches no branch
        // yields null.
        val statValue = when (League.sportIDFromID(league.LeagueID)) {
            League.SPORT_BASEBALL -> {
                when (BaseballStatType.from(statTypeId)) {
                    BaseballStatType.BASEBALL_STAT_RUNSSCORED, BaseballStatType.BASEBALL_STAT_EARNEDRUNAVG, BaseballStatType.BASEBALL_STAT_WHIP -> {
                        // Locale.US forces '.' as the decimal separator, whatever the device
                        // locale, and the rate branch below depends on that when it searches for
                        // '.'.
                        String.format(Locale.US, "%.2f", team.statValue ?: 0f)
                    }
                    BaseballStatType.BASEBALL_STAT_BATTINGAVG, BaseballStatType.BASEBALL_STAT_ONBASEPCT, BaseballStatType.BASEBALL_STAT_SLUGGINGPCT -> {
                        val v = team.statValue ?: 0f
                        // Values below 1 lose their leading zero, so 0.2865 formats to "0.287" and
                        // is cut at the '.' to ".287", while 1.0 stays "1.000".
                        if (v >= 1f) String.format(Locale.US, "%.3f", v) else String.format(Locale.US, "%.3f", v).substring(String.format(Locale.US, "%.3f", v).indexOf('.'))
                    }
                    else -> {
                        // toInt truncates rather than rounds, so 4.9 displays as "4".
                        String.format(Locale.US, "%d", team.statValue?.toInt() ?: 0)
                    }
                }
            }
            League.SPORT_FOOTBALL -> {
                when (FootballStatType.from(statTypeId)) {
                    FootballStatType.FOOTBALL_STAT_THIRDDOWNPCT, FootballStatType.FOOTBALL_STAT_FOURTHDOWNPCT -> {
                        // The value is shown as it stands, with %% adding a literal percent sign,
                        // so 45.3 becomes "45.3%" with no scaling.
                        String.format(Locale.US, "%.1f%%", team.statValue ?: 0f)
                    }
                    FootballStatType.FOOTBALL_STAT_TIMEOFPOSSESSION -> {
                        // The value is taken as whole seconds, so 1925 becomes 32 minutes and 5
                        // seconds and displays as "32:05".
                        val v = team.statValue?.toInt() ?: 0
                        val minutes = v / 60
                        val seconds = v % 60
                        String.format(Locale.US, "%d:%02d", minutes, seconds)
                    }
                    else -> {
                        // Any other football stat gets one decimal place.
                        String.format(Locale.US, "%.1f", team.statValue ?: 0f)
                    }
                }
            }
            League.SPORT_BASKETBALL -> {
                when (BasketballStatType.from(statTypeId)) {
                    BasketballStatType.BASKETBALL_STAT_FIELDGOALPCT, BasketballStatType.BASKETBALL_STAT_FREETHROWPCT, BasketballStatType.BASKETBALL_STAT_THREEPOINTERPCT -> {
                        String.format(Locale.US, "%.1f%%", team.statValue ?: 0f)
                    }
                    else -> {
                        String.format(Locale.US, "%.1f", team.statValue ?: 0f)
                    }
                }
            }
            League.SPORT_HOCKEY -> {
                when (HockeyStatType.from(statTypeId)) {
                    HockeyStatType.HOCKEY_STAT_POWERPLAYPCT, HockeyStatType.HOCKEY_STAT_PENALTYKILLPCT, HockeyStatType.HOCKEY_STAT_FACEOFFPCT -> {
                        String.format(Locale.US, "%.1f%%", team.statValue ?: 0f)
                    }
                    HockeyStatType.HOCKEY_STAT_SHORTHANDEDGOALS -> {
                        // Short-handed goals are shown as a truncated whole count, not a decimal.
                        String.format(Locale.US, "%d", team.statValue?.toInt() ?: 0)
                    }
                    else -> {
                        String.format(Locale.US, "%.1f", team.statValue ?: 0f)
                    }
                }
            }
            else -> null
        }

        // A null statValue, from an unmatched sport, displays as an empty string.
        Text(
            text = statValue ?: "",
            modifier = Modifier.padding(end = 10.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
