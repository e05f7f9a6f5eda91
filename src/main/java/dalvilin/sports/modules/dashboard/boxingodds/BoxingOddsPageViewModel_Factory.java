/*
 * Builds BoxingOddsPageViewModel for Dagger. The league repository provider is kept and read in
 * each get(), so every call yields a new view model.
 */
package dalvilin.sports.modules.dashboard.boxingodds;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.LeagueRepository;

public final class BoxingOddsPageViewModel_Factory implements Factory<BoxingOddsPageViewModel> {
  private final Provider<LeagueRepository> leagueRepositoryProvider;

  public BoxingOddsPageViewModel_Factory(Provider<LeagueRepository> leagueRepositoryProvider) {
    this.leagueRepositoryProvider = leagueRepositoryProvider;
  }

  @Override
  public BoxingOddsPageViewModel get() {
    return newInstance(leagueRepositoryProvider.get());
  }

  public static BoxingOddsPageViewModel_Factory create(
      Provider<LeagueRepository> leagueRepositoryProvider) {
    return new BoxingOddsPageViewModel_Factory(leagueRepositoryProvider);
  }

  /**
   * Builds the view model from a ready repository without a provider; get() uses it too.
   */
  public static BoxingOddsPageViewModel newInstance(LeagueRepository leagueRepository) {
    return new BoxingOddsPageViewModel(leagueRepository);
  }
}
