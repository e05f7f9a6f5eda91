/*
 * One team's row in a standings table: place, record, games back, points, conference record,
 * streak and playoff status. The Integer fields can be null, while the int fields default to 0.
 */
package dalvilin.sportsdata.data;

public class StandingsItem {
    public int teamID;
    public String teamName = "";
    public int displayPlace;
    public int wins;
    public int losses;
    public int ties;
    public double GamesBack;
    public Integer points;
    public Integer pointsFor;
    public Integer pointsAgainst;
    public int ConferenceWins;
    public int ConferenceLosses;
    public String Streak;
    public String Last10;
    public Integer regulationWins;
    public Integer regulationOvertimeWins;
    public int PlayoffStatus;
}
