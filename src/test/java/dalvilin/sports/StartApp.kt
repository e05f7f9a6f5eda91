package dalvilin.sports

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.startup.StartupActivity

/**
 * The start command (README): runs the launcher against the stand-in until it opens the
 * dashboard, then writes the dashboard's screen to target/screen.png and its text to the console.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @get:Rule(order = 0)
    val dataServer = DataServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val application = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(StartupActivity::class.java)
        compose.waitUntil(10_000) { application.peekNextStartedActivity() != null }
        val dashboard = ActivityScenario.launch<RootActivity>(application.nextStartedActivity)
        // The pages load over the network: let them settle before taking the picture.
        repeat(10) {
            compose.waitForIdle()
            Thread.sleep(200)
        }
        dashboard.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println(compose.onAllNodes(isRoot()).printToString())
        println("Screen written to target/screen.png")
    }
}
