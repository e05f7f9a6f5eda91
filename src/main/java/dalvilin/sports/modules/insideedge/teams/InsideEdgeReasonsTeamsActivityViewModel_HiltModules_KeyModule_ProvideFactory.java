/*
 * Wraps KeyModule.provide for the teams view model as a Dagger Factory of String. A single factory
 * instance lives in a nested holder, and both get and the static provide pass the name through a
 * non-null check before returning it.
 */
package dalvilin.sports.modules.insideedge.teams;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Returns the same object on every call, so all callers share one stateless factory.
   */
  public static InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InsideEdgeReasonsTeamsActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InsideEdgeReasonsTeamsActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
