package dalvilin.sports.modules.dashboard.events

/**
 * One week of a football season, as listed in the week menu.
 */
data class WeekMenuItem(val title: String, val week: Int, val seasonType: Int)
