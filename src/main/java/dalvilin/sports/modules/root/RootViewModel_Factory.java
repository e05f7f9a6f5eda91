/*
 * Builds RootViewModel objects for a Dagger graph from four providers: application, local storage,
 * league repository and user repository. The providers are stored at construction and are queried
 * only when get() runs. get() passes their values in that order to newInstance, which calls the
 * constructor. create() is the static way to wrap the providers, and newInstance suits callers
 * that already hold all four dependencies.
 */
package dalvilin.sports.modules.root;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.LeagueRepository;
import dalvilin.sportslib.repositories.UserRepository;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<LeagueRepository> leagueRepositoryProvider;

  /**
   * Like the other three providers, this one is asked again on every get(), so the same instance
   * is shared only if the provider itself is scoped.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public RootViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.leagueRepositoryProvider = leagueRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RootViewModel get() {
    // The league repository comes before the user repository here.
    // StartupActivityViewModel_Factory uses the opposite order, so copying argument lists between
    // the two factories would swap the repositories.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), leagueRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static RootViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RootViewModel_Factory(applicationProvider, localStorageProvider, leagueRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds the view model straight from the given values without consulting any provider.
   */
  public static RootViewModel newInstance(Application application, LocalStorage localStorage,
      LeagueRepository leagueRepository, UserRepository userRepository) {
    return new RootViewModel(application, localStorage, leagueRepository, userRepository);
  }
}
