/*
 * Calls the supplied load-more callback once, from a suspending context.
 */
package dalvilin.sports.modules.leaderboard

internal suspend fun loadMore(onLoadMore: () -> Unit) {
    onLoadMore()
}
