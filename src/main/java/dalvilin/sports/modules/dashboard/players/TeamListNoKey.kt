/*
 * Returns null for each team and fits wherever a (Team) -> Any? is expected.
 */
package dalvilin.sports.modules.dashboard.players

import dalvilin.sportsdata.data.Team

internal object TeamListNoKey : (Team) -> Void? {
    override fun invoke(team: Team): Void? = null
}
