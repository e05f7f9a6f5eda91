/*
 * Holds one game's schedule, score, records and betting figures, along with live details per sport
 * such as downs, shots on goal or the ball and strike count. getLineText turns the stored
 * favorite, odds and line into display text, preferring odds over a point line, and
 * getOverUnderText shows the total; both read the halftime fields when asked to. Event gives it
 * JSON conversion.
 */
package dalvilin.sportsdata.model;

import java.util.List;
import java.util.Locale;
import java.util.Date;

public class Game extends Event {

    public int GameID;
    public int League;
    public int Status;
    public int SeasonType;
    public int Week;
    public int ToutPicksCount;
    public Date startTime;
    public boolean StartTimeTBD;
    public String Period;
    public int GameTime;
    public float GameTimeFrac;
    public int ExtraTime;

    public int HomeTeamID;
    public int AwayTeamID;
    public String HomeTeamName = "";
    public String AwayTeamName = "";
    public String HomeTeamFullName;
    public String AwayTeamFullName;
    public String HomeTeamAbbrev = "";
    public String AwayTeamAbbrev = "";
    public int HomeScore;
    public int AwayScore;
    public Integer HomeSubScore;
    public Integer AwaySubScore;
    public int HomeTeamWins;
    public int HomeTeamLosses;
    public Integer HomeTeamTies;
    public int AwayTeamWins;
    public int AwayTeamLosses;
    public Integer AwayTeamTies;
    public int HomeTeamRank;
    public int AwayTeamRank;

    // "H" or "A", with the spread in points or, where the line is a money line, the favorite's odds
    public String Favorite;
    /**
     * The halftime fields mirror the full-game ones and are read when getLineText or
     * getOverUnderText is asked for halftime.
     */
    public String HalftimeFavorite;
    public Float OverUnder;
    public Float HalftimeOverUnder;
    /**
     * Private and read only through getLineText, where Odds takes precedence over Line when both
     * are set.
     */
    private Float Line;
    private Float HalftimeLine;
    private Integer Odds;
    private Integer HalftimeOdds;

    public String Possession;
    public int Down;
    public int YardsToGo;
    public int BallSpotYard;
    public String BallSpotField;
    public Integer HomeTotalYards;
    public Integer AwayTotalYards;
    public List<BasketballStats> HomeScoringLeaders;
    public List<BasketballStats> AwayScoringLeaders;
    public int HomeShotsOnGoal;
    public int AwayShotsOnGoal;
    public Integer HomeAggregateScore;
    public Integer AwayAggregateScore;
    public String PowerPlay;
    public int statusIndicator;

    public int Balls;
    public int Strikes;
    public int Outs;
    // Bit 0 first base, bit 1 second, bit 2 third
    public int RunnersOnBase;
    public Integer CurrentBatterID;
    public String CurrentBatterName = "";
    public int CurrentBatterHits;
    public int CurrentBatterAtBats;
    public Integer CurrentPitcherID;
    public String CurrentPitcherName = "";
    public int CurrentPitcherPitchCount;
    public Integer HomeStartingPitcherID;
    public String HomeStartingPitcherName;
    public Integer HomeStartingPitcherWins;
    public Integer HomeStartingPitcherLosses;
    public Integer AwayStartingPitcherID;
    public String AwayStartingPitcherName;
    public Integer AwayStartingPitcherWins;
    public Integer AwayStartingPitcherLosses;

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Gives null when there is no favorite, and any value other than "H" counts as the away team.
     * With odds -150 it gives "ABC -150", or "ABC 1.67" as decimal odds; with +130 it gives "ABC
     * +130".
     */
    public String getLineText(boolean isHalftime, boolean useDecimalOdds) {
        String favorite = isHalftime ? HalftimeFavorite : Favorite;
        if (favorite == null) {
            return null;
        }
        String team = "H".equals(favorite) ? HomeTeamAbbrev : AwayTeamAbbrev;
        Integer odds = isHalftime ? HalftimeOdds : Odds;
        if (odds != null) {
            if (useDecimalOdds) {
                // American odds to decimal: -150 gives 1.67, +130 gives 2.30
                double decimal = odds < 0 ? 1 + 100.0 / -odds : 1 + odds / 100.0;
                return String.format(Locale.US, "%s %.2f", team, decimal);
            }
            return String.format(Locale.US, "%s %s%d", team, odds > 0 ? "+" : "", odds);
        }
        // Without odds, the line is shown as a negative spread for the favorite whatever sign it
        // is stored with: 3.5 or -3.5 both give "ABC -3.5", and a missing or zero line gives "ABC
        // PK".
        Float line = isHalftime ? HalftimeLine : Line;
        if (line == null || line == 0f) {
            return team + " PK";
        }
        return String.format(Locale.US, "%s -%s", team, formatPoints(Math.abs(line)));
    }

    public String getOverUnderText(boolean isHalftime) {
        Float overUnder = isHalftime ? HalftimeOverUnder : OverUnder;
        // Null when there is no total; 47.0 gives "O/U 47" and 47.5 gives "O/U 47.5".
        return overUnder == null ? null : "O/U " + formatPoints(overUnder);
    }

    /**
     * Drops the fraction only from whole numbers; other values keep float's String form, so 3.25
     * stays "3.25".
     */
    private static String formatPoints(float points) {
        return points == Math.floor(points) ? String.valueOf((int) points) : String.valueOf(points);
    }
}
