/*
 * Formats dates for server requests and for day titles. The server formatter is built once and
 * shared; Joda formatters are immutable and thread-safe.
 */
package dalvilin.sportsdata.utilities;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {

    private static final DateTimeFormatter SERVER_DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd");

    public static DateTimeFormatter getServerDateFormatter() {
        return SERVER_DATE_FORMATTER;
    }

    // "Today", "Yesterday" and "Tomorrow", else the weekday and date, e.g. "Wed, Mar 4"
    public static String getDateStringTitle(Context context, DateTime date) {
        // toLocalDate uses the DateTime's own zone while LocalDate.now() uses the default zone, so
        // a date in another zone is judged by its own calendar day.
        LocalDate day = date.toLocalDate();
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return "Today";
        } else if (day.equals(today.minusDays(1))) {
            return "Yesterday";
        } else if (day.equals(today.plusDays(1))) {
            return "Tomorrow";
        }
        // FORMAT_NO_YEAR drops the year even for dates in other years.
        return android.text.format.DateUtils.formatDateTime(context, date.getMillis(),
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_ABBREV_ALL | android.text.format.DateUtils.FORMAT_NO_YEAR);
    }
}
