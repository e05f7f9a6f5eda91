/*
 * Builds StandingsPageViewModel instances for Dagger from four providers, one per constructor
 * argument: the Application, LocalStorage, StandingsRepository and LeagueRepository. get()
 * resolves all four on each call and passes them to newInstance, which invokes the constructor.
 * create wraps the providers without calling the factory's constructor directly.
 */
package dalvilin.sports.modules.dashboard.standings;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.repositories.StandingsRepository;
import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.LeagueRepository;

public final class StandingsPageViewModel_Factory implements Factory<StandingsPageViewModel> {
  /**
   * Providers are stored instead of resolved values, so nothing is fetched until get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<StandingsRepository> standingsRepositoryProvider;

  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public StandingsPageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<StandingsRepository> standingsRepositoryProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.standingsRepositoryProvider = standingsRepositoryProvider;
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public StandingsPageViewModel get() {
    // Providers are resolved left to right in constructor order, so an exception from an earlier
    // provider means the later ones are never asked.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), standingsRepositoryProvider.get(), leagueRepositoryProvider.get());
  }

  public static StandingsPageViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<LocalStorage> localStorageProvider,
      Provider<StandingsRepository> standingsRepositoryProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new StandingsPageViewModel_Factory(applicationProvider, localStorageProvider, standingsRepositoryProvider, leagueRepositoryProvider);
  }

  /**
   * Argument order must follow the view model's constructor. Callers that already hold all four
   * dependencies can call this directly and skip the providers.
   */
  public static StandingsPageViewModel newInstance(Application application,
      LocalStorage localStorage, StandingsRepository standingsRepository,
      LeagueRepository leagueRepository) {
    return new StandingsPageViewModel(application, localStorage, standingsRepository, leagueRepository);
  }
}
