/*
 * Exposes the StandingsPageViewModel key string as a Factory. get() and the static provide() both
 * call KeyModule.provide() and reject a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package dalvilin.sports.modules.dashboard.standings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // One stateless instance is shared by every caller and created when InstanceHolder is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StandingsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StandingsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
