/*
 * Builds a WebService from the Application by calling NetworkModule.INSTANCE.provideWebService.
 * The result is null-checked before it is returned.
 */
package dalvilin.sports.modules.hilt;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;

public final class NetworkModule_ProvideWebServiceFactory implements Factory<WebService> {
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideWebServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebService get() {
    // Nothing is stored here, so each call fetches the Application and runs the module method
    // again.
    return provideWebService(applicationProvider.get());
  }

  public static NetworkModule_ProvideWebServiceFactory create(
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideWebServiceFactory(applicationProvider);
  }

  public static WebService provideWebService(Application application) {
    // A null result becomes a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWebService(application));
  }
}
