/*
 * Pairs a header with its leader items; both player numbers are optional and default to null.
 */
package dalvilin.sports.modules.dashboard.events

internal data class DayWeekLeadersGroup(
    val header: String,
    val player1: Int? = null,
    val player2: Int? = null,
    val leaders: List<DayWeekLeaderItem>
)
