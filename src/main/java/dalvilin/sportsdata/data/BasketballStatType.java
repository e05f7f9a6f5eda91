/*
 * Lists the basketball leader statistics; each constant wraps a LeaderStatType made from its id,
 * title string and player and team flags, and every entry here is in both lists. LeaderStatType
 * returns these values for any league whose id maps to basketball.
 */
package dalvilin.sportsdata.data;

import dalvilin.sports.R;

public enum BasketballStatType implements LeaderStatType.Source {
    BASKETBALL_STAT_POINTS(1, R.string.stat_basketball_points, true, true),
    BASKETBALL_STAT_REBOUNDS(2, R.string.stat_basketball_rebounds, true, true),
    BASKETBALL_STAT_ASSISTS(3, R.string.stat_basketball_assists, true, true),
    BASKETBALL_STAT_TURNOVERS(4, R.string.stat_basketball_turnovers, true, true),
    BASKETBALL_STAT_STEALS(5, R.string.stat_basketball_steals, true, true),
    BASKETBALL_STAT_BLOCKS(6, R.string.stat_basketball_blocks, true, true),
    BASKETBALL_STAT_FIELDGOALPCT(7, R.string.stat_basketball_fieldgoalpct, true, true),
    BASKETBALL_STAT_THREEPOINTERPCT(8, R.string.stat_basketball_threepointerpct, true, true),
    BASKETBALL_STAT_FREETHROWPCT(9, R.string.stat_basketball_freethrowpct, true, true);

    private final LeaderStatType type;

    BasketballStatType(int id, int title, boolean player, boolean team) {
        type = new LeaderStatType(id, title, player, team);
    }

    @Override
    public LeaderStatType type() {
        return type;
    }

    /**
     * Linear search by id through LeaderStatType.from; an unknown id gives null.
     */
    public static BasketballStatType from(int id) {
        return LeaderStatType.from(values(), id);
    }
}
