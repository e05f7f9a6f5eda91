/*
 * Builds TeamPageViewModel from three providers. get asks each provider at call time and returns a
 * new ViewModel on every call; create only wraps the providers, and newInstance calls the
 * constructor directly.
 */
package dalvilin.sports.modules.team;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportslib.repositories.TeamRepository;

public final class TeamPageViewModel_Factory implements Factory<TeamPageViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<TeamRepository> teamRepositoryProvider;

  public TeamPageViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.localStorageProvider = localStorageProvider;
    this.teamRepositoryProvider = teamRepositoryProvider;
  }

  @Override
  public TeamPageViewModel get() {
    // Arguments go in constructor order: saved state, storage, then repository.
    return newInstance(savedStateHandleProvider.get(), localStorageProvider.get(), teamRepositoryProvider.get());
  }

  public static TeamPageViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<TeamRepository> teamRepositoryProvider) {
    // Each create call builds a new factory; nothing is cached here.
    return new TeamPageViewModel_Factory(savedStateHandleProvider, localStorageProvider, teamRepositoryProvider);
  }

  public static TeamPageViewModel newInstance(SavedStateHandle savedStateHandle, LocalStorage localStorage,
      TeamRepository teamRepository) {
    // Callers that already hold the three dependencies skip the providers entirely.
    return new TeamPageViewModel(savedStateHandle, localStorage, teamRepository);
  }
}
