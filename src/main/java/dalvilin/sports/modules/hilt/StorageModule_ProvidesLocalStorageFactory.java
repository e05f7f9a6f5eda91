/*
 * Supplies LocalStorage from the Application. Unlike the network factories, it holds a specific
 * StorageModule object and calls providesLocalStorage on that instance rather than on a shared
 * INSTANCE.
 */
package dalvilin.sports.modules.hilt;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalvilin.sports.storage.LocalStorage;

public final class StorageModule_ProvidesLocalStorageFactory implements Factory<LocalStorage> {
  /**
   * The module is fixed at construction and reused for every get(), while the Application is
   * fetched from its provider on each call.
   */
  private final StorageModule module;

  private final Provider<Application> applicationProvider;

  public StorageModule_ProvidesLocalStorageFactory(StorageModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalStorage get() {
    // The stored module and a freshly obtained Application are passed to the static method, so
    // both paths share one code route.
    return providesLocalStorage(module, applicationProvider.get());
  }

  public static StorageModule_ProvidesLocalStorageFactory create(StorageModule module,
      Provider<Application> applicationProvider) {
    return new StorageModule_ProvidesLocalStorageFactory(module, applicationProvider);
  }

  public static LocalStorage providesLocalStorage(StorageModule instance, Application application) {
    // This calls the instance method on whichever module is passed in; a null return throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLocalStorage(application));
  }
}
