/*
 * Registers PlayoffGamesViewModel with Hilt through two Dagger modules that share one fully
 * qualified class name string. KeyModule contributes the name to a set of strings. BindsModule
 * stores the view model in a ViewModel map under that same key, so renaming the class means
 * changing both literals together.
 */
package dalvilin.sports.modules.playoff.games;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayoffGamesViewModel_HiltModules {
  /**
   * Not instantiable; the class only holds the two nested modules.
   */
  private PlayoffGamesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.playoff.games.PlayoffGamesViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.playoff.games.PlayoffGamesViewModel")
    public abstract ViewModel binds(PlayoffGamesViewModel vm);
  }
}
