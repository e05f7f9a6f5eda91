/*
 * Loads the notifications already sent to the current user as soon as the ViewModel is created and
 * exposes them as Compose state. Loading starts, then Success or Error follows, and a non-empty
 * fetch triggers a server-side delete. The app ID (read through Functions.getMetaStringValue under
 * "appID") and the stored user UID are captured once at construction and used for every repository
 * call. The class also builds links to the web news-item page for the device's time zone, ad
 * setting and theme.
 */
package dalvilin.sports.modules.dashboard.alerts

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.R
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.SentNotification
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sportslib.repositories.NotificationRepository

@HiltViewModel
class AlertsPageViewModel @Inject constructor(
    private val application: Application,
    private val localStorage: LocalStorage,
    internal val notificationRepository: NotificationRepository
) : ViewModel() {

    internal val appId: String = Functions.getMetaStringValue(application, "appID")
    internal val userUID: String = localStorage.userUID

    /**
     * Starts as Loading; only this class assigns it, and Compose readers recompose on each change.
     */
    var notifications by mutableStateOf<Resource<List<SentNotification>>>(Resource.Loading())
        private set

    init {
        loadNotifications()
    }

    private fun loadNotifications() {
        viewModelScope.launch {
            // Any exception from the fetch becomes Error, with "Unknown error" when the exception
            // has no message. deleteNotifications swallows its own failures, so a failed delete
            // still publishes Success.
            notifications = try {
                val result = withContext(Dispatchers.IO) {
                    notificationRepository.getSentNotifications(appId, userUID)
                }
                // Once fetched, the sent notifications are cleared on the server
                if (result.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        deleteNotifications()
                    }
                }
                Resource.Success(result)
            } catch (ex: Exception) {
                Resource.Error(ex.message ?: "Unknown error")
            }
        }
    }

    suspend fun deleteNotifications() {
        try {
            notificationRepository.deleteSentNotifications(appId, userUID)
            // A shown list is emptied too; while the first fetch runs, its own result is published.
            if (notifications is Resource.Success) notifications = Resource.Success(emptyList())
        } catch (ex: Exception) {
            // Failures are ignored
        }
    }

    fun generateNewsItemURL(newsItemId: Int, leagueId: Int, teamId: Int, isDarkTheme: Boolean): String {
        val baseUrl = application.getString(R.string.webBaseURL)
        val timeZone = TimeZone.getDefault()
        // Current offset from UTC in minutes, daylight saving included: UTC+2 gives 7,200,000 ms /
        // 60 / 1000 = 120, and zones west of UTC are negative, e.g. -300.
        val tzOffset = Date().time.let { timeZone.getOffset(it) / 60 / 1000 }
        val timeZoneId = timeZone.getDisplayName(false, TimeZone.LONG, Locale.getDefault())
        return buildString {
            append(baseUrl)
            append("/TeamNewsItem.aspx")
            append("?newsItemID=$newsItemId")
            append("&leagueID=$leagueId")
            append("&teamID=$teamId")
            append("&platform=Android")
            append("&timeZone=${URLEncoder.encode(timeZoneId, "UTF-8")}")
            append("&timeZoneOffset=$tzOffset")
            // Premium users get displayAd=0; everyone else gets 1.
            append("&displayAd=${if (localStorage.isPremium) 0 else 1}")
            append("&theme=${if (isDarkTheme) "dark" else "light"}")
        }
    }
}
