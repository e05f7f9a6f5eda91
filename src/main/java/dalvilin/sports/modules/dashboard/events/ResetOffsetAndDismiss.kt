/*
 * Builds a callback that sets the offset to 0, then dismisses.
 */
package dalvilin.sports.modules.dashboard.events

fun ResetOffsetAndDismiss(onChangeOffset : (Int) -> Unit, onDismiss: () -> Unit): () -> Unit =
    {
        onChangeOffset(0)
        onDismiss()
    }
