/*
 * Turns an index-and-item key function into a lambda that takes only the index, looking up
 * items[index].
 */
package dalvilin.sports.modules.dashboard.events.group

internal class IndexedItemKey(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
