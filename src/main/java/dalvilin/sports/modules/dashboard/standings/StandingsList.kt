/*
 * Builds the standings screen of the dashboard: a pull-to-refresh list plus legend footers that
 * explain the playoff and qualification markers. StandingsList wraps a LazyColumn in a
 * PullToRefreshBox and hands the league, the premium flag and the standing rows to
 * standingsListContent, which adds the list items. DefaultFooterView and SoccerFooterView decide
 * which legend lines to show from the League alone, through LeagueID checks and per-zone counts.
 * Each soccer legend line is drawn by SoccerFooterItem as a colored swatch beside a localized
 * label.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.model.League

/**
 * The caller owns isRefreshing: the indicator stays visible while it is true, so onRefresh must
 * start work that later sets it back to false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StandingsList(
    league: League,
    standingItems: List<ConferencesStandingsItem>,
    isPremium: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit
) {
    // Remembered so the pull offset and indicator position survive recomposition instead of
    // resetting each time isRefreshing changes.
    val pullRefreshState = rememberPullToRefreshState()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        state = pullRefreshState
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Rows are emitted inside the LazyColumn's item scope, so an empty standingItems list
            // still leaves the refresh box usable for pulling.
            standingsListContent(isPremium, standingItems, league)
        }
    }
}

/**
 * Picks legend lines by LeagueID only. For example, LeagueID 1 shows X, Y and E; LeagueID 4 shows
 * X, Y, Z and E; LeagueID 9 shows only X.
 */
@Composable
fun DefaultFooterView(league: League) {
    Column(
        modifier = Modifier.padding(start = 14.dp, top = 6.dp, end = 14.dp, bottom = 0.dp)
    ) {
        // Playoff X
        Text(
            text = buildAnnotatedString {
                // The code letter is bold and the description plain, separated by a single space;
                // the other legend lines here follow the same pattern.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(id = R.string.standings_footer_playoff_x))
                }
                append(" ")
                append(stringResource(id = R.string.standings_footer_clinched_playoff_spot))
            },
            modifier = Modifier.padding(bottom = 6.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp
        )

        // Playoff Y, shown for every league except LeagueID 9
        if (league.LeagueID != 9) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(id = R.string.standings_footer_playoff_y))
                    }
                    append(" ")
                    append(stringResource(id = R.string.standings_footer_clinched_division))
                },
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp
            )
        }

        // Only these four IDs get the top seed line; every other ID, including 1, skips it.
        val hasTopSeedOption = league.LeagueID == 2 ||
            league.LeagueID == 4 ||
            league.LeagueID == 6 ||
            league.LeagueID == 79

        // True for IDs 1, 2, 4, 6 and 79, so the elimination line is a superset of the top seed
        // leagues.
        val alternativeElimination = hasTopSeedOption || league.LeagueID == 1

        // Playoff Z, Display Top Seed
        if (hasTopSeedOption) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(id = R.string.standings_footer_playoff_z))
                    }
                    append(" ")
                    append(stringResource(id = R.string.standings_footer_clinched_top_seed))
                },
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp
            )
        }

        // Playoff E (Elimination Scenarios), for the top seed leagues and LeagueID 1
        if (alternativeElimination) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(id = R.string.standings_footer_playoff_e))
                    }
                    append(" ")
                    append(stringResource(id = R.string.standings_footer_eliminated_from))
                },
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Each legend row appears only when its count is greater than zero, so zero or negative counts
 * hide it, and rows keep this fixed order regardless of which are shown.
 */
@Composable
fun SoccerFooterView(league: League) {
    Column(
        modifier = Modifier.padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 0.dp)
    ) {
        if (league.ChampionsLeagueCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.champions_league_color,
                titleRes = R.string.standings_champions_league
            )
        }
        if (league.ChampionsQualifyingCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.champions_qualifying_color,
                titleRes = R.string.standings_champions_league_qualifying
            )
        }
        // Promotion reuses the champions league color and promotion qualifying reuses the
        // qualifying color, so these pairs look alike in the legend.
        if (league.PromotionCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.champions_league_color,
                titleRes = R.string.standings_promotion
            )
        }
        if (league.PromotionQualifyingCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.champions_qualifying_color,
                titleRes = R.string.standings_promotion_qualifying
            )
        }



        // Knockout stage also reuses the champions league color, so up to three rows can share one
        // swatch color.
        if (league.KnockoutStageCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.champions_league_color,
                titleRes = R.string.standings_qualifies_for_next_stage
            )
        }

        if (league.KnockoutStagePossibleCount > 0) {
            // Only the label depends on LeagueID; the swatch color stays the qualifying color for
            // 17, 18 and every other league.
            val title = when (league.LeagueID) {
                17 -> R.string.qualifies_for_europa_league_playoff
                18 -> R.string.europa_conference_league_final_stage
                else -> R.string.standings_next_stage_possible
            }

            SoccerFooterItem(
                colorRes = R.color.champions_qualifying_color,
                titleRes = title
            )
        }
        if (league.EuropaLeagueCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.europa_league_color,
                titleRes = R.string.standings_europa_league
            )
        }
        if (league.EuropaQualifyingCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.europa_qualifying_color,
                titleRes = R.string.standings_europa_league_qualifying
            )
        }
        if (league.RelegationCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.relegation_color,
                titleRes = R.string.standings_relegation
            )
        }
        if (league.RelegationPlayoffCount > 0) {
            SoccerFooterItem(
                colorRes = R.color.relegation_playoff_color,
                titleRes = R.string.standings_relegation_playoff
            )
        }
    }
}

/**
 * Both parameters are Android resource IDs: colorRes must name a color resource and titleRes a
 * string resource, otherwise the resource lookup throws at composition.
 */
@Composable
fun SoccerFooterItem(
    colorRes: Int,
    titleRes: Int
) {
    Row(
        modifier = Modifier
            .padding(top = 2.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 16dp square swatch: clipping to a 2dp rounded shape before the background makes the
        // fill draw with rounded corners.
        Box(
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
                .clipToBounds()
                .clip(RoundedCornerShape(2.dp))
                .background(colorResource(id = colorRes))
        )
        // The 10dp start padding keeps the label clear of the swatch, and the Row centers both
        // vertically.
        Text(
            text = stringResource(id = titleRes),
            modifier = Modifier.padding(start = 10.dp),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 14.sp
        )
    }
}
