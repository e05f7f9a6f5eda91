package dalvilin.sports

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import java.net.BindException
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.modules.hilt.NetworkModule_ProvideLeagueRepositoryFactory
import dalvilin.sports.modules.hilt.NetworkModule_ProvideUserRepositoryFactory
import dalvilin.sports.modules.hilt.NetworkModule_ProvideWebServiceFactory
import dalvilin.sports.storage.LocalStorage
import dalvilin.stubs.DataServer

/**
 * Starts the data server stand-in on the port of the app's base URL settings, once per JVM; while
 * another test run holds the port, it waits for it.
 */
class DataServerRule : ExternalResource() {
    public override fun before() {
        if (System.getProperty("dataServer") != null) return
        val end = System.currentTimeMillis() + 15 * 60_000
        while (true) {
            try {
                DataServer.start(8089, Paths.get("stubs/data"))
                System.setProperty("dataServer", "started")
                return
            } catch (e: BindException) {
                if (System.currentTimeMillis() > end) throw e
                Thread.sleep(1000)
            }
        }
    }
}

/**
 * Starts the stand-in and stores the user and its leagues as the launcher does, with [leagueId]
 * first among the active leagues, so that the dashboard opens on it.
 */
class DashboardRule(private val leagueId: Int) : ExternalResource() {
    override fun before() {
        DataServerRule().before()
        val application = ApplicationProvider.getApplicationContext<Application>()
        val storage = LocalStorage.from(application)
        val webService = NetworkModule_ProvideWebServiceFactory.create { application }
        runBlocking {
            storage.setUserUID(NetworkModule_ProvideUserRepositoryFactory.create(webService).get().registerUser("sports"))
            val leagues = NetworkModule_ProvideLeagueRepositoryFactory.create(webService).get().getLeagues("sports")
            storage.setLeagues(leagues)
            storage.setSelectedLeagues(listOf(leagueId) + leagues.map { it.LeagueID }.filter { it != leagueId })
        }
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Runs the main looper until [condition] holds, for results that views and LiveData show. */
fun waitOnMainLooper(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun View.findText(text: String): View? =
    if (this is TextView && this.text == text) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findText(text) }
