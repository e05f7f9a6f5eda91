/*
 * Shows a modal calendar in which the user picks a day, and reports that day to the caller as a
 * whole-day offset from today. The calendar covers the league's start-to-end span, or 180 days
 * either side of today. It pages vertically, one month per page. The caller owns the selection: it
 * passes it back in as selectedOffset, and every matching cell is highlighted unless
 * liveEventsSelected is set. generateCalendarDates turns each month into rows of seven slots.
 * Cells whose date matches an entry in eventCounts get a small bar, and two buttons at the bottom
 * jump to today or switch to live events.
 */
package dalvilin.sports.modules.dashboard.events

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import dalvilin.sportsdata.data.EventCount
import dalvilin.sportsdata.model.League

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.format.DateTimeFormat

@Composable
fun DatePickerModal(
    show: Boolean, league: League?, selectedOffset: Int, eventCounts: List<EventCount> = emptyList(),
    showLiveEvents: Boolean = true, liveEventsSelected: Boolean = false,
    onClickLiveEvents: (() -> Unit)? = null, onChangeOffset: (Int) -> Unit, onDismiss: () -> Unit
) {

    // Dates are truncated to midnight so that day differences and equality checks compare whole
    // days, not times of day.
    val today = DateTime().withTimeAtStartOfDay()
    // League dates are used only when both startDate and endDate are non-null; otherwise the range
    // falls back to 180 days before today.
    val minDate =
        if (league != null && league.startDate != null && league.endDate != null) DateTime(
            league.startDate
        ).withTimeAtStartOfDay()
        else today.plusDays(-180)

    // Follows the same both-dates-present rule as minDate, falling back to 180 days after today.
    val maxDate =
        if (league != null && league.startDate != null && league.endDate != null) DateTime(
            league.endDate
        ).withTimeAtStartOfDay()
        else today.plusDays(180)

    // Counts whole months inclusively by comparing the first days of the two months. For example,
    // a minDate on the 15th of one month and a maxDate on the 3rd of the month two later give a
    // difference of 2, so the pager has 3 pages.
    val monthCount =
        Months.monthsBetween(minDate.withDayOfMonth(1), maxDate.withDayOfMonth(1)).months + 1
    // The pager state is remembered outside the show check, so it survives while the dialog is
    // hidden. Reopening the dialog returns to the last month viewed, and initialPage only applies
    // when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = when {
            // The start page is the selected date's month counted from minDate's month. For
            // example, with minDate in the first month, a selected date two months later opens
            // page 2. A selected date before the range (negative) or past it falls back to page 0.
            Months.monthsBetween(
                minDate.withDayOfMonth(1),
                today.plusDays(selectedOffset).withDayOfMonth(1)
            ).months in 0 until monthCount -> Months.monthsBetween(
                minDate.withDayOfMonth(1),
                today.plusDays(selectedOffset).withDayOfMonth(1)
            ).months

            else -> 0
        },
        pageCount = { monthCount },
    )

    val formatter = remember { DateTimeFormat.forPattern("M/d/yyyy") }
    // This formats the month header above each page, as the full month name followed by the year.
    val formatterMonth = remember { DateTimeFormat.forPattern("MMMM YYYY") }

    // Only the dialog content depends on show; the date range and pager state above are computed
    // on every composition either way.
    if (show) {

        // Use Dialog to show the modal
        Dialog(
            onDismissRequest = onDismiss

        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(elevation = 8.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(MaterialTheme.colorScheme.secondaryContainer)
            ) {

                Column {

                    // Each page index maps to the first day of the month that many months after
                    // minDate, so page 0 is always minDate's own month.
                    VerticalPager(
                        state = pagerState,
                        modifier = Modifier
                            .height(380.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentPadding = PaddingValues(bottom = 40.dp),
                        pageContent = { page ->

                            val firstDayofMonth = minDate.plusMonths(page).withDayOfMonth(1)
                            val calendarWeeks = generateCalendarDates(firstDayofMonth)

                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(vertical = 6.dp)
                            ) {

                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(40.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {

                                    Text(
                                        text = formatterMonth.print(firstDayofMonth),
                                        style = MaterialTheme.typography.titleSmall,
                                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }

                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {

                                    // Header labels are the names of the Weekday entries in
                                    // declaration order. That order must line up with the
                                    // Sunday-first columns produced by generateCalendarDates.
                                    Weekday.entries.toTypedArray().forEach { weekday ->

                                        Box(
                                            modifier = Modifier
                                                .width(48.dp)
                                                .height(30.dp),
                                            contentAlignment = Alignment.Center
                                        ) {

                                            Text(
                                                text = weekday.name,
                                                modifier = Modifier.height(20.dp),
                                                textAlign = TextAlign.Center,
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Bold,
                                                color = MaterialTheme.colorScheme.onSurface,
                                            )
                                        }
                                    }
                                }

                                // The fixed 240dp height leaves room for the up to six week rows a
                                // month can span.
                                Column(
                                    modifier = Modifier.height(240.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {

                                    calendarWeeks.forEach { week ->

                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                        ) {

                                            // Each slot is either a day number or null, where null
                                            // marks padding before the 1st or after the last day.
                                            week.forEach {

                                                // Turns a day number into a date by counting from
                                                // the 1st; for example, day 5 becomes
                                                // firstDayofMonth plus 4 days.
                                                val date = if (it != null) firstDayofMonth.plusDays(it - 1) else null

                                                // Padding cells have no date, so they are not
                                                // clickable. The click has no ripple because
                                                // indication is null.
                                                Box(
                                                    modifier = Modifier
                                                        .width(48.dp)
                                                        .height(30.dp)
                                                        .clickable(
                                                            remember { MutableInteractionSource() },
                                                            indication = null,
                                                            enabled = date != null
                                                        ) {

                                                            // The offset is signed: a date three days before
                                                            // today reports -3, and today reports 0. The dialog
                                                            // closes right after the offset is reported.
                                                            onChangeOffset(
                                                                Days.daysBetween(
                                                                    today, date
                                                                ).days
                                                            )
                                                            onDismiss()
                                                        },
                                                    contentAlignment = Alignment.Center
                                                ) {

                                                    // The highlight appears only on the cell equal to
                                                    // today plus selectedOffset, and is suppressed while
                                                    // live events are selected, so both never look
                                                    // chosen at once.
                                                    Box(
                                                        modifier = Modifier
                                                            .width(48.dp)
                                                            .height(24.dp)
                                                            .clip(RoundedCornerShape(6.dp))
                                                            .background(
                                                                if (date != null && date == today.plusDays(
                                                                        selectedOffset
                                                                    ) && !liveEventsSelected
                                                                ) MaterialTheme.colorScheme.primary else Color.Transparent
                                                            ),
                                                        contentAlignment = Alignment.TopCenter
                                                    ) {

                                                        // Padding cells show an empty string, so the outline
                                                        // color they get only affects blank text.
                                                        Text(
                                                            text = it?.toString() ?: "",
                                                            textAlign = TextAlign.Center,
                                                            modifier = Modifier.fillMaxWidth().height(20.dp),
                                                            fontSize = 14.sp,
                                                            fontWeight = FontWeight.Bold,
                                                            color = if (it != null) {

                                                                when {
                                                                    // The text color follows the same condition as the
                                                                    // highlight background, so the selected day's number
                                                                    // stays readable on the primary color.
                                                                    date == today.plusDays(
                                                                        selectedOffset
                                                                    ) && !liveEventsSelected -> MaterialTheme.colorScheme.onPrimary

                                                                    else -> MaterialTheme.colorScheme.onSurface
                                                                }

                                                            } else MaterialTheme.colorScheme.outline,
                                                        )
                                                    }

                                                    when {
                                                        // A bar is drawn when any EventCount date equals
                                                        // this cell's LocalDate. Padding cells have a null
                                                        // date, which is never equal to a LocalDate. The
                                                        // list is scanned once per cell.
                                                        eventCounts.any { eventCount -> date?.toLocalDate() == eventCount.date } -> {

                                                            Box(
                                                                modifier = Modifier
                                                                    .align(Alignment.BottomCenter)
                                                                    .padding(bottom = 1.dp)
                                                                    .size(width = 20.dp, height = 8.dp)
                                                                    .clip(RoundedCornerShape(2.dp))
                                                                    .background(MaterialTheme.colorScheme.onSurface),
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    )

                    // Close Buttons
                    Row(
                        modifier = Modifier
                            .background(MaterialTheme.colorScheme.secondaryContainer)
                            .padding(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        when {
                            // With Live Events hidden, this leading spacer and the one after the
                            // Today button split the free width equally, which centers the Today
                            // button.
                            !showLiveEvents -> Spacer(modifier = Modifier.weight(1f))
                        }

                        // Today Button
                        OutlinedButton(
                            onClick = { onChangeOffset(0); onDismiss() },
                            modifier = Modifier
                                .width(120.dp)
                                .height(30.dp),
                            colors = ButtonDefaults.outlinedButtonColors(
                                contentColor = MaterialTheme.colorScheme.onSecondaryContainer

                            ),
                            border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.onSecondaryContainer),
                            contentPadding = PaddingValues(0.dp)

                        ) {

                            // The Today button resets the offset to 0 and closes the dialog,
                            // whichever month is on screen.
                            Text(
                                text = "Today",
                                modifier = Modifier.padding(0.dp)
                            )
                        }

                        // When Live Events is shown, this spacer pushes that button to the right
                        // edge, leaving Today at the left.
                        Spacer(modifier = Modifier.weight(1f))

                        // Live Events Button
                        when {
                            // The Live Events button is filled with the primary color while
                            // liveEventsSelected is true, and outlined otherwise.
                            showLiveEvents -> {

                                OutlinedButton(
                                    onClick = {

                                        if (onClickLiveEvents != null) {

                                            // The callback is optional, but the dialog closes on
                                            // this click whether or not a callback is given.
                                            onClickLiveEvents()
                                        }

                                        onDismiss()
                                    },
                                    modifier = Modifier
                                        .width(120.dp)
                                        .height(30.dp),
                                    colors = ButtonDefaults.outlinedButtonColors(
                                        containerColor = if (liveEventsSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                                        contentColor = if (liveEventsSelected) Color.White else MaterialTheme.colorScheme.primary

                                    ),
                                    border = BorderStroke(width = 1.dp, color = MaterialTheme.colorScheme.primary),
                                    contentPadding = PaddingValues(0.dp)
                                ) {

                                    Text(
                                        text = "Live Events",
                                        modifier = Modifier.padding(0.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds a month grid as rows of exactly seven slots, Sunday first, holding day numbers or null.
 * For example, a 30-day month starting on a Wednesday gets three leading nulls, so its first row
 * is nulls then 1 to 4. Rows follow with 5 to 11, 12 to 18 and 19 to 25, and a last row holds 26
 * to 30 plus two nulls, five rows in all.
 */
private fun generateCalendarDates(firstDayOfMonth: DateTime): List<List<Int?>> {

    // The maximum of the day-of-month field is that month's length, such as 29 for a leap-year
    // February.
    val daysInMonth = firstDayOfMonth.dayOfMonth().maximumValue

    // Joda numbers Monday as 1 through Sunday as 7, so the remainder mod 7 maps Sunday to 0 and
    // Saturday to 6. That value is how many empty slots precede the 1st.
    val startWeekday = firstDayOfMonth.dayOfWeek % 7

    val calendar = mutableListOf<List<Int?>>()
    var week = MutableList<Int?>(startWeekday) { null } // Fill empty days at the start

    // Fill in days
    for (day in 1..daysInMonth) {
        week.add(day)
        // A row is flushed at exactly seven entries, so every full row has seven slots and the
        // next row starts empty.
        if (week.size == 7) {
            calendar.add(week)
            week = mutableListOf()
        }
    }

    // Fill in remaining days at the end
    if (week.isNotEmpty()) {
        while (week.size < 7) {
            week.add(null)
        }
        calendar.add(week)
    }

    return calendar
}
