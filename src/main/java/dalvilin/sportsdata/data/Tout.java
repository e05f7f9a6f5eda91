/*
 * Pairs a tout's id with a name that starts empty.
 */
package dalvilin.sportsdata.data;

public class Tout {
    public int ToutID;
    public String ToutName = "";
}
