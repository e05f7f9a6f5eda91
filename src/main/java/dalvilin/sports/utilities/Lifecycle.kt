/*
 * Counts the ON_RESUME events of the current lifecycle owner in remembered state, so composables
 * can key effects on the count.
 */
package dalvilin.sports.utilities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A key that changes each time the screen resumes, for effects that reload on return.
 */
@Composable
fun rememberOnResumeKey(): Int {
    val lifecycleOwner = LocalLifecycleOwner.current
    var key by remember { mutableIntStateOf(0) }
    // Keyed on the owner, so a new owner removes the old observer and adds a new one. A lifecycle
    // that is already resumed sends ON_RESUME to a newly added observer at once.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) key++
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return key
}
