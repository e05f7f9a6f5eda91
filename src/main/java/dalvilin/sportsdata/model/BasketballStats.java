/*
 * Pairs a player's name with points; Game keeps a list of these for each side.
 */
package dalvilin.sportsdata.model;

public class BasketballStats {
    public String PlayerName;
    public int Points;
}
