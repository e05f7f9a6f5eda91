/*
 * Supplies a LeagueRepository on demand. get() obtains a WebService from its provider and passes
 * it to provideLeagueRepository, which asks NetworkModule.INSTANCE for the repository.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.LeagueRepository;

public final class NetworkModule_ProvideLeagueRepositoryFactory implements Factory<LeagueRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideLeagueRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public LeagueRepository get() {
    // Nothing is cached here, so each call fetches the WebService again and asks the module for a
    // fresh result.
    return provideLeagueRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideLeagueRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideLeagueRepositoryFactory(webServiceProvider);
  }

  public static LeagueRepository provideLeagueRepository(WebService webService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLeagueRepository(webService));
  }
}
