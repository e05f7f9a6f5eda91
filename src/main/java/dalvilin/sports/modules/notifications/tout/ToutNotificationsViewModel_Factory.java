/*
 * Builds ToutNotificationsViewModel instances for Dagger from stored LocalStorage and
 * NotificationRepository providers. Each get() resolves both providers and passes the values, in
 * the same order, through newInstance to the view model's constructor. create is a static
 * alternative to the constructor, and newInstance serves callers that already hold the
 * dependencies.
 */
package dalvilin.sports.modules.notifications.tout;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.NotificationRepository;

public final class ToutNotificationsViewModel_Factory implements Factory<ToutNotificationsViewModel> {
  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public ToutNotificationsViewModel_Factory(Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.localStorageProvider = localStorageProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public ToutNotificationsViewModel get() {
    // Nothing is cached here: each call resolves both providers again and returns a new view
    // model, so any sharing of the storage or repository comes from their own bindings.
    return newInstance(localStorageProvider.get(), notificationRepositoryProvider.get());
  }

  public static ToutNotificationsViewModel_Factory create(
      Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new ToutNotificationsViewModel_Factory(localStorageProvider, notificationRepositoryProvider);
  }

  public static ToutNotificationsViewModel newInstance(LocalStorage localStorage,
      NotificationRepository notificationRepository) {
    // The parameters map one-to-one and in order onto the constructor, so a change to that
    // constructor must be matched here and in get().
    return new ToutNotificationsViewModel(localStorage, notificationRepository);
  }
}
