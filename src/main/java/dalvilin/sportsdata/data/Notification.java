/*
 * Builds the alert settings shown for one category and league. notificationsByCategory chooses the
 * alert types, and the constructor maps each type to a title and description string resource. Only
 * the news, lines and reminder types carry a description and report settings. Soccer leagues get a
 * match-start title in place of the game-start title.
 */
package dalvilin.sportsdata.data;

import java.util.ArrayList;
import java.util.List;

import dalvilin.sports.R;
import dalvilin.sportsdata.data.SportsConstants.NotificationCategory;
import dalvilin.sportsdata.model.League;

public class Notification {

    private static final int TYPE_GAME_START = 1;
    private static final int TYPE_SCORE_CHANGE = 2;
    private static final int TYPE_FINAL_SCORE = 3;
    public static final int TYPE_NEWS = 56;
    public static final int TYPE_LINES = 76;
    public static final int TYPE_REMINDER = 82;

    public final int NotificationType;
    /**
     * The only mutable field; it starts false and is left for callers to set.
     */
    public boolean On;
    public final boolean hasSettings;
    public final int title;
    public final int description;

    public Notification(int notificationType, int category, int leagueId) {
        NotificationType = notificationType;
        hasSettings = notificationType == TYPE_NEWS || notificationType == TYPE_LINES || notificationType == TYPE_REMINDER;
        switch (notificationType) {
            case TYPE_GAME_START:
                title = League.isSoccerLeague(leagueId) ? R.string.notification_match_start : R.string.notification_game_start;
                // -1 marks that there is no description; none of the three game alert types has
                // one.
                description = -1;
                break;
            case TYPE_SCORE_CHANGE:
                title = R.string.notification_score_change;
                description = -1;
                break;
            case TYPE_FINAL_SCORE:
                title = R.string.notification_final_score;
                description = -1;
                break;
            case TYPE_NEWS:
                title = R.string.notification_news;
                description = R.string.notification_news_description;
                break;
            case TYPE_LINES:
                title = R.string.notification_lines;
                description = R.string.notification_lines_description;
                break;
            // Any type other than the five above, as well as TYPE_REMINDER itself, lands here and
            // gets the reminder strings; 82 and 99 both show the reminder title.
            default:
                title = R.string.notification_reminder;
                description = R.string.notification_reminder_description;
                break;
        }
    }

    // Teams also get news, line and reminder alerts, whose settings only a team's alerts keep; the
    // other categories get the game alerts only
    public static List<Notification> notificationsByCategory(int category, int leagueId) {
        // Copied into an ArrayList because List.of gives an immutable list, and addAll would throw
        // on it.
        List<Integer> types = new ArrayList<>(List.of(TYPE_GAME_START, TYPE_SCORE_CHANGE, TYPE_FINAL_SCORE));
        if (category == NotificationCategory.NOTIFICATION_CATEGORY_TEAM) {
            types.addAll(List.of(TYPE_NEWS, TYPE_LINES, TYPE_REMINDER));
        }
        // One Notification per type, in the order game start, score change, final score, then
        // news, lines and reminder for teams.
        List<Notification> notifications = new ArrayList<>();
        for (int type : types) {
            notifications.add(new Notification(type, category, leagueId));
        }
        return notifications;
    }
}
