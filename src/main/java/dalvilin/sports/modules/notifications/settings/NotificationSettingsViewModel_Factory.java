/*
 * Builds NotificationSettingsViewModel instances for Dagger from stored LocalStorage and
 * TeamRepository providers. get() resolves both providers, storage first, and passes them through
 * newInstance to the constructor; create builds the factory, and newInstance accepts dependencies
 * that have already been resolved.
 */
package dalvilin.sports.modules.notifications.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.TeamRepository;

public final class NotificationSettingsViewModel_Factory implements Factory<NotificationSettingsViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  public NotificationSettingsViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  @Override
  public NotificationSettingsViewModel get() {
    // A new view model is constructed on every call, and both providers are queried each time, so
    // whether the storage or repository is shared depends on their bindings.
    return newInstance(localStorageProvider.get(), teamRepositoryProvider.get());
  }

  public static NotificationSettingsViewModel_Factory create(
      Provider<LocalStorage> localStorageProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    return new NotificationSettingsViewModel_Factory(localStorageProvider, teamRepositoryProvider);
  }

  public static NotificationSettingsViewModel newInstance(LocalStorage localStorage,
      TeamRepository teamRepository) {
    // The arguments go to the constructor in the same order as the parameters here, so a change to
    // that constructor must be mirrored in this method and in get().
    return new NotificationSettingsViewModel(localStorage, teamRepository);
  }
}
