/*
 * Registers BaseballLineupActivityViewModel with Hilt through two Dagger modules. KeyModule adds
 * the class's fully qualified name to a string set, and BindsModule maps that same name to the
 * view model as a ViewModel.
 */
package dalvilin.sports.modules.event.game.lineup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BaseballLineupActivityViewModel_HiltModules {
  private BaseballLineupActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule, so the set entry and the map entry refer
      // to the same class.
      return "dalvilin.sports.modules.event.game.lineup.BaseballLineupActivityViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.event.game.lineup.BaseballLineupActivityViewModel")
    public abstract ViewModel binds(BaseballLineupActivityViewModel vm);
  }
}
