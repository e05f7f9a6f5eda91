package dalvilin.sports.modules.dashboard.alerts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.hilt.NetworkModule
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.network.Resource

@RunWith(RobolectricTestRunner::class)
class AlertsPageViewModelTest {
    @get:Rule
    val dashboard = DashboardRule(leagueId = 2)

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val storage = LocalStorage.from(application)
    private val repository = NetworkModule.provideNotificationRepository(NetworkModule.provideWebService(application))

    private fun alerts(model: AlertsPageViewModel, until: (List<Int>) -> Boolean): List<Int> {
        val deadline = System.currentTimeMillis() + 10_000
        var ids: List<Int>? = null
        while ((ids == null || !until(ids)) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            ids = (model.notifications as? Resource.Success)?.data?.map { it.GameID + it.NewsItemID }
        }
        return ids!!
    }

    @Test
    fun receivedAlertsAreListedThenClearedOnTheServerAndOnClearAll() {
        runBlocking { repository.addTeamNotification("sports", storage.userUID, 1001, 3, null, null, null, null) }
        val model = AlertsPageViewModel(application, storage, repository)
        assertTrue(alerts(model) { it.isNotEmpty() }.isNotEmpty())
        assertTrue(runBlocking { repository.getSentNotifications("sports", storage.userUID) }.isEmpty())
        runBlocking { model.deleteNotifications() }
        model.loadNotifications()
        assertEquals(emptyList<Int>(), alerts(model) { it.isEmpty() })
    }
}
