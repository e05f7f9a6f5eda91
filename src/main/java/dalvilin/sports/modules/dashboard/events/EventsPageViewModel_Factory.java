/*
 * Builds EventsPageViewModel objects for the dependency graph. The graph calls create with five
 * providers and keeps the factory. Each call to get then pulls one value from every provider and
 * passes them to newInstance, which runs the constructor. This factory caches nothing, so whether
 * two view models share a repository depends only on how each provider is scoped. newInstance can
 * also be called directly with ready objects, which skips the providers.
 */
package dalvilin.sports.modules.dashboard.events;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.EventRepository;
import dalvilin.sportslib.repositories.TeamRepository;
import dalvilin.sportslib.repositories.ToutRepository;

public final class EventsPageViewModel_Factory implements Factory<EventsPageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  private final Provider<ToutRepository> toutRepositoryProvider;

  /**
   * Only stores the providers; no dependency is resolved until get runs, so a missing binding
   * shows up at get time rather than here.
   */
  public EventsPageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<ToutRepository> toutRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
    this.toutRepositoryProvider = toutRepositoryProvider;
  }

  @Override
  public EventsPageViewModel get() {
    // Arguments follow the constructor's order: application, local storage, EventRepository,
    // TeamRepository, ToutRepository. Each provider is asked once per call, so two get calls yield
    // two separate view models.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), eventRepositoryProvider.get(), teamRepositoryProvider.get(), toutRepositoryProvider.get());
  }

  public static EventsPageViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<LocalStorage> localStorageProvider,
      Provider<EventRepository> eventRepositoryProvider,
      Provider<TeamRepository> teamRepositoryProvider,
      Provider<ToutRepository> toutRepositoryProvider) {
    return new EventsPageViewModel_Factory(applicationProvider, localStorageProvider, eventRepositoryProvider, teamRepositoryProvider, toutRepositoryProvider);
  }

  /**
   * Reordering or adding constructor parameters requires matching changes here, in get and in the
   * fields.
   */
  public static EventsPageViewModel newInstance(Application application,
      LocalStorage localStorage, EventRepository eventRepository, TeamRepository teamRepository,
      ToutRepository toutRepository) {
    return new EventsPageViewModel(application, localStorage, eventRepository, teamRepository, toutRepository);
  }
}
