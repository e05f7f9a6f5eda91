/*
 * Builds BaseballLineupActivityViewModel instances for Dagger from a SavedStateHandle provider and
 * an EventRepository provider. get() resolves both on every call and passes them to newInstance,
 * which runs the constructor. create wraps the two providers without calling the factory's
 * constructor directly.
 */
package dalvilin.sports.modules.event.game.lineup;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.EventRepository;

public final class BaseballLineupActivityViewModel_Factory implements Factory<BaseballLineupActivityViewModel> {
  private final Provider<SavedStateHandle> stateProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public BaseballLineupActivityViewModel_Factory(Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.stateProvider = stateProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public BaseballLineupActivityViewModel get() {
    // The state handle is resolved before the repository, matching the constructor's parameter
    // order.
    return newInstance(stateProvider.get(), eventRepositoryProvider.get());
  }

  public static BaseballLineupActivityViewModel_Factory create(
      Provider<SavedStateHandle> stateProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new BaseballLineupActivityViewModel_Factory(stateProvider, eventRepositoryProvider);
  }

  /**
   * Parameters are in constructor order. Callers that already hold a SavedStateHandle and a
   * repository can call this directly instead of going through providers.
   */
  public static BaseballLineupActivityViewModel newInstance(SavedStateHandle state,
      EventRepository eventRepository) {
    return new BaseballLineupActivityViewModel(state, eventRepository);
  }
}
