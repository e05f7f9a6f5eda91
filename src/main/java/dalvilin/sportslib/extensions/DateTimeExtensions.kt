/*
 * True when the date falls on today in its own time zone.
 */
package dalvilin.sportslib.extensions

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun isToday(date: DateTime): Boolean = date.toLocalDate() == LocalDate.now(date.zone)
