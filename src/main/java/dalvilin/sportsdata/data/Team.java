/*
 * Describes a team with its league id, names and a nullable stat value; because it is
 * Serializable, any field added must be serializable too.
 */
package dalvilin.sportsdata.data;

import java.io.Serializable;

public class Team implements Serializable {

    public int TeamID;
    public String TeamName = "";
    public String Nickname = "";
    public String TeamAbbrev = "";
    public int League;
    public boolean DefaultTeam;
    public int TotalPlayers;
    public String place = "";
    public Float statValue;
}
