/*
 * A team's id, league and name, as id-list lookups return it.
 */
package dalvilin.sportsdata.model;

public class TeamLite {
    public int teamID;
    public Integer league;
    public String teamName = "";
}
