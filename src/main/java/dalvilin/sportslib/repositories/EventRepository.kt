/*
 * Serves games, tennis matches, day counts, followed games, stat leaders, lineups, videos and
 * reason counts by passing each call to a web service. Every call goes to webService except the
 * games header ad, which goes to ipService. Boolean live flags become true or null, and Retrofit
 * leaves null queries out, so false sends no live parameter.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.EventCount
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.model.BaseballDailyStatLeaders
import dalvilin.sportsdata.model.BaseballGameLineup
import dalvilin.sportsdata.model.BasketballDailyStatLeaders
import dalvilin.sportsdata.model.FootballWeeklyStatLeaders
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.GameHeaderAd
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.model.VideoItem
import dalvilin.sportsdata.network.WebService

class EventRepository(private val webService: WebService, private val ipService: WebService) {

    /**
     * live=false with a date asks for that day's games; live=true adds live=true to the same
     * query.
     */
    suspend fun getGames(leagueId: Int, date: String?, week: Int?, seasonType: Int?, conferenceId: Int?, live: Boolean): List<Game> =
        webService.getGames(leagueId, date, week, seasonType, conferenceId, if (live) true else null)

    /**
     * The server returns the games of the user's followed games and favorite teams.
     */
    suspend fun getFavoriteGames(date: String?, live: Boolean): List<Game> = webService.getFavoriteGames(date, if (live) true else null)

    suspend fun getTennisMatches(leagueId: Int, date: String?, live: Boolean): List<TennisMatch> =
        webService.getTennisMatches(leagueId, date, if (live) true else null)

    suspend fun getTennisMatch(matchId: Int): TennisMatch = webService.getTennisMatch(matchId)

    suspend fun getTennisTournamentMatches(tournamentId: Int): List<TennisMatch> = webService.getTennisTournamentMatches(tournamentId)

    /**
     * A null league counts the days of followed games instead.
     */
    suspend fun getEventCounts(leagueId: Int?): List<EventCount> = webService.getEventCounts(leagueId)

    /** The ad is chosen by where the request comes from, so it goes through the IP service. */
    suspend fun getGameHeaderAd(leagueId: Int): GameHeaderAd? = ipService.getGameHeaderAd(leagueId).body()

    suspend fun getTrackedGames(): List<Int> = webService.getTrackedGames()

    /**
     * Adding or deleting a followed game returns nothing, so a failed request surfaces as an
     * exception.
     */
    suspend fun addTrackedGame(gameId: Int) = webService.addTrackedGame(gameId)

    suspend fun deleteTrackedGame(gameId: Int) = webService.deleteTrackedGame(gameId)

    suspend fun getBaseballDailyLeaders(leagueId: Int, date: String, count: Int): BaseballDailyStatLeaders =
        webService.getBaseballDailyLeaders(leagueId, date, count)

    suspend fun getBasketballDailyLeaders(leagueId: Int, date: String, count: Int): BasketballDailyStatLeaders =
        webService.getBasketballDailyLeaders(leagueId, date, count)

    /**
     * Football leaders are by week, unlike the daily leaders of baseball and basketball.
     */
    suspend fun getFootballWeeklyLeaders(leagueId: Int, week: Int, count: Int): FootballWeeklyStatLeaders =
        webService.getFootballWeeklyLeaders(leagueId, week, count)

    suspend fun getGame(gameId: Int): Game = webService.getGame(gameId)

    /**
     * The games come in play order, so index 0 is the series' first game.
     */
    suspend fun getSeriesGames(leagueId: Int, seriesId: Int): List<Game> = webService.getSeriesGames(leagueId, seriesId)

    suspend fun getTeamReasonsCounts(gameId: Int): List<TeamReasonsCounts> = webService.getTeamReasonsCounts(gameId)

    /**
     * Both week and date are always sent; the server reads week for football and date otherwise.
     */
    suspend fun getReasonsTeams(leagueId: Int, week: Int, date: String): List<TeamReasonsCounts> = webService.getReasonsTeams(leagueId, week, date)
    suspend fun getGameVideos(gameId: Int): List<VideoItem> = webService.getGameVideos(gameId)

    suspend fun getBaseballLineup(gameId: Int): BaseballGameLineup = webService.getBaseballLineup(gameId)
}
