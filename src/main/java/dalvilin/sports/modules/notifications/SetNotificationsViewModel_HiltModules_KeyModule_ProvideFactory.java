/*
 * Exposes the key string from KeyModule.provide to Dagger as a Factory and hands out one shared
 * factory instance.
 */
package dalvilin.sports.modules.notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, and InstanceHolder is initialised on first access, so every
    // create() call returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if a @Provides method returns null; the literal returned
    // here is never null.
    return Preconditions.checkNotNullFromProvides(SetNotificationsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SetNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
