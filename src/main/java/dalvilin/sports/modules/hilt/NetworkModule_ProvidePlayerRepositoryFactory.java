/*
 * Supplies a PlayerRepository by routing a WebService from its provider through
 * NetworkModule.INSTANCE.providePlayerRepository, with a null check on the result.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.PlayerRepository;

public final class NetworkModule_ProvidePlayerRepositoryFactory implements Factory<PlayerRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvidePlayerRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public PlayerRepository get() {
    // Each get() repeats the whole chain, provider lookup and module call, with no stored
    // instance.
    return providePlayerRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvidePlayerRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvidePlayerRepositoryFactory(webServiceProvider);
  }

  public static PlayerRepository providePlayerRepository(WebService webService) {
    // This fails with a NullPointerException when the module yields null, so callers never receive
    // a null repository.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlayerRepository(webService));
  }
}
