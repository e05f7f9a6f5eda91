package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.network.WebService

class LeagueRepository(private val webService: WebService) {

    suspend fun getLeagues(appId: String): List<League> = webService.getLeagues(appId)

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
}
