/*
 * Registers InsideEdgeReasonsActivityViewModel with Hilt's view model lookup in two halves.
 * BindsModule adds the instance to a String-keyed map of ViewModel, and KeyModule adds the same
 * name to a set of keys.
 */
package dalvilin.sports.modules.insideedge.reasons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class InsideEdgeReasonsActivityViewModel_HiltModules {
  private InsideEdgeReasonsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key equals the string KeyModule contributes, so both collections name this view
     * model the same way.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivityViewModel")
    public abstract ViewModel binds(InsideEdgeReasonsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivityViewModel";
    }
  }
}
