/*
 * Delivers the key string from KeyModule.provide to Dagger as a Factory, with one factory instance
 * shared by all callers.
 */
package dalvilin.sports.modules.notifications.tout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised lazily on first access, so repeated create() calls return the
    // same stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null; the constant string
    // here is never null.
    return Preconditions.checkNotNullFromProvides(ToutNotificationsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ToutNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
