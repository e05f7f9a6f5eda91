/*
 * Builds an EventRepository for dependency injection from two WebService instances, one passed as
 * the web service and one as the IP service. get() takes both from their providers on each call
 * and hands them to provideEventRepository. That method delegates to NetworkModule.INSTANCE and
 * rejects a null result.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.EventRepository;

public final class NetworkModule_ProvideEventRepositoryFactory implements Factory<EventRepository> {
  /**
   * Both providers have the same type, so only their order in the constructor and in create()
   * tells them apart; swapping the arguments still compiles but swaps the two services.
   */
  private final Provider<WebService> webServiceProvider;

  private final Provider<WebService> ipServiceProvider;

  public NetworkModule_ProvideEventRepositoryFactory(Provider<WebService> webServiceProvider,
      Provider<WebService> ipServiceProvider) {
    this.webServiceProvider = webServiceProvider;
    this.ipServiceProvider = ipServiceProvider;
  }

  @Override
  public EventRepository get() {
    return provideEventRepository(webServiceProvider.get(), ipServiceProvider.get());
  }

  public static NetworkModule_ProvideEventRepositoryFactory create(
      Provider<WebService> webServiceProvider, Provider<WebService> ipServiceProvider) {
    return new NetworkModule_ProvideEventRepositoryFactory(webServiceProvider, ipServiceProvider);
  }

  public static EventRepository provideEventRepository(WebService webService, WebService ipService) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEventRepository(webService, ipService));
  }
}
