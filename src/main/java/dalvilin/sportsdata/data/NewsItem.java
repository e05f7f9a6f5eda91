package dalvilin.sportsdata.data;

import org.joda.time.DateTime;

public class NewsItem {
    public String title;
    public String thumbnailUrl;
    public Integer PlayerID;
    public int SourceID;
    public String sourceName;
    public DateTime pubDate;

    public int getPlayerId() {
        return PlayerID == null ? 0 : PlayerID;
    }
}
