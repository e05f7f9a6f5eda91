/*
 * Builds PlayoffGamesViewModel objects for a Dagger graph. The event repository provider and the
 * SavedStateHandle provider are kept as fields. On each get(), both providers are asked for a
 * value and the results go to newInstance, which calls the constructor. create() is the static way
 * to wrap the providers, and newInstance builds a view model directly from values the caller
 * already holds.
 */
package dalvilin.sports.modules.playoff.games;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sportslib.repositories.EventRepository;

public final class PlayoffGamesViewModel_Factory implements Factory<PlayoffGamesViewModel> {
  private final Provider<EventRepository> eventRepositoryProvider;

  /**
   * The handle is obtained anew from this provider on every get(), so the view model receives
   * whatever handle the provider currently supplies.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public PlayoffGamesViewModel_Factory(Provider<EventRepository> eventRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.eventRepositoryProvider = eventRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PlayoffGamesViewModel get() {
    // The repository comes first and the handle second, matching the order the constructor takes.
    return newInstance(eventRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PlayoffGamesViewModel_Factory create(
      Provider<EventRepository> eventRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PlayoffGamesViewModel_Factory(eventRepositoryProvider, savedStateHandleProvider);
  }

  public static PlayoffGamesViewModel newInstance(EventRepository eventRepository,
      SavedStateHandle savedStateHandle) {
    return new PlayoffGamesViewModel(eventRepository, savedStateHandle);
  }
}
