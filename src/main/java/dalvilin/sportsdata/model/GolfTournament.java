/*
 * A golf tournament's dates, par, status and round counts; currentRound is an Integer and may be
 * null, unlike the int counts.
 */
package dalvilin.sportsdata.model;

import java.util.Date;

public class GolfTournament {
    public int TournamentID;
    public int LeagueID;
    public int Status;
    public String Name = "";
    public String Location = "";
    public Date startDate;
    public Date endDate;
    public int Par;
    public Integer currentRound;
    public int currentRoundStatus;
    public int TotalRounds;
    public int PlayoffRounds;
}
