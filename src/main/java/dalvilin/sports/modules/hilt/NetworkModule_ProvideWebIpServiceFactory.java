/*
 * Creates a WebService from the Application through NetworkModule.INSTANCE.provideWebIpService.
 * Its output type is the same as that of the WebService factory; only the module method called
 * differs.
 */
package dalvilin.sports.modules.hilt;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sportsdata.network.WebService;

public final class NetworkModule_ProvideWebIpServiceFactory implements Factory<WebService> {
  private final Provider<Application> applicationProvider;

  public NetworkModule_ProvideWebIpServiceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebService get() {
    // The Application is taken from the provider each time, and the module method runs on every
    // call.
    return provideWebIpService(applicationProvider.get());
  }

  public static NetworkModule_ProvideWebIpServiceFactory create(
      Provider<Application> applicationProvider) {
    return new NetworkModule_ProvideWebIpServiceFactory(applicationProvider);
  }

  public static WebService provideWebIpService(Application application) {
    // This throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWebIpService(application));
  }
}
