/*
 * Registers BoxingOddsPageViewModel with Hilt under its fully qualified class name: KeyModule adds
 * the name to a set of keys, and BindsModule maps the same name to the view model.
 */
package dalvilin.sports.modules.dashboard.boxingodds;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BoxingOddsPageViewModel_HiltModules {
  private BoxingOddsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the string from KeyModule are the same text, which links the two entries.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.boxingodds.BoxingOddsPageViewModel")
    public abstract ViewModel binds(BoxingOddsPageViewModel vm);
  }
}
