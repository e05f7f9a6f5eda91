/*
 * Makes NotificationSettingsViewModel known to Hilt: BindsModule places it in a ViewModel map
 * under a string key, and KeyModule adds the same key to a set.
 */
package dalvilin.sports.modules.notifications.settings;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationSettingsViewModel_HiltModules {
  private NotificationSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string is the view model's fully qualified class name and must stay identical to the
     * value returned by KeyModule.provide, so that Hilt finds this map entry.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.notifications.settings.NotificationSettingsViewModel")
    public abstract androidx.lifecycle.ViewModel binds(NotificationSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The method is static, so Dagger can call it without an instance of the module.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.notifications.settings.NotificationSettingsViewModel";
    }
  }
}
