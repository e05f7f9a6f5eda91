/*
 * Registers GameActivityViewModel under its fully qualified class name: BindsModule puts it into a
 * map of ViewModel bindings under that string key, and KeyModule adds the same string to a set of
 * strings.
 */
package dalvilin.sports.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GameActivityViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private GameActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.viewmodels.GameActivityViewModel")
    public abstract ViewModel binds(GameActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.viewmodels.GameActivityViewModel";
    }
  }
}
