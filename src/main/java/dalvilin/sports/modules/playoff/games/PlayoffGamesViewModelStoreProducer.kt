/*
 * Supplies the activity's ViewModelStore as a function that takes no arguments, so view models are
 * held in that activity's store.
 */
package dalvilin.sports.modules.playoff.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PlayoffGamesViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    /**
     * Reads the store on each call rather than keeping a copy of it.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
