/*
 * Registers TeamsPageViewModel with Hilt using two Dagger modules. KeyModule puts the class's
 * fully qualified name into a string set, and BindsModule maps that same name to the view model as
 * a ViewModel.
 */
package dalvilin.sports.modules.dashboard.teams;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TeamsPageViewModel_HiltModules {
  private TeamsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept identical to the @StringKey in BindsModule, so the set and map entries stay paired.
      return "dalvilin.sports.modules.dashboard.teams.TeamsPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.teams.TeamsPageViewModel")
    public abstract ViewModel binds(TeamsPageViewModel vm);
  }
}
