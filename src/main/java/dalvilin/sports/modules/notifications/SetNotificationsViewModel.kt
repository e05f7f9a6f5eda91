/*
 * ViewModel behind the notification settings screen. It lists the alert types offered for one
 * selected category (event, team, league, custom team or tennis player) and marks those the user
 * has turned on, using lists kept in LocalStorage. initializeUserNotifications must run first,
 * because it sets the shared userNotificationsMap and userNotifications that every toggle later
 * edits and writes back. Each toggle flips the row in the UI state at once, sends the server
 * request on Dispatchers.IO, and then either records and saves the change or flips the row back.
 * The team save methods store extra settings locally, then switch the alert on, off or only update
 * its settings.
 */
package dalvilin.sports.modules.notifications

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import java.util.HashMap
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dalvilin.sports.R
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.Notification
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sportslib.repositories.NotificationRepository

/**
 * Constructor-injected ViewModel; the application is kept so string resources and manifest
 * metadata can be read without an Activity.
 */
class SetNotificationsViewModel @Inject constructor(
    private val application: Application,
    val localStorage: LocalStorage,
    val notificationRepository: NotificationRepository,
) : ViewModel() {
    
    /**
     * Compose state holding the rows on screen; observers are only told of a change when a new
     * list is assigned to value, which is why toggleNotification replaces the list rather than
     * editing it.
     */
    private val _notifications: MutableState<List<Notification>> = mutableStateOf(emptyList())
    /**
     * Read once at construction and passed unchanged to every notificationRepository call below.
     */
    val appId = Functions.getMetaStringValue(application, "appID")
    /**
     * Captured once when the ViewModel is created, so a later change to localStorage.userUID is
     * not seen by this instance.
     */
    val userUID = localStorage.userUID
    private var userNotificationsMap: HashMap<Int, LinkedList<Int>> = hashMapOf() // Holds Collection of the Users Notifications for the Particular Team, Game, Match or League
    private var userNotifications: LinkedList<Int> = LinkedList() // Holds the Users Notifications for the Particular Team, Game, Match or League
    
    private fun setNotifications(notifications: List<Notification>) {
        _notifications.value = notifications
    }
    
    fun getNotifications(): List<Notification> {
        return _notifications.value
    }
    
    /**
     * Builds the explanatory header from string resources, choosing "match" wording for soccer or
     * tennis leagues and "game" wording otherwise; for example a CategoryTeam in a soccer league
     * formats the "alerts_all" template with the team name and the matches substring.
     */
    fun getHeaderTitle(category: SetNotificationsCategory) : String {
        val league = category.league
        return when (category) {
            is SetNotificationsCategory.CategoryEvent -> {
                String.format(
                    application.getString(R.string.set_notifications_fragment_checked_alerts)
                    , if (league.isSoccerOrTennis()) application.getString(R.string.match_substring) else application.getString(R.string.game_substring))
            }
            is SetNotificationsCategory.CategoryTeam -> {
                String.format(
                    application.getString(R.string.set_notifications_fragment_checked_alerts_all)
                    , category.teamName, if (league.isSoccerOrTennis()) application.getString(R.string.matches_substring) else application.getString(R.string.games_substring))
            }
            is SetNotificationsCategory.CategoryLeague -> {
                // League headers exist only for the six listed sports; any other SportID gives an
                // empty title.
                when (league.SportID) {
                    League.SPORT_BASEBALL, League.SPORT_FOOTBALL, League.SPORT_BASKETBALL, League.SPORT_HOCKEY, League.SPORT_SOCCER, League.SPORT_TENNIS -> String.format(
                        application.getString(R.string.set_notifications_fragment_checked_alerts_all)
                        , league.Name, if (league.isSoccerOrTennis()) application.getString(R.string.matches_substring) else application.getString(R.string.games_substring))
                    else -> ""
                }
            }
            is SetNotificationsCategory.CategoryCustomTeam -> {
                application.getString(R.string.set_notifications_custom_description)
            }
            is SetNotificationsCategory.CategoryPlayer -> {
                // Only tennis players get a header, and it is a fixed English sentence rather than
                // a resource string.
                when (league.SportID) {
                    League.SPORT_TENNIS -> {
                        "selected alerts will be sent for all ${category.playerName} matches"
                    }
                    else -> ""
                }
            }
            else -> ""
        }
    }
    
    // Notification
    
    fun initializeUserNotifications(category: SetNotificationsCategory) {
        // The rows offered depend only on the category kind and league, so every row starts
        // switched off until it is matched against the user's saved list below.
        val notifications = Notification.notificationsByCategory(category.category , category.league.LeagueID)
        setNotifications(notifications)
        // Each branch points userNotificationsMap at the LocalStorage map for that kind of
        // category, so saveNotifications later writes back into the same map; a missing id or an
        // unmatched event type falls through the elvis to a new empty list.
        userNotifications = when (category) {
            is SetNotificationsCategory.CategoryEvent -> {
                if (category.event is TennisMatch) {
                    // The list taken from the map is the same object that the map holds, so adding
                    // to userNotifications also changes this map entry.
                    userNotificationsMap = localStorage.tennisMatchNotifications
                    userNotificationsMap[(category.event).MatchID]
                } else if (category.event is Game) {
                    userNotificationsMap = localStorage.notificationsGames
                    userNotificationsMap[(category.event).GameID]
                } else null
            }
            is SetNotificationsCategory.CategoryTeam -> {
                userNotificationsMap = localStorage.notificationsTeams
                userNotificationsMap[category.teamId]
            }
            is SetNotificationsCategory.CategoryLeague -> {
                userNotificationsMap = localStorage.notificationsLeagues
                userNotificationsMap[category.league.LeagueID]
            }
            is SetNotificationsCategory.CategoryCustomTeam -> {
                userNotificationsMap = localStorage.customTeamNotifications
                userNotificationsMap[category.teamId]
            }
            is SetNotificationsCategory.CategoryPlayer -> {
                userNotificationsMap = localStorage.tennisPlayerNotifications
                userNotificationsMap[category.playerId]
            }
            else -> null
        } ?: LinkedList()
        
        // Sets On directly on the rows already stored in state; for example a saved list [3, 7]
        // against rows of types 1, 3 and 5 switches on only type 3.
        if (!userNotifications.isNullOrEmpty()) {
            for (notification in getNotifications()) {
                if (userNotifications.contains(notification.NotificationType)) {
                    notification.On = true
                }
            }
        }
    }
    
    // League
    
    suspend fun toggleLeagueNotification(
        category: SetNotificationsCategory.CategoryLeague
        , notification: Notification
        , checked: Boolean) : Boolean {
        
        // The switch is flipped before the request so the UI responds at once; the catch block
        // below flips it back if the request throws.
        toggleNotification(category, notification, checked)
        
        try {
            // The unshown league request runs on the IO dispatcher so the network call stays off
            // the main thread.
            withContext(Dispatchers.IO) {
                toggleLeagueNotificationRequest(checked = checked, viewModel = this@SetNotificationsViewModel, category = category, notification = notification)
            }
            // userNotifications is changed only after the request succeeds, so a failed call
            // leaves the saved list as it was.
            if (checked) {
                userNotifications.add(notification.NotificationType)
            } else {
                userNotifications.remove(notification.NotificationType)
            }
            
            // Persists the whole league map, keyed by LeagueID, through LocalStorage.
            saveNotifications(category)
            return true
        } catch (ex: Exception) {
            // Restores the row to its previous state and falls through to return false, which
            // tells the caller the change did not stick.
            toggleNotification(category, notification, !checked)
        }
        
        return false
    }
    
    // Team
    
    suspend fun toggleTeamNotification(
        category: SetNotificationsCategory.CategoryTeam
        , notification: Notification
        , checked: Boolean, newsSources: List<Int>? = null, lineTypes: List<Int>? = null, lineSubTypes: List<Int>? = null, reminderTimes: List<Int>? = null) : Boolean {
        
        // Same flow as the league toggle, but the team request is made here directly through
        // notificationRepository.
        toggleNotification(category, notification, checked)
        
        try {
            withContext(Dispatchers.IO) {
                if (checked) {
                    // Turning an alert on sends any optional settings the caller passed (news
                    // sources, line types, reminder times); turning it off sends only the team and
                    // the alert type.
                    notificationRepository.addTeamNotification(appId, userUID, category.teamId, notification.NotificationType, newsSources, lineSubTypes, lineTypes, reminderTimes)
                } else {
                    notificationRepository.deleteTeamNotification(appId, userUID, category.teamId, notification.NotificationType)
                }
            }
            if (checked) {
                userNotifications.add(notification.NotificationType)
            } else {
                userNotifications.remove(notification.NotificationType)
            }
            
            saveNotifications(category)
            return true
        } catch (ex: Exception) {
            toggleNotification(category, notification, !checked)
        }
        
        return false
    }
    
    /**
     * The sources are stored locally before any request, so they stay saved even if the server
     * call fails.
     */
    suspend fun saveTeamNewsSources(category: SetNotificationsCategory.CategoryTeam, notification: Notification, newsSources: List<Int>) : Boolean {
        localStorage.setTeamNewsSources(newsSources, category.teamId)
        // Three cases: an empty list turns the alert off, a non-empty list on an alert that is off
        // turns it on with these sources, and an alert already on only has its settings updated.
        return if (newsSources.isEmpty()) {
            toggleTeamNotification(category, notification, false)
        } else if (!notification.On) {
            toggleTeamNotification(category, notification, true, newsSources = newsSources)
        } else {
            try {
                withContext(Dispatchers.IO) {
                    // Updating settings does not touch the row state or userNotifications, because
                    // the alert stays on either way.
                    notificationRepository.updateTeamNotificationSettings(appId, userUID, category.teamId, notification.NotificationType, newsSources)
                }
            } catch (ex: Exception) {
                return false
            }
            return true
        }
    }
    
    /**
     * Only team categories are handled; any other category returns false without storing anything.
     */
    suspend fun saveNotificationLineTypes(category: SetNotificationsCategory, notification: Notification, lineTypes: List<Int>, lineSubTypes: List<Int>) : Boolean {
        if (category is SetNotificationsCategory.CategoryTeam) {
            localStorage.setTeamNotificationLineTypes(category.teamId, lineTypes)
            localStorage.setTeamNotificationLineSubTypes(category.teamId, lineSubTypes)
            
            // Whether the alert is switched off depends only on lineSubTypes; for example
            // lineTypes [1] with lineSubTypes [] still turns it off.
            return if (lineSubTypes.isEmpty()) {
                toggleTeamNotification(category, notification, false)
            } else if (!notification.On) {
                toggleTeamNotification(category, notification, true, lineTypes = lineTypes, lineSubTypes = lineSubTypes)
            } else {
                try {
                    withContext(Dispatchers.IO) {
                        // Passes null in the news-sources position so only the line settings are
                        // sent with this update.
                        notificationRepository.updateTeamNotificationSettings(appId, userUID, category.teamId, notification.NotificationType, null, lineSubTypes, lineTypes)
                    }
                } catch (ex: Exception) {
                    return false
                }
                return true
            }
        } else {
            return false
        }
    }
    
    /**
     * Same three-way flow as saveTeamNewsSources, applied to reminder times and limited to team
     * categories.
     */
    suspend fun saveReminderTimes(category: SetNotificationsCategory, notification: Notification, reminderTimes: List<Int>) : Boolean {
        if (category is SetNotificationsCategory.CategoryTeam) {
            localStorage.setTeamNotificationReminderTimes(category.teamId, reminderTimes)
            
            // An empty reminder list turns the team alert off instead of storing a team alert that
            // has no reminders.
            return if (reminderTimes.isEmpty()) {
                toggleTeamNotification(category, notification, false)
            } else if (!notification.On) {
                toggleTeamNotification(category, notification, true, reminderTimes = reminderTimes)
            } else {
                try {
                    withContext(Dispatchers.IO) {
                        notificationRepository.updateTeamNotificationSettings(appId, userUID, category.teamId, notification.NotificationType, null, null, null, reminderTimes)
                    }
                } catch (ex: Exception) {
                    return false
                }
                return true
            }
        } else {
            return false
        }
    }
    
    // Custom Team
    
    suspend fun toggleCustomTeamNotification(
        category: SetNotificationsCategory.CategoryCustomTeam
        , notification: Notification
        , checked: Boolean) : Boolean {
        
        // Same optimistic flip, request, save and revert flow as the league toggle, using the
        // custom team request and the custom team map.
        toggleNotification(category, notification, checked)
        
        try {
            withContext(Dispatchers.IO) {
                toggleCustomTeamNotificationRequest(
                    checked = checked
                    , viewModel = this@SetNotificationsViewModel
                    , category = category
                    , notification = notification)
            }
            if (checked) {
                userNotifications.add(notification.NotificationType)
            } else {
                userNotifications.remove(notification.NotificationType)
            }
            
            saveNotifications(category)
            return true
        } catch (ex: Exception) {
            toggleNotification(category, notification, !checked)
        }
        
        return false
    }
    
    // Player
    
    suspend fun togglePlayerNotification(
        category: SetNotificationsCategory.CategoryPlayer
        , notification: Notification
        , checked: Boolean) : Boolean {
        
        // Same flow for tennis players; the list is saved in the tennis player map, keyed by
        // playerId.
        toggleNotification(category, notification, checked)
        
        try {
            withContext(Dispatchers.IO) {
                togglePlayerNotificationRequest(checked = checked, viewModel = this@SetNotificationsViewModel, category = category, notification = notification)
            }
            if (checked) {
                userNotifications.add(notification.NotificationType)
            } else {
                userNotifications.remove(notification.NotificationType)
            }
            
            saveNotifications(category)
            return true
        } catch (ex: Exception) {
            toggleNotification(category, notification, !checked)
        }
        
        return false
    }
    
    // Shared
    
    private fun toggleNotification(category: SetNotificationsCategory, notification: Notification, checked: Boolean) {
        // Precondition: the notification's type must already be among the current rows; otherwise
        // indexOfFirst returns -1 and the assignment below throws before any try block in the
        // callers.
        val idx = getNotifications().indexOfFirst { n -> n.NotificationType == notification.NotificationType }
        val notifications = getNotifications().toMutableList()
        
        // A fresh Notification is built instead of editing the old one, so the new list differs
        // from the previous value and Compose recomposes the row.
        val copy = Notification(notification.NotificationType, category.category, category.league.LeagueID)
        copy.On = checked
        notifications[idx] = copy
        setNotifications(notifications = notifications)
    }
    
    /**
     * An empty list removes the key rather than storing an empty entry, and the whole map is
     * written back each time.
     */
    private fun saveNotifications(category: SetNotificationsCategory) {
        // Event categories have no branch here, so no toggle in this class writes an event's list
        // back to storage.
        when (category) {
            is SetNotificationsCategory.CategoryLeague -> {
                if (userNotifications.isNotEmpty()) {
                    userNotificationsMap[category.league.LeagueID] = userNotifications
                } else {
                    userNotificationsMap.remove(category.league.LeagueID)
                }
                localStorage.setNotificationsLeagues(userNotificationsMap)
            }
            is SetNotificationsCategory.CategoryTeam -> {
                if (userNotifications.isNotEmpty()) {
                    userNotificationsMap[category.teamId] = userNotifications
                } else {
                    userNotificationsMap.remove(category.teamId)
                }
                localStorage.setNotificationsTeams(userNotificationsMap)
            }
            is SetNotificationsCategory.CategoryCustomTeam -> {
                if (userNotifications.isNotEmpty()) {
                    userNotificationsMap[category.teamId] = userNotifications
                } else {
                    userNotificationsMap.remove(category.teamId)
                }
                localStorage.setCustomTeamNotifications(userNotificationsMap)
            }
            is SetNotificationsCategory.CategoryPlayer -> {
                if (userNotifications.isNotEmpty()) {
                    userNotificationsMap[category.playerId] = userNotifications
                } else {
                    userNotificationsMap.remove(category.playerId)
                }
                localStorage.setTennisPlayerNotifications(userNotificationsMap)
            }
        }
    }
}
