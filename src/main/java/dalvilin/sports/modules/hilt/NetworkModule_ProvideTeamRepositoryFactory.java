/*
 * Creates a TeamRepository on request. A WebService from the provider is passed to
 * NetworkModule.INSTANCE.provideTeamRepository, and the result is null-checked.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;
import dalvilin.sportslib.repositories.TeamRepository;

public final class NetworkModule_ProvideTeamRepositoryFactory implements Factory<TeamRepository> {
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideTeamRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public TeamRepository get() {
    // The provider is read anew on each call, and nothing is memoized in this class.
    return provideTeamRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideTeamRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideTeamRepositoryFactory(webServiceProvider);
  }

  public static TeamRepository provideTeamRepository(WebService webService) {
    // This throws a NullPointerException rather than returning a null TeamRepository.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTeamRepository(webService));
  }
}
