/*
 * A stateless function object that builds a new BaseballDetailsRunnersView from the given context
 * on every call.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import dalvilin.sports.views.BaseballDetailsRunnersView

internal object BaseballRunnersViewFactory : (Context) -> BaseballDetailsRunnersView {
    override fun invoke(context: Context): BaseballDetailsRunnersView =
        BaseballDetailsRunnersView(context)
}
