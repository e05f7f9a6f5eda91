/*
 * Forwards the tout list, the per-league pick counts and the featured picks to WebService,
 * returning each result unchanged.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.network.WebService

class ToutRepository(private val webService: WebService) {

    suspend fun getTouts(): List<Tout> = webService.getTouts()

    suspend fun getToutPickCounts(leagueId: Int): Map<Int, Int> = webService.getToutPickCounts(leagueId)

    suspend fun getFeaturedToutPicks(leagueId: Int): List<ToutPick> = webService.getFeaturedToutPicks(leagueId)
}
