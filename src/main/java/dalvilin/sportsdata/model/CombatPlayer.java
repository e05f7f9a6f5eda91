/*
 * A Player with a rank, country and record, parcelled as its own class.
 */
package dalvilin.sportsdata.model;

import dalvilin.sportsdata.data.Player;

public class CombatPlayer extends Player {
    public Integer Rank;
    public int CountryID;
    public String country;
    public String Record;
}
