/*
 * Dagger factory for the view model's key string: get() and provide() both return KeyModule's
 * name, checked to be non-null.
 */
package dalvilin.sports.modules.dashboard.alerts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance serves all callers; it is created when the
    // holder class first loads.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AlertsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AlertsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
