/*
 * Loads league-level data: leagues, conferences, playoff series, tournaments or events by sport,
 * golf leaderboards, combat odds and matches, stat leaders and news. Only the conference and
 * playoff-series loads catch failures and return a Resource; every other call lets the web
 * service's exception reach its caller.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.CombatMatch
import dalvilin.sportsdata.model.GolfLeaderboard
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.network.WebService

class LeagueRepository(private val webService: WebService) {

    suspend fun getLeagues(appId: String): List<League> = webService.getLeagues(appId)

    /**
     * Any exception becomes Error with its message, or "Unknown error" when that message is null;
     * Loading is never returned here.
     */
    suspend fun loadConferences(leagueId: Int): Resource<List<Conference>> {
        return try {
            Resource.Success(webService.getConferences(leagueId))
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Unknown error")
        }
    }

    suspend fun getPlayoffSeries(leagueId: Int, season: Int): Resource<List<PlayoffSerie>> {
        return try {
            Resource.Success(webService.getPlayoffSeries(leagueId, season))
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Unknown error")
        }
    }

    /** The league's tournaments (tennis, golf) or events (combat, racing): live and completed, or upcoming. */
    suspend fun getToursEvents(league: League, upcoming: Boolean): List<Any> = when (league.SportID) {
        // SportID picks the endpoint; any sport other than tennis, golf or combat, including an
        // unknown one, is treated as auto racing.
        League.SPORT_TENNIS -> webService.getTennisTournaments(league.LeagueID, upcoming)
        League.SPORT_GOLF -> webService.getGolfTournaments(league.LeagueID, upcoming)
        League.SPORT_COMBAT -> webService.getCombatEvents(league.LeagueID, upcoming)
        else -> webService.getAutoRacingEvents(league.LeagueID, upcoming)
    }

    /**
     * A null tournament id asks for the league's current tournament; offset and count page the
     * rows, e.g. offset 20 with count 20 gives the second page.
     */
    suspend fun getGolfLeaderboard(leagueId: Int, tournamentId: Int?, offset: Int, count: Int): GolfLeaderboard =
        webService.getGolfLeaderboard(leagueId, tournamentId, offset, count)

    suspend fun getCombatOdds(leagueId: Int): List<CombatMatch> = webService.getCombatOdds(leagueId)

    suspend fun getCombatMatches(eventId: Int): List<CombatMatch> = webService.getCombatMatches(eventId)

    suspend fun getStatLeaders(leagueId: Int, statTypeId: Int): List<Player> = webService.getStatLeaders(leagueId, statTypeId)

    suspend fun getTeamStatLeaders(leagueId: Int, statTypeId: Int): List<Team> = webService.getTeamStatLeaders(leagueId, statTypeId)

    suspend fun getNews(leagueId: Int, offset: Int, count: Int): List<NewsItem> = webService.getNews(leagueId, offset, count)
}
