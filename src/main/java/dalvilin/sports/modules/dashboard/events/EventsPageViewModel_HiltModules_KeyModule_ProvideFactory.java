/*
 * Supplies the EventsPageViewModel key string from KeyModule.provide to the graph. Both get and
 * the static provide go through a null check that throws if the module method returns null.
 */
package dalvilin.sports.modules.dashboard.events;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns one shared instance that the holder class creates on first use; the JVM runs that
   * initialization once and thread-safely.
   */
  public static EventsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EventsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EventsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
