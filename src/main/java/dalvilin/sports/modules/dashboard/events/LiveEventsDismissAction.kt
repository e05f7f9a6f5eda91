/*
 * Builds a callback that runs onClickLiveEvents if given, then always dismisses.
 */
package dalvilin.sports.modules.dashboard.events

fun LiveEventsDismissAction(onClickLiveEvents : (() -> Unit)?, onDismiss: () -> Unit): () -> Unit =
    {
        onClickLiveEvents?.invoke()
        onDismiss()
    }
