/*
 * Describes one leader statistic: an id, a string resource title and whether it is listed for
 * players, teams or both. Per-sport enums build the instances and expose them through Source.
 * statTypesOfSport maps a league's sport to one enum's values, getStatTypesFor filters them by
 * side, and getStatLeadersTitle looks a title up in that filtered list.
 */
package dalvilin.sportsdata.data;

import java.util.ArrayList;
import java.util.List;

import dalvilin.sportsdata.model.League;

public class LeaderStatType {

    public final int id;
    private final int title;
    private final boolean player;
    private final boolean team;

    LeaderStatType(int id, int title, boolean player, boolean team) {
        this.id = id;
        this.title = title;
        this.player = player;
        this.team = team;
    }

    interface Source {
        LeaderStatType type();
    }

    /**
     * Linear scan; the first value with a matching id wins, and null comes back when none matches.
     */
    static <E extends Source> E from(E[] values, int id) {
        for (E value : values) {
            if (value.type().id == id) {
                return value;
            }
        }
        return null;
    }

    public static List<LeaderStatType> getStatTypesFor(int leagueId, boolean isTeam) {
        List<LeaderStatType> types = new ArrayList<>();
        for (Source source : statTypesOfSport(League.sportIDFromID(leagueId))) {
            LeaderStatType type = source.type();
            if (isTeam ? type.team : type.player) {
                types.add(type);
            }
        }
        return types;
    }

    /**
     * Searches only the list for the given side, so a stat kept for one side alone gives null when
     * asked for the other, e.g. football id 1 with isTeam true.
     */
    public static Integer getStatLeadersTitle(int leagueId, int statTypeId, boolean isTeam) {
        for (LeaderStatType type : getStatTypesFor(leagueId, isTeam)) {
            if (type.id == statTypeId) {
                return type.title;
            }
        }
        return null;
    }

    /**
     * Sports with no stat enum, and ids that map to sport 0, get an empty array, so
     * getStatTypesFor returns an empty list and getStatLeadersTitle returns null.
     */
    private static Source[] statTypesOfSport(int sportId) {
        switch (sportId) {
            case League.SPORT_BASEBALL:
                return BaseballStatType.values();
            case League.SPORT_FOOTBALL:
                return FootballStatType.values();
            case League.SPORT_BASKETBALL:
                return BasketballStatType.values();
            case League.SPORT_HOCKEY:
                return HockeyStatType.values();
            default:
                return new Source[0];
        }
    }
}
