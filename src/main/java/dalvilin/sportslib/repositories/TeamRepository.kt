package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportsdata.model.TeamLite
import dalvilin.sportsdata.network.WebService

class TeamRepository(private val webService: WebService) {

    suspend fun getTeamsByIds(ids: List<Int>): List<TeamLite> = webService.getTeamsByIds(ids.joinToString(","))

    suspend fun getNewsSources(teamId: Int): List<NewsSource> = webService.getNewsSources(teamId)

    suspend fun getCustomTeamsByIds(ids: List<Int>): List<TeamLite> = webService.getCustomTeamsByIds(ids.joinToString(","))

    suspend fun getTeamNews(teamId: Int): List<NewsItem> = webService.getTeamNews(teamId)
}
