/*
 * Builds LeagueSchedulePageViewModel instances for Dagger. get() pulls a LeagueRepository from the
 * stored provider and hands it to newInstance, which runs the constructor. create wraps a provider
 * without calling the factory's constructor directly.
 */
package dalvilin.sports.modules.dashboard.schedule;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.LeagueRepository;

public final class LeagueSchedulePageViewModel_Factory implements Factory<LeagueSchedulePageViewModel> {
  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public LeagueSchedulePageViewModel_Factory(Provider<LeagueRepository> leagueRepositoryProvider) {
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public LeagueSchedulePageViewModel get() {
    // The provider is asked again on every call, so whether two view models share one repository
    // depends on that provider's scope.
    return newInstance(leagueRepositoryProvider.get());
  }

  public static LeagueSchedulePageViewModel_Factory create(
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new LeagueSchedulePageViewModel_Factory(leagueRepositoryProvider);
  }

  /**
   * Callers that already hold a repository can use this directly and skip the provider.
   */
  public static LeagueSchedulePageViewModel newInstance(LeagueRepository leagueRepository) {
    return new LeagueSchedulePageViewModel(leagueRepository);
  }
}
