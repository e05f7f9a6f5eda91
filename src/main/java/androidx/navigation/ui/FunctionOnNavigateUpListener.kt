package androidx.navigation.ui

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin lambda to [AppBarConfiguration.OnNavigateUpListener], comparing equal to
 * other adapters that wrap the same function.
 */
class FunctionOnNavigateUpListener(private val function: () -> Boolean) :
    AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    override fun onNavigateUp(): Boolean = function.invoke()

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any listener that is also a FunctionAdapter over the same function, not only
     * instances of this class.
     */
    override fun equals(other: Any?) =
        (other is AppBarConfiguration.OnNavigateUpListener && other is FunctionAdapter)
                && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function, consistent with equals.
     */
    override fun hashCode() = functionDelegate.hashCode()
}
