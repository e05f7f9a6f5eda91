/*
 * Sends notification settings for teams, leagues, custom teams, players and expert picks to the
 * web service, and reads or clears the notifications already sent. Id lists are joined with
 * commas, e.g. [3, 5] becomes 3,5; a null list stays null, so Retrofit leaves its parameter out.
 * Failures come back as exceptions from the web service.
 */
package dalvilin.sportslib.repositories

import dalvilin.sportsdata.data.SentNotification
import dalvilin.sportsdata.network.WebService

class NotificationRepository(private val webService: WebService) {

    suspend fun getSentNotifications(appId: String, userUID: String): List<SentNotification> =
        webService.getSentNotifications(appId, userUID)

    /**
     * Deletes the user's sent notifications for this app.
     */
    suspend fun deleteSentNotifications(appId: String, userUID: String) =
        webService.deleteSentNotifications(appId, userUID)

    /**
     * An empty list joins to an empty string, which is still sent, unlike null.
     */
    suspend fun addTeamNotification(appId: String, userUID: String, teamId: Int, notificationType: Int, newsSources: List<Int>?, lineSubTypes: List<Int>?, lineTypes: List<Int>?, reminderTimes: List<Int>?) =
        webService.addTeamNotification(appId, userUID, teamId, notificationType, newsSources?.joinToString(","), lineSubTypes?.joinToString(","), lineTypes?.joinToString(","), reminderTimes?.joinToString(","))

    suspend fun deleteTeamNotification(appId: String, userUID: String, teamId: Int, notificationType: Int) =
        webService.deleteTeamNotification(appId, userUID, teamId, notificationType)

    /**
     * The lists default to null, so any list a caller leaves out is not sent.
     */
    suspend fun updateTeamNotificationSettings(appId: String, userUID: String, teamId: Int, notificationType: Int, newsSources: List<Int>? = null, lineSubTypes: List<Int>? = null, lineTypes: List<Int>? = null, reminderTimes: List<Int>? = null) =
        webService.updateTeamNotificationSettings(appId, userUID, teamId, notificationType, newsSources?.joinToString(","), lineSubTypes?.joinToString(","), lineTypes?.joinToString(","), reminderTimes?.joinToString(","))

    /**
     * League, custom-team and player notifications carry only a type, no extra settings.
     */
    suspend fun addLeagueNotification(appId: String, userUID: String, leagueId: Int, notificationType: Int) =
        webService.addLeagueNotification(appId, userUID, leagueId, notificationType)

    suspend fun deleteLeagueNotification(appId: String, userUID: String, leagueId: Int, notificationType: Int) =
        webService.deleteLeagueNotification(appId, userUID, leagueId, notificationType)

    suspend fun addCustomTeamNotification(appId: String, userUID: String, teamId: Int, notificationType: Int) =
        webService.addCustomTeamNotification(appId, userUID, teamId, notificationType)

    suspend fun deleteCustomTeamNotification(appId: String, userUID: String, teamId: Int, notificationType: Int) =
        webService.deleteCustomTeamNotification(appId, userUID, teamId, notificationType)

    suspend fun addPlayerNotification(appId: String, userUID: String, playerId: Int, notificationType: Int) =
        webService.addPlayerNotification(appId, userUID, playerId, notificationType)

    suspend fun deletePlayerNotification(appId: String, userUID: String, playerId: Int, notificationType: Int) =
        webService.deletePlayerNotification(appId, userUID, playerId, notificationType)

    /**
     * Unlike the team lists, leagueIds arrives already joined and is sent as given.
     */
    suspend fun updateToutPickNotification(userUID: String, toutId: Int, leagueIds: String) =
        webService.updateToutPickNotification(userUID, toutId, leagueIds)

    suspend fun deleteToutPickNotification(userUID: String, toutId: Int) =
        webService.deleteToutPickNotification(userUID, toutId)
}
