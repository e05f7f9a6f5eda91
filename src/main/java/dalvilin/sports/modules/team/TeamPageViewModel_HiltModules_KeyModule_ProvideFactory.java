/*
 * Supplies the ViewModel key string; it holds no state, so every create call returns one shared
 * instance from InstanceHolder.
 */
package dalvilin.sports.modules.team;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TeamPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, so no null key reaches the set.
    return Preconditions.checkNotNullFromProvides(TeamPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TeamPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
