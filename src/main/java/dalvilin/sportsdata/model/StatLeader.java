package dalvilin.sportsdata.model;

import dalvilin.sportsdata.data.Team;

/** One player's line in a day's or week's stat leaders; only the stats of its category are set. */
public class StatLeader {
    public int PlayerID;
    public Integer Rank;
    public String FirstName;
    public String LastName;
    public Team Team = new Team();
    public int Hits;
    public int AtBats;
    public int Homeruns;
    public int RBIs;
    public int TotalBases;
    public int Strikeouts;
    public int Yards;
    public int Points;
    public int Rebounds;
    public int Assists;
}
