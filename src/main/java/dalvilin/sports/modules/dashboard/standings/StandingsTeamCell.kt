/*
 * Draws one team's row in a standings table: a rank cell, the team name with an optional playoff
 * marker, then stat columns chosen by league. The composable first builds a winning-percentage
 * string and a games-back string. A `when` block then picks the column list, and the first
 * matching branch wins. Soccer and `isNCAALeague()` are tested before the league-ID checks and the
 * football check. Tapping the row starts `TeamActivity`. The caller sets bold text and an optional
 * color resource for the rank cell.
 */
package dalvilin.sports.modules.dashboard.standings

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sportsdata.data.StandingsItem
import dalvilin.sportsdata.model.League

@Composable
fun StandingsTeamCell(league: League, team: StandingsItem, isBold: Boolean, highlightColor: Int?) {
    val context = LocalContext.current
    // Ties count toward games played. The total is the divisor for the percentage and is also
    // shown as a column for soccer and league 6.
    val gamesPlayed = team.wins + team.losses + team.ties
    
    // 승률 계산 (1 미만이면 소수점부터 표시)
    var winPctStr = "-"
    // With no games played, the percentage stays "-" so nothing is divided by zero.
    if (gamesPlayed > 0) {
        // A tie counts as half a win. For example, 10 wins, 4 losses and 2 ties give (10 + 1) / 16
        // = 0.6875.
        val wpct = (team.wins.toFloat() + (team.ties.toFloat() / 2.0f)) / gamesPlayed.toFloat()
        winPctStr = if (wpct >= 1) {
            String.format(Locale.US, "%.3f", wpct)
        } else {
            // Below 1, the text is kept from the decimal point on, which drops the leading zero:
            // 0.6875 formats to "0.688" and is shown as ".688". A perfect record stays "1.000".
            String.format(Locale.US, "%.3f", wpct).let { it.substring(it.indexOf(".")) }
        }
    }
    
    // Zero games back shows "-". Any other value gets one decimal place, and its minus sign turns
    // into a plus, so -2.5 is shown as "+2.5" and 3.0 as "3.0".
    val gb = if (team.GamesBack == 0.0) "-" else String.format(Locale.US, "%1.1f", team.GamesBack).replace("-", "+")
    
    // 리그별 컬럼 데이터 생성
    val columns = when {
        // Branch order decides the layout. A league that would match more than one test only ever
        // gets the first matching list, so moving a branch can change which columns a league
        // shows.
        league.SportID == League.SPORT_SOCCER -> listOf(
            StandingsColumnItem(gamesPlayed.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.wins.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.ties.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.points?.toString() ?: "", 28.dp, TextAlign.Center),
            StandingsColumnItem(team.pointsFor?.toString() ?: "", 28.dp, TextAlign.Center),
            StandingsColumnItem(team.pointsAgainst?.toString() ?: "", 28.dp, TextAlign.Center)
        )
        // Items with an empty title are fixed-width spacers. They separate the overall win/loss
        // pair from the conference pair.
        league.isNCAALeague() -> listOf(
            StandingsColumnItem("", 10.dp, TextAlign.Start),
            StandingsColumnItem(team.wins.toString(), 40.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 40.dp, TextAlign.Center),
            StandingsColumnItem("", 20.dp, TextAlign.Start),
            StandingsColumnItem(team.ConferenceWins.toString(), 40.dp, TextAlign.Center),
            StandingsColumnItem(team.ConferenceLosses.toString(), 40.dp, TextAlign.Center),
            StandingsColumnItem("", 20.dp, TextAlign.Start)
        )
        // This league shows only wins and losses, and none of the derived strings are used.
        league.LeagueID == 78 -> listOf(
            StandingsColumnItem(team.wins.toString(), 40.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 40.dp, TextAlign.Center)
        )
        league.SportID == League.SPORT_FOOTBALL -> listOf(
            StandingsColumnItem(team.wins.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.ties.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.Streak ?: "", 36.dp, TextAlign.Center),
            StandingsColumnItem(team.pointsFor?.toString() ?: "", 36.dp, TextAlign.Center),
            StandingsColumnItem(team.pointsAgainst?.toString() ?: "", 36.dp, TextAlign.Center)
        )
        league.LeagueID == 6 -> listOf(
            StandingsColumnItem(gamesPlayed.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.wins.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.ties.toString(), 36.dp, TextAlign.Center),
            StandingsColumnItem(team.points?.toString() ?: "", 36.dp, TextAlign.Center),
            StandingsColumnItem(team.regulationWins?.toString() ?: "", 36.dp, TextAlign.Center),
            StandingsColumnItem(team.regulationOvertimeWins?.toString() ?: "", 36.dp, TextAlign.Center)
        )
        // The first four columns match the default layout. Two blank cells of the same 36 dp
        // widths sit where the default shows streak and last-ten, so the row keeps its total
        // width.
        league.LeagueID == 79 -> listOf(
            StandingsColumnItem(team.wins.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(winPctStr, 40.dp, TextAlign.Center),
            StandingsColumnItem(gb, 36.dp, TextAlign.Center),
            StandingsColumnItem("", 36.dp, TextAlign.Center),
            StandingsColumnItem("", 36.dp, TextAlign.Center)
        )
        else -> listOf(
            StandingsColumnItem(team.wins.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(team.losses.toString(), 28.dp, TextAlign.Center),
            StandingsColumnItem(winPctStr, 40.dp, TextAlign.Center),
            StandingsColumnItem(gb, 36.dp, TextAlign.Center),
            StandingsColumnItem(team.Streak ?: "", 36.dp, TextAlign.Center),
            StandingsColumnItem(team.Last10 ?: "", 36.dp, TextAlign.Center)
        )
    }

    // The background comes before `clickable` and `padding`. So the color fills the padded area,
    // and taps on the padding still open the team.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable {
                // The extras are keyed by plain strings, so renaming a key here breaks the screen
                // that reads it unless that side changes too.
                val intent = Intent(context, TeamActivity::class.java).apply {
                    putExtra("leagueID", league.LeagueID)
                    putExtra("teamID", team.teamID)
                    putExtra("teamName", team.teamName)
                }
                // This uses the composition's `LocalContext`, captured when the row was composed.
                context.startActivity(intent)
            }
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 1. 순위 표시
        val rankText = if (team.displayPlace > 0) team.displayPlace.toString() else "-"
        // A `displayPlace` of zero or less shows "-". `highlightColor` is a color resource ID;
        // when it is null, the rank background is transparent.
        AutoResizeText(
            text = rankText,
            modifier = Modifier
                .padding(end = 6.dp)
                .width(20.dp)
                .background(highlightColor?.let { colorResource(it) } ?: Color.Transparent),
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // 2. 팀 이름 및 플레이오프 마크
        val marker = when (team.PlayoffStatus) {
            // Only statuses 1, 2, 3 and -1 get a letter. Any other value shows the plain name.
            1 -> "x"
            2 -> "y"
            3 -> "z"
            -1 -> "e"
            else -> null
        }
        
        // For status 2 and name "Hawks", the text is a bold "y" followed by a plain "-Hawks". The
        // dash is only added when a marker exists.
        val nameText = buildAnnotatedString {
            if (marker != null) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(marker)
                }
                append("-")
            }
            append(team.teamName)
        }

        // `weight(1f)` gives the name whatever width is left after the fixed 20 dp rank cell and
        // the fixed column widths. Long names shrink from 14 sp down to as little as 12 sp.
        AutoResizeText(
            text = nameText,
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            minFontSize = 12.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
        )

        // 3. 스탯 컬럼 리스트
        columns.forEach { column ->
            Text(
                text = column.title,
                modifier = Modifier.width(column.width),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                textAlign = column.align
            )
        }
    }
}
