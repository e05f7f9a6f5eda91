/*
 * Registers LeagueSchedulePageViewModel with Hilt through two Dagger modules. KeyModule adds the
 * class's fully qualified name to a set of strings, and BindsModule maps that same name to the
 * view model, typed as ViewModel.
 */
package dalvilin.sports.modules.dashboard.schedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LeagueSchedulePageViewModel_HiltModules {
  private LeagueSchedulePageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule, so the set entry and the map entry name
      // the same class.
      return "dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.schedule.LeagueSchedulePageViewModel")
    public abstract ViewModel binds(LeagueSchedulePageViewModel vm);
  }
}
