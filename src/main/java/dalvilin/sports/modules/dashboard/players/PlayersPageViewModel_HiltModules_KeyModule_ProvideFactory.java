/*
 * Provides the PlayersPageViewModel key from KeyModule.provide to the graph. A null check wraps
 * the value and throws if the module returns null, and get delegates to the static provide.
 */
package dalvilin.sports.modules.dashboard.players;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The instance is shared and is created lazily through the holder class, whose initialization
   * runs once.
   */
  public static PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayersPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayersPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
