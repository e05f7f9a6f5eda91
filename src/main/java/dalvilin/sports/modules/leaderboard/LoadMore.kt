package dalvilin.sports.modules.leaderboard

/**
 * Calls onLoadMore inline. Nothing suspends, so this returns when onLoadMore does.
 */
private suspend fun loadMore(onLoadMore: () -> Unit) {
    onLoadMore()
}
