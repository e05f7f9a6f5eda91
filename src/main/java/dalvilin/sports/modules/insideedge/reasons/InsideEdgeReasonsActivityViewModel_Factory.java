/*
 * Builds InsideEdgeReasonsActivityViewModel instances for Dagger by pulling a SavedStateHandle and
 * an EventRepository from the two held providers each time get is called. The static create and
 * newInstance methods let callers build the factory, or the view model itself, directly.
 */
package dalvilin.sports.modules.insideedge.reasons;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.EventRepository;

public final class InsideEdgeReasonsActivityViewModel_Factory implements Factory<InsideEdgeReasonsActivityViewModel> {
  /**
   * This provider is queried again on every get call, so each view model receives whatever handle
   * the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public InsideEdgeReasonsActivityViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public InsideEdgeReasonsActivityViewModel get() {
    // Each call builds a new view model, passing the state handle first and then the repository,
    // in constructor order.
    return newInstance(stateProvider.get(), eventRepositoryProvider.get());
  }

  public static InsideEdgeReasonsActivityViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new InsideEdgeReasonsActivityViewModel_Factory(stateProvider, eventRepositoryProvider);
  }

  public static InsideEdgeReasonsActivityViewModel newInstance(SavedStateHandle state,
      EventRepository eventRepository) {
    return new InsideEdgeReasonsActivityViewModel(state, eventRepository);
  }
}
