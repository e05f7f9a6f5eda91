/*
 * Wraps a one-argument function as a LiveData Observer that forwards each changed value to it.
 * Equality and hash code come from the wrapped function, so two adapters built over the same
 * function count as the same observer.
 */
package dalvilin.sports.modules.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        this.function(value)
    }

    /**
     * Equal only to an Observer that is also a FunctionAdapter and has an equal delegate, which
     * keeps equals consistent with hashCode below.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate==other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
