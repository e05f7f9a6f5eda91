package dalvilin.sports.modules.notifications

import dalvilin.sportsdata.data.SportsConstants.NotificationCategory
import dalvilin.sportsdata.data.Tout
import dalvilin.sportsdata.model.League

/**
 * Something whose alerts can be edited from the subscriptions list.
 */
interface SetNotificationsTarget

/**
 * The league, team, custom team, tennis player or single game whose alert types are edited.
 */
abstract class SetNotificationsCategory(val league: League, val category: Int) : SetNotificationsTarget {

    class CategoryLeague(league: League) : SetNotificationsCategory(league, NotificationCategory.NOTIFICATION_CATEGORY_LEAGUE)

    class CategoryTeam(league: League, val teamId: Int, val teamName: String) : SetNotificationsCategory(league, NotificationCategory.NOTIFICATION_CATEGORY_TEAM)

    class CategoryCustomTeam(league: League, val teamId: Int, val teamName: String) : SetNotificationsCategory(league, NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM)

    class CategoryPlayer(league: League, val playerId: Int, val playerName: String) : SetNotificationsCategory(league, NotificationCategory.NOTIFICATION_CATEGORY_PLAYER)

    /**
     * A single game or tennis match.
     */
    class CategoryEvent(league: League, val event: Any) : SetNotificationsCategory(league, NotificationCategory.NOTIFICATION_CATEGORY_EVENT)
}

/**
 * An expert handicapper, whose pick alerts are chosen by league.
 */
class SetNotificationsCategoryTout(val tout: Tout) : SetNotificationsTarget
