/*
 * Extension functions that store fetched results in EventsPageViewModel state: bye-team text,
 * featured picks per league with a fetch time, the header ad and the pick counts.
 */
package dalvilin.sports.modules.dashboard.events

import java.util.Date

import dalvilin.sports.R
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.GameHeaderAd

fun EventsPageViewModel.updateByeTeams(teams: List<Team>) {
    // An empty list gives the localized "none" string rather than a blank label; two teams become
    // their names joined with ", ".
    byeTeams = if (teams.isNotEmpty()) {
        teams.joinToString(", ") { it.TeamName }
    } else {
        application.getString(R.string.games_adapter_bye_teams_none)
    }
}

fun EventsPageViewModel.updateFeaturedToutPicks(featuredToutPicks: List<ToutPick>) {
    // League IDs: 1 = MLB, 2 = NFL
    when (league.LeagueID) {
        1 -> {
            featuredMLBToutPicks = featuredToutPicks
            // Stores the time in epoch milliseconds, kept separately for each league.
            lastFeaturedMLBToutPicksUpdate = Date().time
        }
        // Any other league ID matches no branch, so its picks are dropped and no timestamp
        // changes.
        2 -> {
            featuredNFLToutPicks = featuredToutPicks
            lastFeaturedNFLToutPicksUpdate = Date().time
        }
    }
}

fun EventsPageViewModel.updateHeaderAd(ad: GameHeaderAd?) {
    gamesHeaderAd = ad
}

fun EventsPageViewModel.updateToutPickCounts(toutPicksCounts: Map<Int, Int>) {
    this.toutPickCounts = toutPicksCounts
}
