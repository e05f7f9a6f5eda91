/*
 * Builds LeadersPageViewModel objects from two providers, local storage and LeagueRepository.
 * create wraps the providers in a factory, and get asks each for a value and hands the pair to
 * newInstance, which runs the constructor. The factory keeps no instance of its own.
 */
package dalvilin.sports.modules.dashboard.leaders;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.LeagueRepository;

public final class LeadersPageViewModel_Factory implements Factory<LeadersPageViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public LeadersPageViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public LeadersPageViewModel get() {
    // The order is local storage first, then the league repository, matching the constructor; each
    // call returns a new view model.
    return newInstance(localStorageProvider.get(), leagueRepositoryProvider.get());
  }

  public static LeadersPageViewModel_Factory create(Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new LeadersPageViewModel_Factory(localStorageProvider, leagueRepositoryProvider);
  }

  /**
   * Lets callers build the view model from objects they already hold, without going through
   * providers.
   */
  public static LeadersPageViewModel newInstance(LocalStorage localStorage,
      LeagueRepository leagueRepository) {
    return new LeadersPageViewModel(localStorage, leagueRepository);
  }
}
