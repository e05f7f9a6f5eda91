/*
 * Registers PlayerDetailsActivityViewModel with Hilt through two Dagger modules that use the same
 * fully qualified class name string. KeyModule adds that name to a set of strings. BindsModule
 * puts the view model into a ViewModel map under that exact string, so the two literals must stay
 * identical for a lookup by name to reach the binding.
 */
package dalvilin.sports.modules.player.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerDetailsActivityViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated, since it only groups
   * the nested modules.
   */
  private PlayerDetailsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.player.details.PlayerDetailsActivityViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.player.details.PlayerDetailsActivityViewModel")
    public abstract ViewModel binds(PlayerDetailsActivityViewModel vm);
  }
}
