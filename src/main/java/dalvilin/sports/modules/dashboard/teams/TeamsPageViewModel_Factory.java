/*
 * Builds TeamsPageViewModel instances for Dagger from three providers: the Application,
 * LocalStorage and WebService. get() resolves each provider once per call and passes the values to
 * newInstance, which runs the constructor. create offers the same construction from providers as a
 * static call.
 */
package dalvilin.sports.modules.dashboard.teams;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;
import dalvilin.sportsdata.network.WebService;

public final class TeamsPageViewModel_Factory implements Factory<TeamsPageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<WebService> webServiceProvider;

  public TeamsPageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider, Provider<WebService> webServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.localStorageProvider = localStorageProvider;
    this.webServiceProvider = webServiceProvider;
  }

  @Override
  public TeamsPageViewModel get() {
    // A fresh view model is built per call, and each dependency's sharing follows its own
    // provider's scope.
    return newInstance(applicationProvider.get(), localStorageProvider.get(), webServiceProvider.get());
  }

  public static TeamsPageViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<LocalStorage> localStorageProvider, Provider<WebService> webServiceProvider) {
    return new TeamsPageViewModel_Factory(applicationProvider, localStorageProvider, webServiceProvider);
  }

  /**
   * The parameter order matches the view model's constructor. Callers holding the three
   * dependencies can use this directly and skip the providers.
   */
  public static TeamsPageViewModel newInstance(Application application,
      LocalStorage localStorage, WebService webService) {
    return new TeamsPageViewModel(application, localStorage, webService);
  }
}
