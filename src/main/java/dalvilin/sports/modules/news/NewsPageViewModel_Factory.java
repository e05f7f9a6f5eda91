/*
 * Builds NewsPageViewModel objects from four dependencies: the Application, LocalStorage, a
 * LeagueRepository and a TeamRepository. The factory keeps one provider per dependency, and get
 * pulls a value from each, in constructor order, before calling newInstance. The static create
 * mirrors the constructor, and newInstance lets code supply already resolved values directly.
 */
package dalvilin.sports.modules.news;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.LeagueRepository;
import dalvilin.sportslib.repositories.TeamRepository;

public final class NewsPageViewModel_Factory implements Factory<NewsPageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<LeagueRepository> leagueRepositoryProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  /**
   * The providers are stored as given and none is resolved until get runs, so constructing the
   * factory does no dependency lookups.
   */
  public NewsPageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.leagueRepositoryProvider = leagueRepositoryProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  @Override
  public NewsPageViewModel get() {
    // Order matters: the values are passed by position as application, storage, league repository
    // and team repository, which matches the view model constructor's parameter list.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), leagueRepositoryProvider.get(), teamRepositoryProvider.get());
  }

  public static NewsPageViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<LeagueRepository> leagueRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    return new NewsPageViewModel_Factory(applicationProvider, localStorageProvider, leagueRepositoryProvider, teamRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, so it can be used where all four objects are already in hand.
   */
  public static NewsPageViewModel newInstance(Application application, LocalStorage localStorage,
      LeagueRepository leagueRepository, TeamRepository teamRepository) {
    return new NewsPageViewModel(application, localStorage, leagueRepository, teamRepository);
  }
}
