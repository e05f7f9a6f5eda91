/*
 * Counts a team's reasons for one game, in total and split by batting, pitching, offense, defense
 * and other.
 */
package dalvilin.sportsdata.data;

public class TeamReasonsCounts {
    public int TeamID;
    public int GameID;
    public String Nickname;
    public int TotalReasons;
    public int BattingReasons;
    public int PitchingReasons;
    public int OtherReasons;
    public int OffenseReasons;
    public int DefenseReasons;
}
