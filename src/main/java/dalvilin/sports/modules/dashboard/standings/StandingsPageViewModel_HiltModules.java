/*
 * Registers StandingsPageViewModel with Hilt through two Dagger modules. KeyModule contributes the
 * class's fully qualified name to a string set, and BindsModule binds the view model as a
 * ViewModel under that same name in a map.
 */
package dalvilin.sports.modules.dashboard.standings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StandingsPageViewModel_HiltModules {
  private StandingsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule, so both entries refer to the same class.
      return "dalvilin.sports.modules.dashboard.standings.StandingsPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.standings.StandingsPageViewModel")
    public abstract ViewModel binds(StandingsPageViewModel vm);
  }
}
