/*
 * A combat card with its league, place, status, start time and match count, turned into JSON by
 * Event.
 */
package dalvilin.sportsdata.model;

import java.util.Date;

public class CombatEvent extends Event {
    public int EventID;
    public int LeagueID;
    public String Name = "";
    public String Location = "";
    public int Status;
    public Date startTime;
    public int TotalMatches;
}
