/*
 * Exposes the KeyModule class name string to Dagger as a Factory. get() delegates to the static
 * provide(), which calls KeyModule.provide() and passes the result through
 * checkNotNullFromProvides. A null therefore fails at once instead of entering the string set.
 * create() always returns one shared instance.
 */
package dalvilin.sports.modules.player.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerDetailsActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when InstanceHolder is first loaded, which happens on the first create()
   * call, and class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerDetailsActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
