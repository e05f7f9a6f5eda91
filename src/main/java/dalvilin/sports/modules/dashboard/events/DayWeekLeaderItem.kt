package dalvilin.sports.modules.dashboard.events

/**
 * One row of a stat leaders card: an optional rank, the player and the stat text.
 */
internal data class DayWeekLeaderItem(val rank: Int? = null, val name: String, val stats: String)
