/*
 * Provides the RootViewModel key string to Dagger as a Factory. get() delegates to the static
 * provide(), which wraps KeyModule.provide() in checkNotNullFromProvides so that a null result
 * fails on the spot. create() hands out one shared instance.
 */
package dalvilin.sports.modules.root;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RootViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created the first time create() loads this holder and is reused after that.
   */
  private static final class InstanceHolder {
    private static final RootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RootViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
