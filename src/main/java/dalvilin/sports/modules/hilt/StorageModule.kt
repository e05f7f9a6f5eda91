/*
 * Binds LocalStorage in the singleton component, building it once from the Application with
 * LocalStorage.from and handing that same instance to every injection point.
 */
package dalvilin.sports.modules.hilt

import android.app.Application
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import dalvilin.sports.storage.LocalStorage

@Module
@InstallIn(SingletonComponent::class)
class StorageModule {

    @Provides
    @Singleton
    fun providesLocalStorage(application: Application): LocalStorage = LocalStorage.from(application)
}
