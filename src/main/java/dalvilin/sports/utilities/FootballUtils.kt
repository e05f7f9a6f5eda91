package dalvilin.sports.utilities

import dalvilin.sports.modules.dashboard.events.WeekMenuItem
import dalvilin.sportsdata.model.League

object FootballUtils {
    private const val REGULAR_SEASON = 2
    private const val POST_SEASON = 3

    /**
     * The weeks of the league's season in order: the regular season weeks, then the playoff
     * rounds. College leagues have fewer weeks and no numbered playoff rounds.
     */
    fun getFootballMenuItems(league: League): List<WeekMenuItem> {
        val college = league.isNCAALeague()
        val items = (1..if (college) 15 else 18).map { WeekMenuItem("Week $it", it, REGULAR_SEASON) }.toMutableList()
        val rounds = if (college) listOf("Bowls") else listOf("Wild Card", "Divisional", "Conference", "Championship")
        rounds.forEachIndexed { index, title -> items.add(WeekMenuItem(title, index + 1, POST_SEASON)) }
        return items
    }
}
