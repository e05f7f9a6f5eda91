/*
 * Orders tennis matches by ascending TournamentID, then matches with Status 2 ahead of the rest,
 * then by startTime.
 */
package dalvilin.sports.modules.dashboard.events

import dalvilin.sportsdata.model.TennisMatch

val TennisMatchComparator = Comparator<TennisMatch> { lhs, rhs ->
    if (lhs.TournamentID != rhs.TournamentID) {
        return@Comparator lhs.TournamentID - rhs.TournamentID
    }
    // Within one tournament, a Status 2 match sorts before a Status 1 match; if both or neither
    // have Status 2, startTime decides.
    return@Comparator if (lhs.Status == 2 && rhs.Status != 2) {
        -1
    } else if (rhs.Status == 2) {
        if (lhs.Status != 2) {
            1
        } else {
            lhs.startTime.compareTo(rhs.startTime)
        }
    } else {
        lhs.startTime.compareTo(rhs.startTime)
    }
}
