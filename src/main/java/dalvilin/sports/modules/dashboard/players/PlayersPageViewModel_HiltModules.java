/*
 * Places PlayersPageViewModel into a map of ViewModel keyed by its fully qualified class name
 * (BindsModule), and places that same name into a set of keys (KeyModule). The key string must
 * stay identical in both places for lookups to resolve.
 */
package dalvilin.sports.modules.dashboard.players;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayersPageViewModel_HiltModules {
  private PlayersPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.players.PlayersPageViewModel")
    public abstract ViewModel binds(PlayersPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.dashboard.players.PlayersPageViewModel";
    }
  }
}
