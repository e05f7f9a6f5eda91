/*
 * Forwards team, custom-team, schedule and news requests to WebService one-to-one, holding no
 * state of its own. Id lists are joined with commas before sending, as getTeamsByIds and
 * getCustomTeamsByIds both do, so [1001, 1002] becomes "1001,1002". addCustomTeam returns the new
 * Team, whose TeamID the rename and delete calls then take.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.model.TeamLite
import dalvilin.sportsdata.network.WebService

class TeamRepository(private val webService: WebService) {

    suspend fun getTeamsByIds(ids: List<Int>): List<TeamLite> = webService.getTeamsByIds(ids.joinToString(","))

    suspend fun getNewsSources(teamId: Int): List<NewsSource> = webService.getNewsSources(teamId)

    suspend fun getCustomTeams(leagueId: Int): List<Team> = webService.getCustomTeams(leagueId)

    suspend fun addCustomTeam(leagueId: Int, teamName: String): Team = webService.addCustomTeam(leagueId, teamName)

    suspend fun updateCustomTeamName(teamId: Int, teamName: String) = webService.updateCustomTeamName(teamId, teamName)

    suspend fun deleteCustomTeam(teamId: Int) = webService.deleteCustomTeam(teamId)

    suspend fun getCustomTeamsByIds(ids: List<Int>): List<TeamLite> = webService.getCustomTeamsByIds(ids.joinToString(","))

    /** The team's games of a month, or of its whole season when year and month are null. */
    suspend fun getTeamSchedule(leagueId: Int, teamId: Int, year: Int?, month: Int?): List<Game> = webService.getTeamSchedule(leagueId, teamId, year, month)

    suspend fun getTeamNews(teamId: Int): List<NewsItem> = webService.getTeamNews(teamId)

    /**
     * week and seasonType are required here, unlike the nullable ones of the tracked-player stats
     * call.
     */
    suspend fun getByeTeams(leagueId: Int, week: Int, seasonType: Int): List<Team> = webService.getByeTeams(leagueId, week, seasonType)
}
