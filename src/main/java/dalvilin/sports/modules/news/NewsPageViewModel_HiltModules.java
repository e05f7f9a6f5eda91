/*
 * Hooks NewsPageViewModel into Hilt. BindsModule contributes it to a map of ViewModel keyed by its
 * qualified class name, and KeyModule contributes that same name to a set of String keys.
 */
package dalvilin.sports.modules.news;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsPageViewModel_HiltModules {
  private NewsPageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string returned by KeyModule.provide below, so the set entry
     * and the map entry match.
     */
    @Binds
    @IntoMap
    @StringKey("dalvilin.sports.modules.news.NewsPageViewModel")
    public abstract ViewModel binds(NewsPageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "dalvilin.sports.modules.news.NewsPageViewModel";
    }
  }
}
