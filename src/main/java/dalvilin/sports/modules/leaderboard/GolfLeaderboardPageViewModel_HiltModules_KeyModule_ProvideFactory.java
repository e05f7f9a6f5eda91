/*
 * Exposes the golf leaderboard key string as a Factory of String backed by KeyModule.provide. One
 * instance is created lazily when InstanceHolder is first touched, and every create call returns
 * it.
 */
package dalvilin.sports.modules.leaderboard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws at once if the @Provides method ever returns null.
    return Preconditions.checkNotNullFromProvides(GolfLeaderboardPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GolfLeaderboardPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
