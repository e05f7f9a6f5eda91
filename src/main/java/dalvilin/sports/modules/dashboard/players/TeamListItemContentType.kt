/*
 * Maps a lazy-list index to the content type that the given function returns for the team at that
 * index.
 */
package dalvilin.sports.modules.dashboard.players

import dalvilin.sportsdata.data.Team

internal class TeamListItemContentType(
    private val contentType: (Team) -> Any?,
    private val items: List<Team>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
