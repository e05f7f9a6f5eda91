/*
 * Pairs a news source's id with its name, which starts empty.
 */
package dalvilin.sportsdata.data;

public class NewsSource {
    public int NewsSourceID;
    public String Name = "";
}
