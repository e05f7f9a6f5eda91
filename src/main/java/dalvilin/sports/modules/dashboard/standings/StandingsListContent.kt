/*
 * Adds the standings table to a lazy list: for each conference a header item and one cell per
 * team, and after all of them one footer with the league's legend. Soccer rows get a zone colour
 * from soccerZoneColor, which counts relegation places up from the bottom and the other zones down
 * from the top. Rows of other leagues get null.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import dalvilin.sports.R
import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.model.League

/** Each conference's header and rows, then the legend of the league's marks. */
fun LazyListScope.standingsListContent(isPremium: Boolean, standingItems: List<ConferencesStandingsItem>, league: League) {
    for (conference in standingItems) {
        item { StandingsHeaderView(league, conference.ConferenceName) }
        // A conference whose Standings is null adds only its header.
        val teams = conference.Standings ?: listOf()
        items(teams) { team ->
            StandingsTeamCell(league, team, false, if (league.isSoccerLeague) soccerZoneColor(league, team.displayPlace, teams.size) else null)
        }
    }
    item {
        if (league.isSoccerLeague) SoccerFooterView(league) else DefaultFooterView(league)
    }
}

/** The colour of the zone a soccer place falls in, in the legend's order from the top; relegation counts from the bottom. */
private fun soccerZoneColor(league: League, place: Int, teamCount: Int): Int? {
    // Places are 1-based. In a 20-team table place 20 gives 0 and place 18 gives 2, so with
    // RelegationCount 3, places 18 to 20 are relegation.
    val fromBottom = teamCount - place
    if (fromBottom < league.RelegationCount) return R.color.relegation_color
    if (fromBottom < league.RelegationCount + league.RelegationPlayoffCount) return R.color.relegation_playoff_color
    // Zones stack from place 1 in list order. With ChampionsLeagueCount 4 and
    // ChampionsQualifyingCount 2, places 1–4 and 5–6 get those colours, and a zone with count 0
    // moves the end by nothing.
    var zoneEnd = 0
    val zones = listOf(
        league.ChampionsLeagueCount to R.color.champions_league_color,
        league.ChampionsQualifyingCount to R.color.champions_qualifying_color,
        league.PromotionCount to R.color.champions_league_color,
        league.PromotionQualifyingCount to R.color.champions_qualifying_color,
        league.KnockoutStageCount to R.color.champions_league_color,
        league.KnockoutStagePossibleCount to R.color.champions_qualifying_color,
        league.EuropaLeagueCount to R.color.europa_league_color,
        league.EuropaQualifyingCount to R.color.europa_qualifying_color)
    for ((count, color) in zones) {
        zoneEnd += count
        if (place <= zoneEnd) return color
    }
    // Places past the end of every zone, and above the relegation zones, get no colour.
    return null
}
