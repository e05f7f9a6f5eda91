/*
 * Exposes the TeamsPageViewModel key string as a Factory. Both get() and the static provide()
 * return KeyModule.provide() after Preconditions.checkNotNullFromProvides rejects null.
 */
package dalvilin.sports.modules.dashboard.teams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller receives the same stateless instance, created when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TeamsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
