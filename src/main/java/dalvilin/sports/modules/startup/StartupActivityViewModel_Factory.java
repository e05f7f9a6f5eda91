/*
 * Builds StartupActivityViewModel objects for a Dagger graph from four providers: application,
 * local storage, user repository and league repository. The providers are kept as fields and are
 * asked for values only when get() runs. get() feeds those values to newInstance, which calls the
 * constructor. create() wraps the providers in a new factory, and newInstance lets a caller pass
 * the four dependencies in directly.
 */
package dalvilin.sports.modules.startup;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.LeagueRepository;
import dalvilin.sportslib.repositories.UserRepository;

public final class StartupActivityViewModel_Factory implements Factory<StartupActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Each of the four providers is queried again on every get() call rather than once when the
   * factory is built.
   */
  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public StartupActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public StartupActivityViewModel get() {
    // The user repository comes before the league repository, the reverse of
    // RootViewModel_Factory, so the two repositories must not be swapped when editing either list.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), userRepositoryProvider.get(), leagueRepositoryProvider.get());
  }

  public static StartupActivityViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<LocalStorage> localStorageProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new StartupActivityViewModel_Factory(applicationProvider, localStorageProvider, userRepositoryProvider, leagueRepositoryProvider);
  }

  /**
   * No provider is involved here; the arguments go straight to the constructor in the same order.
   */
  public static StartupActivityViewModel newInstance(Application application,
      LocalStorage localStorage, UserRepository userRepository, LeagueRepository leagueRepository) {
    return new StartupActivityViewModel(application, localStorage, userRepository, leagueRepository);
  }
}
