package dalvilin.sportsdata.model;

public class VideoItem {
}
