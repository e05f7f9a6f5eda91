/*
 * Holds one news item from a source; getPlayerId turns a missing player id into 0, and getPubDate
 * wraps the date as a Joda DateTime.
 */
package dalvilin.sportsdata.data;

import org.joda.time.DateTime;

import java.util.Date;

public class NewsItem {
    public int NewsItemID;
    public String title;
    public String thumbnailUrl;
    public Integer PlayerID;
    public int SourceID;
    public String sourceName;
    private Date pubDate;

    public int getPlayerId() {
        return PlayerID == null ? 0 : PlayerID;
    }

    public DateTime getPubDate() {
        return new DateTime(pubDate);
    }
}
