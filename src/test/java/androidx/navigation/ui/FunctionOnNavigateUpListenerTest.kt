/*
 * Checks that FunctionOnNavigateUpListener returns what its wrapped function returns, and that two
 * listeners are equal, with equal hash codes, when they wrap the same function object and unequal
 * when they wrap different lambdas.
 */
package androidx.navigation.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FunctionOnNavigateUpListenerTest {
    @Test
    fun wrapsTheFunctionAndEqualsAdaptersOfTheSameFunction() {
        val up = { true }
        val listener = FunctionOnNavigateUpListener(up)
        assertTrue(listener.onNavigateUp())
        assertEquals(listener, FunctionOnNavigateUpListener(up))
        assertEquals(listener.hashCode(), FunctionOnNavigateUpListener(up).hashCode())
        assertNotEquals(listener, FunctionOnNavigateUpListener { false })
    }
}
