/*
 * Builds PlayerRankingsPageViewModel objects from a single PlayerRepository provider. create wraps
 * that provider, and get resolves it on every call and passes the repository to newInstance, which
 * runs the constructor.
 */
package dalvilin.sports.modules.dashboard.rankings;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.PlayerRepository;

public final class PlayerRankingsPageViewModel_Factory implements Factory<PlayerRankingsPageViewModel> {
  private final Provider<PlayerRepository> playerRepositoryProvider;

  public PlayerRankingsPageViewModel_Factory(
      Provider<PlayerRepository> playerRepositoryProvider) {
    this.playerRepositoryProvider = playerRepositoryProvider;
  }

  @Override
  public PlayerRankingsPageViewModel get() {
    // Each call gives a new view model; whether the repository is shared depends on its provider's
    // scope.
    return newInstance(playerRepositoryProvider.get());
  }

  public static PlayerRankingsPageViewModel_Factory create(
      Provider<PlayerRepository> playerRepositoryProvider) {
    return new PlayerRankingsPageViewModel_Factory(playerRepositoryProvider);
  }

  /**
   * Builds the view model directly from a repository already in hand.
   */
  public static PlayerRankingsPageViewModel newInstance(PlayerRepository playerRepository) {
    return new PlayerRankingsPageViewModel(playerRepository);
  }
}
