package dalvilin.sportsdata.network

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.data.ConferencesStandingsItem
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportsdata.data.EventCount
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.data.SentNotification
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.model.AutoRacingEvent
import dalvilin.sportsdata.model.CombatEvent
import dalvilin.sportsdata.model.CombatMatch
import dalvilin.sportsdata.model.CombatPlayer
import dalvilin.sportsdata.model.GolfLeaderboard
import dalvilin.sportsdata.model.GolfPlayer
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.data.ToutPick
import dalvilin.sportsdata.model.BaseballDailyStatLeaders
import dalvilin.sportsdata.model.BaseballGameLineup
import dalvilin.sportsdata.model.BasketballDailyStatLeaders
import dalvilin.sportsdata.model.FootballWeeklyStatLeaders
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.GameHeaderAd
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.model.TeamLite
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.model.TennisPlayer
import dalvilin.sportsdata.model.TennisTournament
import dalvilin.sportsdata.model.VideoItem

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

    /** The games of a playoff series, in the order they are played. */
    @GET("seriesgames")
    suspend fun getSeriesGames(@Query("leagueID") leagueId: Int, @Query("seriesID") seriesId: Int): List<Game>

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

    /** A tennis player's matches, or with player2Id the two players' matches against each other; newest first. */
    @GET("tennisplayermatches")
    suspend fun getTennisPlayerMatches(@Query("player1ID") player1Id: Int, @Query("player2ID") player2Id: Int?): List<TennisMatch>

    /** The league's players whose name contains the search text. */
    @GET("players")
    suspend fun searchPlayers(@Query("leagueID") leagueId: Int, @Query("search") search: String): List<Player>

    /** The user's teams in the league: the tracked-player team (DefaultTeam) and the custom teams. */
    @GET("customteams")
    suspend fun getCustomTeams(@Query("leagueID") leagueId: Int): List<Team>

    @POST("customteams")
    suspend fun addCustomTeam(@Query("leagueID") leagueId: Int, @Query("teamName") teamName: String): Team

    @PUT("customteams")
    suspend fun updateCustomTeamName(@Query("teamID") teamId: Int, @Query("teamName") teamName: String)

    @DELETE("customteams")
    suspend fun deleteCustomTeam(@Query("teamID") teamId: Int)

    @POST("teamplayers")
    suspend fun addTeamPlayer(@Query("teamID") teamId: Int, @Query("playerID") playerId: Int)

    @DELETE("teamplayers")
    suspend fun removeTeamPlayer(@Query("teamID") teamId: Int, @Query("playerID") playerId: Int)

    /** The players of a tracked team with their stats (statValue) of the day (yyyy-MM-dd) or the football week of the season type. */
    @GET("trackedplayerstats")
    suspend fun getTrackedPlayersStats(@Query("teamID") teamId: Int, @Query("date") date: String?, @Query("week") week: Int?, @Query("seasonType") seasonType: Int?): List<Player>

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

    @GET("tennistournaments")
    suspend fun getTennisTournaments(@Query("leagueID") leagueId: Int, @Query("upcoming") upcoming: Boolean): List<TennisTournament>

    @GET("golftournaments")
    suspend fun getGolfTournaments(@Query("leagueID") leagueId: Int, @Query("upcoming") upcoming: Boolean): List<GolfTournament>

    @GET("combatevents")
    suspend fun getCombatEvents(@Query("leagueID") leagueId: Int, @Query("upcoming") upcoming: Boolean): List<CombatEvent>

    @GET("racingevents")
    suspend fun getAutoRacingEvents(@Query("leagueID") leagueId: Int, @Query("upcoming") upcoming: Boolean): List<AutoRacingEvent>

    /** A page of the tournament's leaderboard; with no tournament id, of the league's current tournament. */
    @GET("golfleaderboard")
    suspend fun getGolfLeaderboard(@Query("leagueID") leagueId: Int, @Query("tournamentID") tournamentId: Int?, @Query("offset") offset: Int, @Query("count") count: Int): GolfLeaderboard

    /** A page of the ranking, or of the ranked players whose name holds the keyword. */
    @GET("tennisrankings")
    suspend fun getTennisRankings(@Query("leagueID") leagueId: Int, @Query("keyword") keyword: String?, @Query("offset") offset: Int, @Query("count") count: Int): List<TennisPlayer>

    @GET("golfrankings")
    suspend fun getGolfRankings(@Query("leagueID") leagueId: Int, @Query("offset") offset: Int, @Query("count") count: Int): List<GolfPlayer>

    @GET("combatrankings")
    suspend fun getCombatRankings(@Query("leagueID") leagueId: Int, @Query("rankingType") rankingType: Int): List<CombatPlayer>

    /** The league's upcoming fights with their odds. */
    @GET("combatodds")
    suspend fun getCombatOdds(@Query("leagueID") leagueId: Int): List<CombatMatch>

    @GET("combatmatches")
    suspend fun getCombatMatches(@Query("eventID") eventId: Int): List<CombatMatch>

    @GET("leaders")
    suspend fun getStatLeaders(@Query("leagueID") leagueId: Int, @Query("statTypeID") statTypeId: Int): List<Player>

    @GET("teamleaders")
    suspend fun getTeamStatLeaders(@Query("leagueID") leagueId: Int, @Query("statTypeID") statTypeId: Int): List<Team>

    @GET("news")
    suspend fun getNews(@Query("leagueID") leagueId: Int, @Query("offset") offset: Int, @Query("count") count: Int): List<NewsItem>

    @GET("teamnews")
    suspend fun getTeamNews(@Query("teamID") teamId: Int): List<NewsItem>

    /** A league's games on a date or in a week, or its live games; a conference keeps only its teams' games. */
    @GET("games")
    suspend fun getGames(
        @Query("leagueID") leagueId: Int,
        @Query("date") date: String?,
        @Query("week") week: Int?,
        @Query("seasonType") seasonType: Int?,
        @Query("conferenceID") conferenceId: Int?,
        @Query("live") live: Boolean?
    ): List<Game>

    /** The games on a date (or live) of the user's followed games and favorite teams. */
    @GET("favoritegames")
    suspend fun getFavoriteGames(@Query("date") date: String?, @Query("live") live: Boolean?): List<Game>

    @GET("tennismatches")
    suspend fun getTennisMatches(@Query("leagueID") leagueId: Int, @Query("date") date: String?, @Query("live") live: Boolean?): List<TennisMatch>

    @GET("tennistournamentmatches")
    suspend fun getTennisTournamentMatches(@Query("tournamentID") tournamentId: Int): List<TennisMatch>

    @GET("tennismatch")
    suspend fun getTennisMatch(@Query("matchID") matchId: Int): TennisMatch

    /** The days with games in the league, or with followed games when no league is given. */
    @GET("eventcounts")
    suspend fun getEventCounts(@Query("leagueID") leagueId: Int?): List<EventCount>

    /** The league's teams without a game in the week. */
    @GET("byeteams")
    suspend fun getByeTeams(@Query("leagueID") leagueId: Int, @Query("week") week: Int, @Query("seasonType") seasonType: Int): List<Team>

    /** The number of expert picks of each game, by game id. */
    @GET("toutpickcounts")
    suspend fun getToutPickCounts(@Query("leagueID") leagueId: Int): Map<Int, Int>

    @GET("featuredtoutpicks")
    suspend fun getFeaturedToutPicks(@Query("leagueID") leagueId: Int): List<ToutPick>

    /** The league's games header ad; no content when there is none. */
    @GET("gameheaderad")
    suspend fun getGameHeaderAd(@Query("leagueID") leagueId: Int): Response<GameHeaderAd>

    /** The ids of the user's followed games. */
    @GET("trackedgames")
    suspend fun getTrackedGames(): List<Int>

    @POST("trackedgames")
    suspend fun addTrackedGame(@Query("gameID") gameId: Int)

    @DELETE("trackedgames")
    suspend fun deleteTrackedGame(@Query("gameID") gameId: Int)

    /** The day's leaders of the league's players in each stat, best first. */
    @GET("dailyleaders")
    suspend fun getBaseballDailyLeaders(@Query("leagueID") leagueId: Int, @Query("date") date: String, @Query("count") count: Int): BaseballDailyStatLeaders

    @GET("dailyleaders")
    suspend fun getBasketballDailyLeaders(@Query("leagueID") leagueId: Int, @Query("date") date: String, @Query("count") count: Int): BasketballDailyStatLeaders

    @GET("weeklyleaders")
    suspend fun getFootballWeeklyLeaders(@Query("leagueID") leagueId: Int, @Query("week") week: Int, @Query("count") count: Int): FootballWeeklyStatLeaders

    @GET("game")
    suspend fun getGame(@Query("gameID") gameId: Int): Game

    /** The reason counts of the game's two teams. */
    @GET("teamreasons")
    suspend fun getTeamReasonsCounts(@Query("gameID") gameId: Int): List<TeamReasonsCounts>

    /** The reason counts of the teams playing in the league's week (football) or on the date. */
    @GET("reasonsteams")
    suspend fun getReasonsTeams(@Query("leagueID") leagueId: Int, @Query("week") week: Int, @Query("date") date: String): List<TeamReasonsCounts>
    @GET("gamevideos")
    suspend fun getGameVideos(@Query("gameID") gameId: Int): List<VideoItem>

    @GET("baseballlineup")
    suspend fun getBaseballLineup(@Query("gameID") gameId: Int): BaseballGameLineup
}
