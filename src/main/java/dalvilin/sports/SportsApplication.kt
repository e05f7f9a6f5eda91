package dalvilin.sports

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager
import dalvilin.sports.modules.hilt.AppComponent
import dalvilin.sports.storage.LocalStorage

@HiltAndroidApp
class SportsApplication : Application(), GeneratedComponentManager<Any> {
    val component: AppComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(LocalStorage.from(this).nightMode)
    }

    override fun generatedComponent(): Any = component
}
