/*
 * Plain holder for a conference's id, full name and abbreviation.
 */
package dalvilin.sportsdata.data;

public class Conference {
    public int ConferenceID;
    public String ConferenceName;
    public String Abbreviation;
}
