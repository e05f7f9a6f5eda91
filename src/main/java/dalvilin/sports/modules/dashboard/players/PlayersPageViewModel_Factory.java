/*
 * Builds PlayersPageViewModel objects from three providers: local storage, PlayerRepository and
 * TeamRepository. The graph obtains the factory through create. Each get resolves all three
 * providers and passes the values to newInstance, which calls the constructor. Because get asks
 * the providers again on every call, sharing of repositories between view models comes from
 * provider scoping, not from this class.
 */
package dalvilin.sports.modules.dashboard.players;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.PlayerRepository;
import dalvilin.sportslib.repositories.TeamRepository;

public final class PlayersPageViewModel_Factory implements Factory<PlayersPageViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<PlayerRepository> playerRepositoryProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  /**
   * Holds the providers unresolved, so constructing the factory never triggers dependency
   * creation.
   */
  public PlayersPageViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  @Override
  public PlayersPageViewModel get() {
    // The order local storage, players, teams must match newInstance and the constructor; two
    // calls produce two distinct view models.
    return newInstance(localStorageProvider.get(), playerRepositoryProvider.get(), teamRepositoryProvider.get());
  }

  public static PlayersPageViewModel_Factory create(Provider<LocalStorage> localStorageProvider,
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    return new PlayersPageViewModel_Factory(localStorageProvider, playerRepositoryProvider, teamRepositoryProvider);
  }

  /**
   * Usable on its own with ready-made dependencies, bypassing providers entirely.
   */
  public static PlayersPageViewModel newInstance(LocalStorage localStorage,
      PlayerRepository playerRepository, TeamRepository teamRepository) {
    return new PlayersPageViewModel(localStorage, playerRepository, teamRepository);
  }
}
