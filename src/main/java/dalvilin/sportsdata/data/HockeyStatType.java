/*
 * Lists the hockey leader statistics; each constant wraps a LeaderStatType from its id, title
 * string and flags for the player and team lists. Some stats such as goals or hits are in both
 * lists, others such as saves only in the player list, and the percentages with ids 14 to 16 only
 * in the team list. LeaderStatType picks from these values for any league that maps to hockey.
 */
package dalvilin.sportsdata.data;

import dalvilin.sports.R;

public enum HockeyStatType implements LeaderStatType.Source {
    HOCKEY_STAT_GOALS(1, R.string.stat_hockey_goals, true, true),
    HOCKEY_STAT_ASSISTS(2, R.string.stat_hockey_assists, true, false),
    HOCKEY_STAT_POINTS(3, R.string.stat_hockey_points, true, false),
    HOCKEY_STAT_SHOTSONGOAL(4, R.string.stat_hockey_shotsongoal, true, true),
    HOCKEY_STAT_HITS(5, R.string.stat_hockey_hits, true, true),
    HOCKEY_STAT_PENALTYMINUTES(6, R.string.stat_hockey_penaltyminutes, true, true),
    HOCKEY_STAT_POWERPLAYGOALS(7, R.string.stat_hockey_powerplaygoals, true, true),
    HOCKEY_STAT_SHORTHANDEDGOALS(8, R.string.stat_hockey_shorthandedgoals, true, true),
    HOCKEY_STAT_WINS(9, R.string.stat_hockey_wins, true, false),
    HOCKEY_STAT_SHUTOUTS(10, R.string.stat_hockey_shutouts, true, false),
    HOCKEY_STAT_PLUSMINUS(11, R.string.stat_hockey_plusminus, true, false),
    HOCKEY_STAT_SAVES(12, R.string.stat_hockey_saves, true, false),
    HOCKEY_STAT_GOALSAGAINST(13, R.string.stat_hockey_goalsagainst, true, false),
    HOCKEY_STAT_POWERPLAYPCT(14, R.string.stat_hockey_powerplaypct, false, true),
    HOCKEY_STAT_PENALTYKILLPCT(15, R.string.stat_hockey_penaltykillpct, false, true),
    HOCKEY_STAT_FACEOFFPCT(16, R.string.stat_hockey_faceoffpct, false, true);

    private final LeaderStatType type;

    /**
     * from returns the first constant with a given id, so each id here must stay unique; they now
     * run from 1 to 16 with no repeats.
     */
    HockeyStatType(int id, int title, boolean player, boolean team) {
        type = new LeaderStatType(id, title, player, team);
    }

    @Override
    public LeaderStatType type() {
        return type;
    }

    public static HockeyStatType from(int id) {
        return LeaderStatType.from(values(), id);
    }
}
