/*
 * Adds InsideEdgeReasonsTeamsActivityViewModel to Hilt's view model registry. BindsModule maps its
 * fully qualified name to the instance as a ViewModel, and KeyModule contributes the same name to
 * a set of strings. The outer class only groups the two modules, and its private constructor keeps
 * it from being instantiated.
 */
package dalvilin.sports.modules.insideedge.teams;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InsideEdgeReasonsTeamsActivityViewModel_HiltModules {
  private InsideEdgeReasonsTeamsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivityViewModel")
    public abstract ViewModel binds(InsideEdgeReasonsTeamsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same text used as the map key above, which keeps the set entry and the map entry
     * aligned.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivityViewModel";
    }
  }
}
