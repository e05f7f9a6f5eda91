/*
 * Registers AlertsPageViewModel with Hilt under its fully qualified class name: BindsModule adds
 * the view model to a map of ViewModel under that key, and KeyModule adds the same name to a set
 * of keys.
 */
package dalvilin.sports.modules.dashboard.alerts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlertsPageViewModel_HiltModules {
  /**
   * Never instantiated; it only holds the two modules.
   */
  private AlertsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.alerts.AlertsPageViewModel")
    public abstract ViewModel binds(AlertsPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.dashboard.alerts.AlertsPageViewModel";
    }
  }
}
