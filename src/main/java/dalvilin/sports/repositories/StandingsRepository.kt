package dalvilin.sports.repositories

import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.network.WebService

class StandingsRepository(private val webService: WebService) {

    /** The league's table, one group a conference; only the given conference's when there is one. */
    suspend fun getStandings(leagueId: Int, conferenceId: Int?): Resource<List<ConferencesStandingsItem>> {
        return try {
            Resource.Success(webService.getStandings(leagueId, conferenceId))
        } catch (e: Exception) {
            Resource.Error(e.message ?: "Unknown error")
        }
    }
}
