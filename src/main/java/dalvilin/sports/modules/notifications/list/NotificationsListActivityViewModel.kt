/*
 * Reads the user's stored notification subscriptions from LocalStorage and turns them into titled
 * groups of list items for display. Each subscription map is keyed by a league, team, custom team,
 * tennis player or tout id, and each value is a list whose size becomes the item's count. Five
 * loaders resolve those ids into display data and write it to separate Compose state lists. The
 * leagues loader works synchronously and the others fetch through repositories in viewModelScope
 * coroutines. notificationGroups recomputes from those lists whenever one changes, and the loaders
 * are public, so calling one again refreshes that group alone.
 */
package dalvilin.sports.modules.notifications.list

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.LinkedList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.modules.notifications.SetNotificationsCategory
import dalvilin.sports.modules.notifications.SetNotificationsCategoryTout
import dalvilin.sports.modules.notifications.SetNotificationsTarget
import dalvilin.sports.modules.root.getLeagueLogo
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.TeamLite
import dalvilin.sportslib.repositories.PlayerRepository
import dalvilin.sportslib.repositories.TeamRepository
import dalvilin.sportslib.repositories.ToutRepository
import dalvilin.sportslib.utils.ApplicationUtils

class NotificationsListActivityViewModel @Inject constructor(
    internal val localStorage: LocalStorage,
    internal val teamRepository: TeamRepository,
    internal val playerRepository: PlayerRepository,
    private val toutRepository: ToutRepository
) : ViewModel() {
    /**
     * Each list is written by exactly one loader. Because notificationGroups reads these lists
     * inside derivedStateOf, every assignment triggers a recomputation of the groups.
     */
    private var leagueNotifications by mutableStateOf<List<NotificationGroupItem>>(emptyList())
    private var teamNotifications by mutableStateOf<List<NotificationGroupItem>>(emptyList())
    private var customTeamNotifications by mutableStateOf<List<NotificationGroupItem>>(emptyList())
    private var tennisPlayerNotifications by mutableStateOf<List<NotificationGroupItem>>(emptyList())
    private var toutNotifications by mutableStateOf<List<NotificationGroupItem>>(emptyList())

    /**
     * The leagues group is always added, even when it has no items, and the other groups are added
     * only when non-empty, always in this fixed order. For example, with only team and tout items
     * present the result is three groups: leagues, teams and expert handicappers.
     */
    val notificationGroups by derivedStateOf {
        ArrayList<NotificationGroup>().apply {
            add(
                NotificationGroup(
                    title = "leagues",
                    items = leagueNotifications,
                    isLeagueGroup = true
                )
            )
            if (teamNotifications.isNotEmpty()) {
                add(NotificationGroup(title = "teams", items = teamNotifications))
            }
            if (customTeamNotifications.isNotEmpty()) {
                add(
                    NotificationGroup(
                        title = "custom/fantasy teams",
                        items = customTeamNotifications
                    )
                )
            }
            if (tennisPlayerNotifications.isNotEmpty()) {
                add(
                    NotificationGroup(
                        title = "tennis players",
                        items = tennisPlayerNotifications
                    )
                )
            }
            if (toutNotifications.isNotEmpty()) {
                add(
                    NotificationGroup(
                        title = "expert handicappers",
                        items = toutNotifications
                    )
                )
            }
        }
    }

    /**
     * Leagues are filled before init returns. The other four loaders may only launch coroutines
     * here, so notificationGroups can change several more times as each fetch completes, in
     * whatever order they finish.
     */
    init {
        loadLeagueNotifications()
        loadTeamNotifications()
        loadCustomTeamNotifications()
        loadTennisPlayerNotifications()
        loadToutNotifications()
    }

    /**
     * Builds the leagues the user has selected that have no league notification entry yet, keeping
     * the order of selectedLeagues. Ids that cannot be found in localStorage.leagues are skipped.
     * For example, with selected [1, 2, 3] and notification keys {2}, the result is leagues 1 and
     * 3. A null selectedLeagues gives an empty list.
     */
    fun getActiveLeagues() = buildList<League> {
        val activeLeagueNotifications =
            localStorage.notificationsLeagues?.map { it.key } ?: emptyList()
        val activeLeagues = localStorage.selectedLeagues

        if (activeLeagues != null) {
            for (id in activeLeagues) {
                val activeLeague = ApplicationUtils.getLeagueById(localStorage.leagues, id)
                if (activeLeague != null && !activeLeagueNotifications.contains(activeLeague.LeagueID)) {
                    add(activeLeague)
                }
            }
        }
    }

    /**
     * Needs no coroutine because it only reads local storage. Entries whose key matches no known
     * league are dropped, so the item count can be smaller than the map size, and item order
     * follows the map's iteration order.
     */
    fun loadLeagueNotifications() {
        leagueNotifications = buildList {
            for (leagueNotification in localStorage.notificationsLeagues ?: HashMap()) {
                val league =
                    ApplicationUtils.getLeagueById(localStorage.leagues, leagueNotification.key)
                league?.let {
                    add(
                        NotificationGroupItem(
                            SetNotificationsCategory.CategoryLeague(league),
                            getLeagueLogo(league.LeagueID),
                            league.Name,
                            leagueNotification.value.size
                        )
                    )
                }
            }
        }
    }

    /**
     * The coroutine runs on Main so the state assignment happens there, while the repository call
     * runs on IO. If the fetch or mapping throws, the exception is swallowed and the assignment is
     * skipped, so the previous list stays in place.
     */
    fun loadTeamNotifications() {
        val notifications = localStorage.notificationsTeams ?: HashMap()
        if (notifications.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    teamNotifications =
                        withContext(Dispatchers.IO) {
                            teamRepository.getTeamsByIds(notifications.keys.toList())
                        }.let {
                            generateTeamNotificationsItems(
                                notifications,
                                it,
                                isCustomTeam = false
                            )
                        }
                } catch (_: Exception) {
                }
            }
        } else {
            // An empty or null map clears the list right away without calling the repository.
            teamNotifications = emptyList()
        }
    }

    /**
     * Works the same way as loadTeamNotifications but reads the custom-team map and fetch. The
     * isCustomTeam flag makes each item carry a CategoryCustomTeam target.
     */
    fun loadCustomTeamNotifications() {
        val notifications = localStorage.customTeamNotifications ?: HashMap()
        if (notifications.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    customTeamNotifications =
                        withContext(Dispatchers.IO) {
                            teamRepository.getCustomTeamsByIds(notifications.keys.toList())
                        }.let {
                            generateTeamNotificationsItems(notifications, it, isCustomTeam = true)
                        }
                } catch (_: Exception) {
                }
            }
        } else {
            customTeamNotifications = emptyList()
        }
    }

    /**
     * Follows the same empty-check, Main and IO split, and swallowed-exception pattern as the team
     * loaders.
     */
    fun loadTennisPlayerNotifications() {
        val notifications = localStorage.tennisPlayerNotifications ?: HashMap()
        if (notifications.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    tennisPlayerNotifications =
                        withContext(Dispatchers.IO) {
                            playerRepository.getTennisPlayersByIds(notifications.keys.toList())
                        }.let { players ->
                            buildList {
                                // The repository may return players in any order. The items follow
                                // the order of the returned players, not the order of the map
                                // keys.
                                for (player in players) {
                                    // A player is skipped in three cases: its id has no map entry,
                                    // its gender is neither M nor F (the elvis return@let exits
                                    // the let), or the chosen league id is not found in
                                    // localStorage.leagues. These items carry no icon.
                                    notifications[player.playerId]?.let { notificationsCount ->
                                        ApplicationUtils.getLeagueById(
                                            localStorage.leagues,
                                            // League id chosen by the player's gender
                                            when (player.gender) {
                                                "M" -> 55
                                                "F" -> 56
                                                else -> null
                                            } ?: return@let
                                        )?.let { league ->
                                            add(
                                                NotificationGroupItem(
                                                    SetNotificationsCategory.CategoryPlayer(
                                                        league,
                                                        player.playerId,
                                                        player.playerName
                                                    ),
                                                    title = "${player.firstName} ${player.lastName}",
                                                    count = notificationsCount.size
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                } catch (_: Exception) {
                }
            }
        } else {
            // An empty or null map clears the list without a fetch.
            tennisPlayerNotifications = emptyList()
        }
    }

    fun loadToutNotifications() {
        // The !! throws NullPointerException when pickNotifications is null. That exception
        // propagates out of this call, and out of the constructor when init calls it.
        val notifications = localStorage.pickNotifications!!
        if (notifications.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    // Unlike the other loaders, getTouts is called directly in the Main-dispatched
                    // coroutine with no withContext switch. Any exception leaves the previous list
                    // unchanged.
                    toutNotifications =
                        toutRepository.getTouts().let { touts ->
                            buildList {
                                // The filter keeps only touts whose ToutID is a key in the map,
                                // and mapNotNull then builds one item per tout with the size of
                                // its id list as the count. For example, touts A, B, C with map
                                // {B: [x, y]} give one item for B with count 2.
                                addAll(
                                    touts.filter { tout ->
                                        notifications.keys.contains(tout.ToutID)
                                    }.mapNotNull { tout ->
                                        notifications[tout.ToutID]?.let { notificationIds ->
                                            NotificationGroupItem(
                                                SetNotificationsCategoryTout(tout),
                                                title = tout.ToutName,
                                                count = notificationIds.size
                                            )
                                        }
                                    }
                                )
                            }
                        }
                } catch (_: Exception) {
                }
            }
        } else {
            // An empty map clears the list without calling the repository.
            toutNotifications = emptyList()
        }
    }

    /**
     * Shared by the team and custom-team loaders. A team is dropped if the map has no entry for
     * its teamID, if its league is null, or if that league id is not found. The icon comes from
     * the resolved league's logo, and the count is the size of the team's notification list.
     */
    private fun generateTeamNotificationsItems(
        notificationsMap: HashMap<Int, LinkedList<Int>>,
        teams: List<TeamLite>,
        isCustomTeam: Boolean
    ): List<NotificationGroupItem> {
        return buildList {
            for (team in teams) {
                notificationsMap[team.teamID]?.let { teamNotifications ->
                    team.league?.let { leagueId ->
                        ApplicationUtils.getLeagueById(
                            localStorage.leagues,
                            leagueId
                        )
                    }?.let { league ->
                        add(
                            NotificationGroupItem(
                                if (isCustomTeam) SetNotificationsCategory.CategoryCustomTeam(
                                    league,
                                    team.teamID,
                                    team.teamName
                                ) else SetNotificationsCategory.CategoryTeam(
                                    league,
                                    team.teamID,
                                    team.teamName
                                ),
                                getLeagueLogo(league.LeagueID),
                                team.teamName,
                                teamNotifications.size
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * isLeagueGroup is true only for the leagues group built in notificationGroups; every other
     * group keeps the default false.
     */
    data class NotificationGroup(
        val title: String,
        val items: List<NotificationGroupItem>,
        val isLeagueGroup: Boolean = false
    )

    /**
     * icon is set through getLeagueLogo for league and team items and left null for tennis players
     * and touts. target carries the category used to open that subscription's settings.
     */
    data class NotificationGroupItem(
        val target: SetNotificationsTarget,
        val icon: Int? = null,
        val title: String,
        val count: Int
    )
}
