package dalvilin.sports.modules.player.stats

import androidx.lifecycle.ViewModel
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import dalvilin.sportsdata.model.League

class PlayerStatsViewModel : ViewModel() {

    var selectedDate: DateTime = monthOf(Date())

    /**
     * The months of the league's season, the whole year when the league has no dates. A selected
     * month outside them moves to the season's latest month so far.
     */
    fun initMonthsArray(league: League): List<DateTime> {
        val first = league.startDate?.let { monthOf(it) } ?: selectedDate.withMonthOfYear(1)
        val last = league.endDate?.let { monthOf(it) } ?: selectedDate.withMonthOfYear(12)
        val months = generateSequence(first) { it.plusMonths(1) }.takeWhile { !it.isAfter(last) }.toList()
        if (months.none { it.isEqual(selectedDate) }) {
            selectedDate = months.lastOrNull { !it.isAfterNow } ?: months.firstOrNull() ?: selectedDate
        }
        return months
    }

    private fun monthOf(date: Date): DateTime = DateTime(date, DateTimeZone.UTC).withDayOfMonth(1).withTimeAtStartOfDay()
}
