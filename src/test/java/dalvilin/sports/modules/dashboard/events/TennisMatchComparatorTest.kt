/*
 * Sorts five tennis matches with TennisMatchComparator and checks the resulting order of their
 * ids.
 */
package dalvilin.sports.modules.dashboard.events

import dalvilin.sportsdata.model.TennisMatch
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class TennisMatchComparatorTest {
    private fun match(id: Int, tournament: Int, status: Int, start: Long) = TennisMatch().apply {
        MatchID = id
        TournamentID = tournament
        Status = status
        startTime = Date(start)
    }

    @Test
    fun groupsByTournamentThenLiveFirstThenEarlierStart() {
        val matches = listOf(
            match(1, 20, 1, 1_000),
            match(2, 10, 3, 3_000),
            match(3, 10, 2, 5_000),
            match(4, 10, 1, 2_000),
            match(5, 10, 2, 4_000),
        )
        // Tournament 10 sorts before 20, so match 1 is last. Within 10, the status-2 matches come
        // first, with 5 (start 4000) before 3 (start 5000). Then come 4 (status 1, start 2000) and
        // 2 (status 3, start 3000).
        assertEquals(listOf(5, 3, 4, 2, 1), matches.sortedWith(TennisMatchComparator).map { it.MatchID })
    }
}
