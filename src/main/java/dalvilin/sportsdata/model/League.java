/*
 * Describes a league with its sport, seasons, dates and standings zone counts such as promotion
 * and relegation, and maps league ids to sports. The static helpers work from an id alone, through
 * sportIDFromID and a private set of virtual ids, while the instance helpers read SportID and
 * LeagueID. LeaderStatType and Notification rely on this id-to-sport table.
 */
package dalvilin.sportsdata.model;

import java.util.Date;

public class League {

    public static final int SPORT_BASEBALL = 1;
    public static final int SPORT_FOOTBALL = 2;
    public static final int SPORT_BASKETBALL = 3;
    public static final int SPORT_HOCKEY = 4;
    public static final int SPORT_SOCCER = 5;
    public static final int SPORT_TENNIS = 6;
    public static final int SPORT_GOLF = 7;
    public static final int SPORT_COMBAT = 8;
    public static final int SPORT_AUTO_RACING = 9;

    public int LeagueID;
    public int SportID;
    public String Name;
    public String DisplayName;
    public String shortDisplayName;
    public String StatsSeason;
    public String DefaultSeason;
    public int PlayoffSeason;
    public int defaultWeek;
    public Date startDate;
    public Date endDate;

    public int ChampionsLeagueCount;
    public int ChampionsQualifyingCount;
    public int PromotionCount;
    public int PromotionQualifyingCount;
    public int KnockoutStageCount;
    public int KnockoutStagePossibleCount;
    public int EuropaLeagueCount;
    public int EuropaQualifyingCount;
    public int RelegationCount;
    public int RelegationPlayoffCount;

    private boolean HasConferences;

    public String getName() {
        return Name;
    }

    public boolean isGolf() {
        return SportID == SPORT_GOLF;
    }

    public boolean isSoccerLeague() {
        return SportID == SPORT_SOCCER;
    }

    public boolean isFootballLeague() {
        return SportID == SPORT_FOOTBALL;
    }

    public boolean isCombat() {
        return SportID == SPORT_COMBAT;
    }

    public boolean isSoccerOrTennis() {
        return SportID == SPORT_SOCCER || SportID == SPORT_TENNIS;
    }

    public boolean hasConferences() {
        return HasConferences;
    }

    /**
     * Fixed ids 3, 5 and 10; sportIDFromID maps 3 to football and 5 and 10 to basketball.
     */
    public boolean isNCAALeague() {
        return LeagueID == 3 || LeagueID == 5 || LeagueID == 10;
    }

    // Pick'em and fantasy leagues have no games of their own
    public boolean isVirtualLeague() {
        return isVirtualLeague(LeagueID);
    }

    /**
     * True only for sports 1 to 5, baseball through soccer, in a league that is not virtual;
     * tennis (6) and league 79 both give false.
     */
    public boolean supportsSeasonLeaders() {
        return !isVirtualLeague() && SportID >= SPORT_BASEBALL && SportID <= SPORT_SOCCER;
    }

    public static boolean isSoccerLeague(int leagueId) {
        return sportIDFromID(leagueId) == SPORT_SOCCER;
    }

    /**
     * Works from an id alone; virtual ids such as 97 give false even though they map to football,
     * and soccer ids 11 to 54 also give false.
     */
    public static boolean supportsDayWeekLeaders(int leagueId) {
        // Baseball and basketball by day, football by week
        int sportId = sportIDFromID(leagueId);
        return !isVirtualLeague(leagueId) && (sportId == SPORT_BASEBALL || sportId == SPORT_BASKETBALL || sportId == SPORT_FOOTBALL);
    }

    /**
     * Only ids 1, 2, 4 and 6, which map to baseball, football, basketball and hockey.
     */
    public static boolean supportsPlayerTracking(int leagueId) {
        return leagueId == 1 || leagueId == 2 || leagueId == 4 || leagueId == 6;
    }

    /**
     * Listed ids map to a fixed sport; any other id from 11 to 54 is soccer, and every other id,
     * including 0 and negatives, gives 0, which matches no SPORT_ constant. For example, 30 gives
     * 5 and 63 gives 0.
     */
    public static int sportIDFromID(int leagueId) {
        switch (leagueId) {
            case 1: case 79: case 98:
                return SPORT_BASEBALL;
            case 2: case 3: case 77: case 78: case 97:
                return SPORT_FOOTBALL;
            case 4: case 5: case 9: case 10:
                return SPORT_BASKETBALL;
            case 6: case 80:
                return SPORT_HOCKEY;
            case 55: case 56:
                return SPORT_TENNIS;
            case 57: case 58:
                return SPORT_GOLF;
            case 59: case 60:
                return SPORT_COMBAT;
            case 61: case 62:
                return SPORT_AUTO_RACING;
            default:
                return leagueId >= 11 && leagueId <= 54 ? SPORT_SOCCER : 0;
        }
    }

    /**
     * These six ids map to football (77, 78, 97), baseball (79, 98) and hockey (80) in
     * sportIDFromID.
     */
    private static boolean isVirtualLeague(int leagueId) {
        return leagueId == 77 || leagueId == 78 || leagueId == 79 || leagueId == 80 || leagueId == 97 || leagueId == 98;
    }
}
