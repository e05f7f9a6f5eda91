/*
 * Produces a UserRepository from a WebService obtained through its provider. The work is delegated
 * to NetworkModule.INSTANCE.provideUserRepository, and a null result is refused.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.UserRepository;

public final class NetworkModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideUserRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public UserRepository get() {
    // There is no caching in the factory, so every get() reaches the provider and the module
    // again.
    return provideUserRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideUserRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideUserRepositoryFactory(webServiceProvider);
  }

  public static UserRepository provideUserRepository(WebService webService) {
    // The module's result is wrapped so that null ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserRepository(webService));
  }
}
