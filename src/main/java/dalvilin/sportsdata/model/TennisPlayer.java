/*
 * A tennis player with singles rank and points, country and tournaments played.
 */
package dalvilin.sportsdata.model;

import dalvilin.sportsdata.data.Player;

public class TennisPlayer extends Player {
    public Integer singlesRank;
    public int countryId;
    public String country;
    public Integer singlesPoints;
    public Integer tournamentsPlayed;
}
