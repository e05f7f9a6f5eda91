package dalvilin.sports.modules.root

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dalvilin.sports.modules.dashboard.alerts.AlertsContainerPage

/**
 * Keeps one shared lambda instance for the alerts destination.
 */
internal object RootDestinations {
  // Destination content for the alerts route of the root navigation graph
  internal var alerts: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { _: NavBackStackEntry ->
      AlertsContainerPage()
    }
}
