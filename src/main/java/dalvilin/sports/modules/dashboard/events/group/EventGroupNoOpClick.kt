package dalvilin.sports.modules.dashboard.events.group

/**
 * A no-op click handler
 */
object EventGroupNoOpClick : () -> Unit {

    /**
     * Does nothing
     */
    override fun invoke() = Unit
}
