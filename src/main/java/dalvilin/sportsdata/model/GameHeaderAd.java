/*
 * An ad for a game header; its color and image are nullable, and its texts start empty.
 */
package dalvilin.sportsdata.model;

public class GameHeaderAd {
    public int adID;
    public int adType;
    public Integer backgroundColor;
    public String imageURL;
    public String adLink = "";
    public String adTitle = "";
    public String adText = "";
}
