/*
 * Maps a lazy-list index to the key that the given function returns for the team at that index.
 */
package dalvilin.sports.modules.dashboard.players

import dalvilin.sportsdata.data.Team

internal class TeamListItemKey(
    private val key: (Team) -> Any?,
    private val items: List<Team>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
