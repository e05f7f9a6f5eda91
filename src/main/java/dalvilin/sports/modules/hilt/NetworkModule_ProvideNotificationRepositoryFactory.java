/*
 * Produces a NotificationRepository from a single WebService. get() pulls the service from the
 * provider, and the static provideNotificationRepository forwards it to NetworkModule.INSTANCE.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.NotificationRepository;

public final class NetworkModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideNotificationRepositoryFactory(
      Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    // The provider is consulted on every call rather than once at construction.
    return provideNotificationRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideNotificationRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideNotificationRepositoryFactory(webServiceProvider);
  }

  /**
   * This can be called with a WebService already in hand, without building the factory; a null
   * from the module becomes a NullPointerException instead of being injected.
   */
  public static NotificationRepository provideNotificationRepository(WebService webService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNotificationRepository(webService));
  }
}
