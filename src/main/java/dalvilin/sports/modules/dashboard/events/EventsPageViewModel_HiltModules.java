/*
 * Registers EventsPageViewModel under its fully qualified class name in two multibindings.
 * BindsModule adds the instance to a string-keyed map of ViewModel, and KeyModule adds the same
 * string to a set of keys. The two strings must match exactly for a lookup by key to find the map
 * entry.
 */
package dalvilin.sports.modules.dashboard.events;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EventsPageViewModel_HiltModules {
  private EventsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.dashboard.events.EventsPageViewModel")
    public abstract ViewModel binds(EventsPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.dashboard.events.EventsPageViewModel";
    }
  }
}
