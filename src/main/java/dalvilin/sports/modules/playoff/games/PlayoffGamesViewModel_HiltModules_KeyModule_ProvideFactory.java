/*
 * Hands the KeyModule class name string to Dagger as a Factory. get() and the static provide()
 * both end in KeyModule.provide(), whose result goes through checkNotNullFromProvides so that a
 * null fails immediately. create() returns the single instance from InstanceHolder.
 */
package dalvilin.sports.modules.playoff.games;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayoffGamesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loading this holder, on the first create() call, builds INSTANCE once, and every later call
   * reuses it.
   */
  private static final class InstanceHolder {
    private static final PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayoffGamesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
