/*
 * Hands the LeadersPageViewModel key from KeyModule.provide to the graph. The value passes a null
 * check that throws if the module returns null, and get simply delegates to the static provide.
 */
package dalvilin.sports.modules.dashboard.leaders;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * The holder idiom yields one lazily created instance, and class initialization guarantees it is
   * built once.
   */
  public static LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LeadersPageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LeadersPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
