/*
 * Builds a callback that passes the whole days from startDate to currDate, negative if earlier, to
 * onChangeOffset, then dismisses.
 */
package dalvilin.sports.modules.dashboard.events

import org.joda.time.DateTime
import org.joda.time.Days

fun DatePickerOffsetAction(onChangeOffset : (Int) -> Unit, startDate: DateTime, currDate: DateTime, onDismiss: () -> Unit): () -> Unit =
    {
        val diff = Days.daysBetween(startDate, currDate).days
        onChangeOffset(diff)
        onDismiss()
    }
