/*
 * Lists the football leader statistics, each wrapping a LeaderStatType from its id, title string
 * and player and team flags. Ids 1 to 7 are player-only and ids 8 to 10 team-only, so
 * LeaderStatType's filter gives two lists with nothing in common for a football league.
 */
package dalvilin.sportsdata.data;

import dalvilin.sports.R;

public enum FootballStatType implements LeaderStatType.Source {
    FOOTBALL_STAT_PASSCOMPLETIONS(1, R.string.stat_football_passcompletions, true, false),
    FOOTBALL_STAT_FIELDGOALPCT(2, R.string.stat_football_fieldgoalpct, true, false),
    FOOTBALL_STAT_SACKS(3, R.string.stat_football_sacks, true, false),
    FOOTBALL_STAT_AVGPUNT(4, R.string.stat_football_avgpunt, true, false),
    FOOTBALL_STAT_QBRATING(5, R.string.stat_football_qbrating, true, false),
    FOOTBALL_STAT_RUSHINGAVG(6, R.string.stat_football_rushingavg, true, false),
    FOOTBALL_STAT_RECEIVINGAVG(7, R.string.stat_football_receivingavg, true, false),
    FOOTBALL_STAT_THIRDDOWNPCT(8, R.string.stat_football_thirddownpct, false, true),
    FOOTBALL_STAT_FOURTHDOWNPCT(9, R.string.stat_football_fourthdownpct, false, true),
    FOOTBALL_STAT_TIMEOFPOSSESSION(10, R.string.stat_football_timeofpossession, false, true);

    private final LeaderStatType type;

    FootballStatType(int id, int title, boolean player, boolean team) {
        type = new LeaderStatType(id, title, player, team);
    }

    @Override
    public LeaderStatType type() {
        return type;
    }

    /**
     * Returns the constant with the given id through LeaderStatType.from, or null if none matches.
     */
    public static FootballStatType from(int id) {
        return LeaderStatType.from(values(), id);
    }
}
