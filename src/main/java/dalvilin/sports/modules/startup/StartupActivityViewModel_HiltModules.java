/*
 * Registers StartupActivityViewModel with Hilt through two Dagger modules that use the same fully
 * qualified class name string. KeyModule adds that name to a set of strings. BindsModule stores
 * the view model in a ViewModel map under the identical key, so renaming the class requires
 * changing both literals to keep them matched.
 */
package dalvilin.sports.modules.startup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StartupActivityViewModel_HiltModules {
  /**
   * This holder is never instantiated; it only groups the nested modules.
   */
  private StartupActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.startup.StartupActivityViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.startup.StartupActivityViewModel")
    public abstract ViewModel binds(StartupActivityViewModel vm);
  }
}
