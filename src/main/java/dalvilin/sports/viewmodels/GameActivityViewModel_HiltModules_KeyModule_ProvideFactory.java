/*
 * Hands KeyModule's class-name string to Dagger as a Factory. create() returns one shared instance
 * held in InstanceHolder, which the JVM initialises on first use, and provide() passes the string
 * through checkNotNullFromProvides, which throws if it is null.
 */
package dalvilin.sports.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GameActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GameActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GameActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GameActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
