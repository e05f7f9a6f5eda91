/*
 * Wraps a favorite team's id behind a getter and a setter.
 */
package dalvilin.sportsdata.data;

public class TeamFavorite {
    private int TeamID;

    public int getTeamID() {
        return TeamID;
    }

    public void setTeamID(int teamId) {
        TeamID = teamId;
    }
}
