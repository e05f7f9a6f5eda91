/*
 * Serves NewsPageViewModel's key string through a Factory of String, delegating to
 * KeyModule.provide and checking the result for null. The factory itself is a lazily created
 * singleton held in a nested class.
 */
package dalvilin.sports.modules.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    // Delegates to the static provide, so the instance and static calls give the same string.
    return provide();
  }

  public static NewsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
