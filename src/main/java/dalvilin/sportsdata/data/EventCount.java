/*
 * Holds a date; getDate turns it into a Joda LocalDate, dropping the time.
 */
package dalvilin.sportsdata.data;

import org.joda.time.LocalDate;

import java.util.Date;

public class EventCount {
    private Date date;

    public LocalDate getDate() {
        return new LocalDate(date);
    }
}
