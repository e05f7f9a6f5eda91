/*
 * Callback that receives the item behind a clicked entry.
 */
package dalvilin.sportslib.common.ui.adapters.base;

public interface BaseItemClickListener<T> {
    void onItemClicked(T item);
}
