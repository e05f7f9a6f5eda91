/*
 * Wraps KeyModule.provide as a Dagger Factory that returns the list view model's key string, and
 * shares one factory instance.
 */
package dalvilin.sports.modules.notifications.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on first access, so all create() calls return the same
    // stateless factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides rejects a null result from the @Provides method; the constant
    // string here is never null.
    return Preconditions.checkNotNullFromProvides(NotificationsListActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationsListActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
