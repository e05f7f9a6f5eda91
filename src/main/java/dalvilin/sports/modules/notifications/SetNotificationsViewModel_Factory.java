/*
 * Builds SetNotificationsViewModel instances for Dagger. The three providers are stored at
 * construction, and each get() asks them for an Application, a LocalStorage and a
 * NotificationRepository, in that order, then passes the values to newInstance, which calls the
 * view model's constructor with the same argument order. create is a static way to build the
 * factory, and newInstance takes dependencies that have already been resolved.
 */
package dalvilin.sports.modules.notifications;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.NotificationRepository;

public final class SetNotificationsViewModel_Factory implements Factory<SetNotificationsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public SetNotificationsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public SetNotificationsViewModel get() {
    // Every call queries all three providers again and constructs a new view model, so this
    // factory caches nothing; whether the storage or repository is shared depends on how its
    // provider is bound.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), notificationRepositoryProvider.get());
  }

  public static SetNotificationsViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    // create does no more than call the constructor, so the two ways of building the factory
    // behave the same.
    return new SetNotificationsViewModel_Factory(applicationProvider, localStorageProvider, notificationRepositoryProvider);
  }

  public static SetNotificationsViewModel newInstance(Application application,
      LocalStorage localStorage, NotificationRepository notificationRepository) {
    return new SetNotificationsViewModel(application, localStorage, notificationRepository);
  }
}
