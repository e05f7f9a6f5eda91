package dalvilin.sportsdata.data;

import org.joda.time.LocalDate;

public class EventCount {
    public LocalDate date;
}
