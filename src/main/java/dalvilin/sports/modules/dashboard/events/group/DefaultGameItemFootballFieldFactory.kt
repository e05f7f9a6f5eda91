/*
 * Builds a new FootballFieldView for the given Context on every call.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import dalvilin.sports.views.FootballFieldView

fun DefaultGameItemFootballFieldFactory(context: Context): FootballFieldView {
    return FootballFieldView(context)
}
