/*
 * Lists the baseball leader statistics, each wrapping one LeaderStatType built from its id, a
 * string resource title and two flags that put it in the player list, the team list or both.
 * LeaderStatType reads values() to choose the stats for a baseball league and one side.
 */
package dalvilin.sportsdata.data;

import dalvilin.sports.R;

public enum BaseballStatType implements LeaderStatType.Source {
    BASEBALL_STAT_BATTINGAVG(1, R.string.stat_baseball_battingavg, true, true),
    BASEBALL_STAT_ONBASEPCT(2, R.string.stat_baseball_onbasepct, true, true),
    BASEBALL_STAT_SLUGGINGPCT(3, R.string.stat_baseball_sluggingpct, true, true),
    BASEBALL_STAT_RUNSSCORED(4, R.string.stat_baseball_runsscored, false, true),
    BASEBALL_STAT_INNINGSPITCHED(5, R.string.stat_baseball_inningspitched, true, false),
    BASEBALL_STAT_EARNEDRUNAVG(6, R.string.stat_baseball_earnedrunavg, true, true),
    BASEBALL_STAT_WHIP(7, R.string.stat_baseball_whip, true, true),
    BASEBALL_STAT_WINS(8, R.string.stat_baseball_wins, true, false),
    BASEBALL_STAT_LOSSES(9, R.string.stat_baseball_losses, true, false);

    private final LeaderStatType type;

    BaseballStatType(int id, int title, boolean player, boolean team) {
        type = new LeaderStatType(id, title, player, team);
    }

    @Override
    public LeaderStatType type() {
        return type;
    }

    /**
     * Returns the constant whose id matches, or null when none does, e.g. for id 10.
     */
    public static BaseballStatType from(int id) {
        return LeaderStatType.from(values(), id);
    }
}
