/*
 * Provides a StandingsRepository the same way as the other repository factories. The WebService
 * comes from a provider on each get() and goes through
 * NetworkModule.INSTANCE.provideStandingsRepository.
 */
package dalvilin.sports.modules.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sports.repositories.StandingsRepository;
import dalvilin.sportsdata.network.WebService;

/**
 * StandingsRepository comes from dalvilin.sports.repositories, unlike the sportslib
 * repositories beside it, but it is wired the same way from one WebService.
 */
public final class NetworkModule_ProvideStandingsRepositoryFactory implements Factory<StandingsRepository> {
  /**
   * This is the only dependency; it is resolved lazily at each get() rather than in the
   * constructor.
   */
  private final Provider<WebService> webServiceProvider;

  public NetworkModule_ProvideStandingsRepositoryFactory(Provider<WebService> webServiceProvider) {
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public StandingsRepository get() {
    // No instance is kept between calls, so repeated get() calls each invoke the module method
    // again.
    return provideStandingsRepository(webServiceProvider.get());
  }

  public static NetworkModule_ProvideStandingsRepositoryFactory create(
      Provider<WebService> webServiceProvider) {
    return new NetworkModule_ProvideStandingsRepositoryFactory(webServiceProvider);
  }

  public static StandingsRepository provideStandingsRepository(WebService webService) {
    // A null return from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStandingsRepository(webService));
  }
}
