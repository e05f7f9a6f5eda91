/*
 * Exposes the StartupActivityViewModel key string to Dagger as a Factory. get() calls the static
 * provide(), which returns KeyModule.provide() after checkNotNullFromProvides. A null would
 * therefore throw at once instead of reaching the set. create() returns a single shared instance.
 */
package dalvilin.sports.modules.startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StartupActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loading this holder class, on the first create() call, builds INSTANCE exactly once for every
   * later caller.
   */
  private static final class InstanceHolder {
    private static final StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
