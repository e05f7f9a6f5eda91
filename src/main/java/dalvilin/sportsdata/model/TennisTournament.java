/*
 * A tennis tournament's id, status, dates, name, court type and participant count.
 */
package dalvilin.sportsdata.model;

import java.util.Date;

public class TennisTournament {
    public int TournamentID;
    public int Status;
    public Date startDate;
    public Date endDate;
    public String Name = "";
    public String courtType;
    public Integer participantCount;
}
