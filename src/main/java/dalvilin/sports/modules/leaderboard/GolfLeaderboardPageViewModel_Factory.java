/*
 * Produces GolfLeaderboardPageViewModel instances whose only dependency is a LeagueRepository. get
 * asks the stored provider for a repository on each call and passes it to newInstance, and create
 * offers a static way to build the factory from a provider.
 */
package dalvilin.sports.modules.leaderboard;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.LeagueRepository;

public final class GolfLeaderboardPageViewModel_Factory implements Factory<GolfLeaderboardPageViewModel> {
  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public GolfLeaderboardPageViewModel_Factory(
      Provider<LeagueRepository> leagueRepositoryProvider) {
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public GolfLeaderboardPageViewModel get() {
    // Each call builds a fresh view model; this factory caches nothing.
    return newInstance(leagueRepositoryProvider.get());
  }

  public static GolfLeaderboardPageViewModel_Factory create(
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new GolfLeaderboardPageViewModel_Factory(leagueRepositoryProvider);
  }

  public static GolfLeaderboardPageViewModel newInstance(LeagueRepository leagueRepository) {
    return new GolfLeaderboardPageViewModel(leagueRepository);
  }
}
