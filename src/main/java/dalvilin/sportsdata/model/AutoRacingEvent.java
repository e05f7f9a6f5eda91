/*
 * A race event with its name, place, track, series, status and start time; Event turns it into
 * JSON and back.
 */
package dalvilin.sportsdata.model;

import java.util.Date;

public class AutoRacingEvent extends Event {
    public String Name = "";
    public String Location = "";
    public String TrackName = "";
    public int Status;
    public Date startTime;
    public String Series;
}
