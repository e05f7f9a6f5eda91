/*
 * Builds AlertsPageViewModel for Dagger from three providers: the application, local storage and
 * the notification repository. The providers are stored as they are and resolved only inside
 * get(), so every call asks each provider again and builds a new view model.
 */
package dalvilin.sports.modules.dashboard.alerts;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.NotificationRepository;

public final class AlertsPageViewModel_Factory implements Factory<AlertsPageViewModel> {
  /**
   * Whether a provider returns one shared object or a new one each time depends on the binding
   * behind it.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public AlertsPageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public AlertsPageViewModel get() {
    // Values are passed in the constructor's order: application, storage, repository.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), notificationRepositoryProvider.get());
  }

  /**
   * create wraps the providers in a new factory. newInstance skips the providers and takes ready
   * values, and get() itself goes through it.
   */
  public static AlertsPageViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new AlertsPageViewModel_Factory(applicationProvider, localStorageProvider, notificationRepositoryProvider);
  }

  public static AlertsPageViewModel newInstance(Application application, LocalStorage localStorage,
      NotificationRepository notificationRepository) {
    return new AlertsPageViewModel(application, localStorage, notificationRepository);
  }
}
