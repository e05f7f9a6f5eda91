/*
 * Lazy grid content-type lambda that reads items[index], so the index must be within items.
 */
package dalvilin.sports.modules.dashboard.events.group

internal class IndexedItemType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index]?.let { null }
    }
}
