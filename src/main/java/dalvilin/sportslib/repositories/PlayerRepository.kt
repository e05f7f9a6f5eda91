/*
 * Exposes the player, favorite and ranking calls of the sports web service as suspend functions
 * that each forward straight to the matching WebService method and return its result unchanged.
 * The repository keeps no state and no cache, so two calls with the same arguments both reach the
 * service. The only reshaping is for lists of ids, which travel as one comma-separated string.
 */
package dalvilin.sportslib.repositories

import retrofit2.Response
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.CombatPlayer
import dalvilin.sportsdata.model.GolfPlayer
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.model.TennisPlayer
import dalvilin.sportsdata.network.WebService

/**
 * The tracked-player calls act for the user the client names on every request, on that user's
 * tracked team in the league.
 */
class PlayerRepository(private val webService: WebService) {

    /**
     * The ids go out in one request as a comma-joined string, so [3, 7, 12] is sent as "3,7,12";
     * order and duplicates are kept as given.
     */
    suspend fun getTennisPlayersByIds(ids: List<Int>): List<TennisPlayer> = webService.getTennisPlayersByIds(ids.joinToString(","))

    suspend fun getTennisPlayerMatches(player1Id: Int, player2Id: Int?): List<TennisMatch> = webService.getTennisPlayerMatches(player1Id, player2Id)

    suspend fun searchPlayers(leagueId: Int, search: String): List<Player> = webService.searchPlayers(leagueId, search)

    suspend fun addTeamPlayer(teamId: Int, playerId: Int) = webService.addTeamPlayer(teamId, playerId)

    suspend fun removeTeamPlayer(teamId: Int, playerId: Int) = webService.removeTeamPlayer(teamId, playerId)

    /**
     * The nullable date, week and season type are forwarded unchanged, with no defaults filled in
     * here.
     */
    suspend fun getTrackedPlayersStats(teamId: Int, date: String?, week: Int?, seasonType: Int?): List<Player> =
        webService.getTrackedPlayersStats(teamId, date, week, seasonType)

    suspend fun getTeamPlayers(teamId: Int): List<Int> = webService.getTeamPlayers(teamId)

    suspend fun getPlayer(leagueId: Int, playerId: Int): Player = webService.getPlayer(leagueId, playerId)

    suspend fun getFavoriteTeamId(leagueId: Int): Int = webService.getFavoriteTeamId(leagueId)

    /**
     * Returns the Retrofit Response itself rather than a body, so the caller reads its status to
     * learn whether the change took; removeFavoritePlayer does the same.
     */
    suspend fun addFavoritePlayer(leagueId: Int, playerId: Int): Response<Unit> = webService.addFavoritePlayer(leagueId, playerId)

    suspend fun removeFavoritePlayer(leagueId: Int, playerId: Int): Response<Unit> = webService.removeFavoritePlayer(leagueId, playerId)

    suspend fun getTennisRankings(leagueId: Int, keyword: String?, offset: Int, count: Int): List<TennisPlayer> =
        webService.getTennisRankings(leagueId, keyword, offset, count)

    suspend fun getGolfRankings(leagueId: Int, offset: Int, count: Int): List<GolfPlayer> = webService.getGolfRankings(leagueId, offset, count)

    suspend fun getCombatRankings(leagueId: Int, rankingType: Int): List<CombatPlayer> = webService.getCombatRankings(leagueId, rankingType)
}
