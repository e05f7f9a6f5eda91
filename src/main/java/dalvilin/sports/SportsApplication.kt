package dalvilin.sports

import android.app.Application
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager
import dalvilin.sports.modules.hilt.AppComponent

@HiltAndroidApp
class SportsApplication : Application(), GeneratedComponentManager<Any> {
    val component: AppComponent by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component
}
