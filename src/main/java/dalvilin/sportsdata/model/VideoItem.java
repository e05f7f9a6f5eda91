/*
 * A video's title with links to its thumbnail and the video.
 */
package dalvilin.sportsdata.model;

public class VideoItem {
    public String Title;
    public String ThumbnailURL;
    public String VideoURL;
}
