/*
 * Registers RootViewModel with Hilt through two Dagger modules keyed by one fully qualified class
 * name string. KeyModule puts the name into a set of strings. BindsModule maps that same string to
 * the view model in a ViewModel map, so both literals must stay equal.
 */
package dalvilin.sports.modules.root;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RootViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation; the class only groups the modules.
   */
  private RootViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.root.RootViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.root.RootViewModel")
    public abstract ViewModel binds(RootViewModel vm);
  }
}
