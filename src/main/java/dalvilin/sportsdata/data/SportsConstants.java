/*
 * Holds shared constants; Notification gives news, line and reminder alerts only to category 2,
 * the team category.
 */
package dalvilin.sportsdata.data;

public class SportsConstants {

    public static class NotificationCategory {
        public static final int NOTIFICATION_CATEGORY_LEAGUE = 1;
        public static final int NOTIFICATION_CATEGORY_TEAM = 2;
        public static final int NOTIFICATION_CATEGORY_CUSTOM = 3;
        public static final int NOTIFICATION_CATEGORY_PLAYER = 4;
        public static final int NOTIFICATION_CATEGORY_EVENT = 5;
    }
}
