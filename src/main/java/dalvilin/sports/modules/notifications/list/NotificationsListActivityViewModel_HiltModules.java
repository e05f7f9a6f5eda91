/*
 * Registers NotificationsListActivityViewModel with Hilt: BindsModule binds it into a ViewModel
 * map under a string key, and KeyModule contributes the same string to a set of keys.
 */
package dalvilin.sports.modules.notifications.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationsListActivityViewModel_HiltModules {
  private NotificationsListActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key equals the view model's fully qualified class name and must match the string in
     * KeyModule.provide, or Hilt cannot pair the key with this binding.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.notifications.list.NotificationsListActivityViewModel")
    public abstract ViewModel binds(NotificationsListActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Dagger calls this static method without creating a KeyModule, which is why the private
     * constructor does not get in the way.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.notifications.list.NotificationsListActivityViewModel";
    }
  }
}
