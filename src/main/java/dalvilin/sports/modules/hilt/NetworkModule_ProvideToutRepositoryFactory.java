/*
 * Supplies a ToutRepository by taking a WebService from its provider and passing it to
 * NetworkModule.INSTANCE.provideToutRepository, with the result checked for null.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.ToutRepository;

public final class NetworkModule_ProvideToutRepositoryFactory implements Factory<ToutRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideToutRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public ToutRepository get() {
    // Each call resolves the WebService again and asks the module again; this class caches
    // nothing.
    return provideToutRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideToutRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideToutRepositoryFactory(webServiceProvider);
  }

  public static ToutRepository provideToutRepository(WebService webService) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideToutRepository(webService));
  }
}
