/*
 * Creates InsideEdgeReasonsTeamsActivityViewModel objects for Dagger. Each get call reads a
 * SavedStateHandle and an EventRepository from the stored providers and hands them to newInstance.
 * The static create wraps two providers in a new factory, while newInstance skips the providers
 * and calls the constructor with values the caller already has.
 */
package dalvilin.sports.modules.insideedge.teams;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.EventRepository;

public final class InsideEdgeReasonsTeamsActivityViewModel_Factory implements Factory<InsideEdgeReasonsTeamsActivityViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  /**
   * Stored alongside stateProvider and left unresolved until get runs, so building the factory
   * does no lookups.
   */
  private final Provider<EventRepository> eventRepositoryProvider;

  public InsideEdgeReasonsTeamsActivityViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public InsideEdgeReasonsTeamsActivityViewModel get() {
    // Calls get once on each provider per view model; whether the same repository object is reused
    // depends on how that provider is bound.
    return newInstance(stateProvider.get(), eventRepositoryProvider.get());
  }

  public static InsideEdgeReasonsTeamsActivityViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new InsideEdgeReasonsTeamsActivityViewModel_Factory(stateProvider, eventRepositoryProvider);
  }

  public static InsideEdgeReasonsTeamsActivityViewModel newInstance(SavedStateHandle state,
      EventRepository eventRepository) {
    return new InsideEdgeReasonsTeamsActivityViewModel(state, eventRepository);
  }
}
