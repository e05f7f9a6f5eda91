/*
 * Registers TeamPageViewModel for Hilt's ViewModel lookup: BindsModule puts the instance into a
 * map keyed by the class's full name, and KeyModule adds that same name to a set of keys. Both
 * strings must match.
 */
package dalvilin.sports.modules.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TeamPageViewModel_HiltModules {
  private TeamPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.team.TeamPageViewModel")
    public abstract ViewModel binds(TeamPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.team.TeamPageViewModel";
    }
  }
}
