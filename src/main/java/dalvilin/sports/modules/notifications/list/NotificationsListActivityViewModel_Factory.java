/*
 * Builds NotificationsListActivityViewModel instances for Dagger from four providers stored at
 * construction: LocalStorage, TeamRepository, PlayerRepository and ToutRepository. get() resolves
 * each provider in that order and hands the results to newInstance, which passes them positionally
 * to the view model's constructor. create does no more than call the public constructor, and
 * newInstance can be called directly when the four dependencies are already at hand.
 */
package dalvilin.sports.modules.notifications.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.PlayerRepository;
import dalvilin.sportslib.repositories.TeamRepository;
import dalvilin.sportslib.repositories.ToutRepository;

public final class NotificationsListActivityViewModel_Factory implements Factory<NotificationsListActivityViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<PlayerRepository> playerRepositoryProvider;

  private final Provider<ToutRepository> toutRepositoryProvider;

  public NotificationsListActivityViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<ToutRepository> toutRepositoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
    this.toutRepositoryProvider = toutRepositoryProvider;
  }

  @Override
  public NotificationsListActivityViewModel get() {
    // Each call builds a new view model and asks every provider again, so any reuse of the storage
    // or repositories comes from their own bindings and not from this factory.
    return newInstance(localStorageProvider.get(), teamRepositoryProvider.get(), playerRepositoryProvider.get(), toutRepositoryProvider.get());
  }

  public static NotificationsListActivityViewModel_Factory create(
      Provider<LocalStorage> localStorageProvider, Provider<TeamRepository> teamRepositoryProvider,
      Provider<PlayerRepository> playerRepositoryProvider,
      Provider<ToutRepository> toutRepositoryProvider) {
    return new NotificationsListActivityViewModel_Factory(localStorageProvider, teamRepositoryProvider, playerRepositoryProvider, toutRepositoryProvider);
  }

  /**
   * The parameter order here follows the view model's constructor; if that constructor changes,
   * this method and get() must change with it.
   */
  public static NotificationsListActivityViewModel newInstance(LocalStorage localStorage,
      TeamRepository teamRepository, PlayerRepository playerRepository,
      ToutRepository toutRepository) {
    return new NotificationsListActivityViewModel(localStorage, teamRepository, playerRepository, toutRepository);
  }
}
