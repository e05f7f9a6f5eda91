/*
 * Creates GameActivityViewModel for Dagger. It keeps one Provider per constructor argument, and
 * each get() asks the application, LocalStorage and EventRepository providers for values in that
 * order and passes them to newInstance(), so every call returns a new view model. create() only
 * wraps the providers, and newInstance() is the plain constructor call for callers that already
 * hold the three values.
 */
package dalvilin.sports.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.EventRepository;

public final class GameActivityViewModel_Factory implements Factory<GameActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<EventRepository> eventRepositoryProvider;

  public GameActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public GameActivityViewModel get() {
    return newInstance(applicationProvider.get(), localStorageProvider.get(), eventRepositoryProvider.get());
  }

  public static GameActivityViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<EventRepository> eventRepositoryProvider) {
    return new GameActivityViewModel_Factory(applicationProvider, localStorageProvider, eventRepositoryProvider);
  }

  public static GameActivityViewModel newInstance(Application application, LocalStorage localStorage,
      EventRepository eventRepository) {
    return new GameActivityViewModel(application, localStorage, eventRepository);
  }
}
