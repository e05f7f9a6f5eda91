/*
 * A Player with a cup rank, cup points, cup events and a country; the cup fields are nullable.
 */
package dalvilin.sportsdata.model;

import dalvilin.sportsdata.data.Player;

public class GolfPlayer extends Player {
    public Integer cupRank;
    public int countryId;
    public String country;
    public Double cupPoints;
    public Integer cupEvents;
}
