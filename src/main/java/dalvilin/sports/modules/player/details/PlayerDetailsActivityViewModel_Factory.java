/*
 * Builds PlayerDetailsActivityViewModel objects for a Dagger graph. The three providers are stored
 * when the factory is made and are asked for values only inside get(). get() then hands the
 * application, local storage and player repository, in that order, to newInstance, which calls the
 * constructor directly. create() wraps the providers in a new factory, and newInstance also serves
 * callers that already hold the three dependencies.
 */
package dalvilin.sports.modules.player.details;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.PlayerRepository;

public final class PlayerDetailsActivityViewModel_Factory implements Factory<PlayerDetailsActivityViewModel> {
  /**
   * Each provider is queried again on every get() call, so whether a dependency is shared depends
   * on how its provider is scoped.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<PlayerRepository> playerRepositoryProvider;

  public PlayerDetailsActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<PlayerRepository> playerRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.playerRepositoryProvider = playerRepositoryProvider;
  }

  @Override
  public PlayerDetailsActivityViewModel get() {
    // The argument order must match newInstance and the constructor: application, then local
    // storage, then player repository.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), playerRepositoryProvider.get());
  }

  public static PlayerDetailsActivityViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<LocalStorage> localStorageProvider,
      Provider<PlayerRepository> playerRepositoryProvider) {
    return new PlayerDetailsActivityViewModel_Factory(applicationProvider, localStorageProvider, playerRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so no Dagger lookup happens here.
   */
  public static PlayerDetailsActivityViewModel newInstance(Application application,
      LocalStorage localStorage, PlayerRepository playerRepository) {
    return new PlayerDetailsActivityViewModel(application, localStorage, playerRepository);
  }
}
