/*
 * Exposes the BaseballLineupActivityViewModel key string as a Factory. get() and the static
 * provide() both call KeyModule.provide() and pass the result through
 * Preconditions.checkNotNullFromProvides, which throws on null.
 */
package dalvilin.sports.modules.event.game.lineup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no fields, so one shared instance, created when InstanceHolder is first
    // loaded, serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BaseballLineupActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseballLineupActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
