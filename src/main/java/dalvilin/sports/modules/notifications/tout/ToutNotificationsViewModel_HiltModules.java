/*
 * Registers ToutNotificationsViewModel with Hilt using two Dagger modules: BindsModule binds it
 * into a ViewModel map under a string key, and KeyModule contributes the same string to a key set.
 */
package dalvilin.sports.modules.notifications.tout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ToutNotificationsViewModel_HiltModules {
  private ToutNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key equals the view model's fully qualified class name and must match KeyModule.provide
     * character for character, or Hilt cannot pair the key with this binding.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.notifications.tout.ToutNotificationsViewModel")
    public abstract ViewModel binds(ToutNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // The string is the same one used for the map key in BindsModule.
      return "dalvilin.sports.modules.notifications.tout.ToutNotificationsViewModel";
    }
  }
}
