/*
 * Dagger factory for the key string: get() and provide() both return KeyModule's class name after
 * a non-null check.
 */
package dalvilin.sports.modules.dashboard.boxingodds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one shared instance, built when the holder class first loads,
    // serves every call.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BoxingOddsPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoxingOddsPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
