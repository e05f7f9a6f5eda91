/*
 * Registers SetNotificationsViewModel with Hilt through two Dagger modules: BindsModule puts the
 * view model into a ViewModel map under a string key, and KeyModule adds that same string to a set
 * of keys.
 */
package dalvilin.sports.modules.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SetNotificationsViewModel_HiltModules {
  private SetNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match KeyModule.provide exactly, and both equal the view model's fully
     * qualified class name; a Hilt ViewModel factory uses that name to pair a requested class with
     * its map entry.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.notifications.SetNotificationsViewModel")
    public abstract ViewModel binds(SetNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.notifications.SetNotificationsViewModel";
    }
  }
}
