package dalvilin.sportsdata.network

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.data.SentNotification
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.model.TeamLite
import dalvilin.sportsdata.model.TennisPlayer

/**
 * The data server's API. Each call returns the body and throws on a failed request; id lists are
 * sent comma-separated.
 */
interface WebService {

    /** Registers an anonymous user of the app and gives its UserUID. */
    @POST("users")
    suspend fun registerUser(@Query("appID") appId: String): String

    @GET("leagues")
    suspend fun getLeagues(@Query("appID") appId: String): List<League>

    @GET("teams")
    suspend fun getTeams(@Query("leagueID") leagueId: Int): List<Team>

    @GET("teams")
    suspend fun getTeamsWithConference(@Query("leagueID") leagueId: Int, @Query("conferenceID") conferenceId: Int): List<Team>?

    @GET("standings")
    suspend fun getStandings(@Query("leagueID") leagueId: Int, @Query("conferenceID") conferenceId: Int?): List<ConferencesStandingsItem>

    @GET("playoffseries")
    suspend fun getPlayoffSeries(@Query("leagueID") leagueId: Int, @Query("season") season: Int): List<PlayoffSerie>

    @GET("teamschedule")
    suspend fun getTeamSchedule(@Query("leagueID") leagueId: Int, @Query("teamID") teamId: Int, @Query("year") year: Int?, @Query("month") month: Int?): List<Game>

    @GET("teamsbyids")
    suspend fun getTeamsByIds(@Query("ids") ids: String): List<TeamLite>

    @GET("customteamsbyids")
    suspend fun getCustomTeamsByIds(@Query("ids") ids: String): List<TeamLite>

    @GET("conferences")
    suspend fun getConferences(@Query("leagueID") leagueId: Int): List<Conference>

    @GET("favoriteteams")
    suspend fun getFavoriteTeams(@Query("userUID") userUID: String): List<Team>

    @POST("favoriteteams")
    suspend fun addFavoriteTeam(@Query("userUID") userUID: String, @Query("teamID") teamId: Int)

    @DELETE("favoriteteams")
    suspend fun deleteFavoriteTeam(@Query("userUID") userUID: String, @Query("teamID") teamId: Int)

    @GET("player")
    suspend fun getPlayer(@Query("leagueID") leagueId: Int, @Query("playerID") playerId: Int): Player

    @GET("tennisplayers")
    suspend fun getTennisPlayersByIds(@Query("ids") ids: String): List<TennisPlayer>

    /** The ids of the players on a tracked team. */
    @GET("teamplayers")
    suspend fun getTeamPlayers(@Query("teamID") teamId: Int): List<Int>

    /** The id of the user's tracked team in the league; the server makes the team on first use. */
    @GET("favoriteteamid")
    suspend fun getFavoriteTeamId(@Query("leagueID") leagueId: Int): Int

    @POST("favoriteplayers")
    suspend fun addFavoritePlayer(@Query("leagueID") leagueId: Int, @Query("playerID") playerId: Int): Response<Unit>

    @DELETE("favoriteplayers")
    suspend fun removeFavoritePlayer(@Query("leagueID") leagueId: Int, @Query("playerID") playerId: Int): Response<Unit>

    @GET("touts")
    suspend fun getTouts(): List<Tout>

    @GET("sentnotifications")
    suspend fun getSentNotifications(@Query("appID") appId: String, @Query("userUID") userUID: String): List<SentNotification>

    @DELETE("sentnotifications")
    suspend fun deleteSentNotifications(@Query("appID") appId: String, @Query("userUID") userUID: String)

    @POST("teamnotifications")
    suspend fun addTeamNotification(
        @Query("appID") appId: String,
        @Query("userUID") userUID: String,
        @Query("teamID") teamId: Int,
        @Query("notificationType") notificationType: Int,
        @Query("newsSources") newsSources: String?,
        @Query("lineSubTypes") lineSubTypes: String?,
        @Query("lineTypes") lineTypes: String?,
        @Query("reminderTimes") reminderTimes: String?
    )

    @PUT("teamnotifications")
    suspend fun updateTeamNotificationSettings(
        @Query("appID") appId: String,
        @Query("userUID") userUID: String,
        @Query("teamID") teamId: Int,
        @Query("notificationType") notificationType: Int,
        @Query("newsSources") newsSources: String?,
        @Query("lineSubTypes") lineSubTypes: String?,
        @Query("lineTypes") lineTypes: String?,
        @Query("reminderTimes") reminderTimes: String?
    )

    @DELETE("teamnotifications")
    suspend fun deleteTeamNotification(
        @Query("appID") appId: String,
        @Query("userUID") userUID: String,
        @Query("teamID") teamId: Int,
        @Query("notificationType") notificationType: Int
    )

    @POST("leaguenotifications")
    suspend fun addLeagueNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("leagueID") leagueId: Int, @Query("notificationType") notificationType: Int)

    @DELETE("leaguenotifications")
    suspend fun deleteLeagueNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("leagueID") leagueId: Int, @Query("notificationType") notificationType: Int)

    @POST("customteamnotifications")
    suspend fun addCustomTeamNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("teamID") teamId: Int, @Query("notificationType") notificationType: Int)

    @DELETE("customteamnotifications")
    suspend fun deleteCustomTeamNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("teamID") teamId: Int, @Query("notificationType") notificationType: Int)

    @POST("playernotifications")
    suspend fun addPlayerNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("playerID") playerId: Int, @Query("notificationType") notificationType: Int)

    @DELETE("playernotifications")
    suspend fun deletePlayerNotification(@Query("appID") appId: String, @Query("userUID") userUID: String, @Query("playerID") playerId: Int, @Query("notificationType") notificationType: Int)

    @GET("newssources")
    suspend fun getNewsSources(@Query("teamID") teamId: Int): List<NewsSource>

    @POST("toutpicknotifications")
    suspend fun updateToutPickNotification(@Query("userUID") userUID: String, @Query("toutID") toutId: Int, @Query("leagueIDs") leagueIds: String)

    @DELETE("toutpicknotifications")
    suspend fun deleteToutPickNotification(@Query("userUID") userUID: String, @Query("toutID") toutId: Int)
}
