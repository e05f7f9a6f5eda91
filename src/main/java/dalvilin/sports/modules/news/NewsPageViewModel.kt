/*
 * Loads news for a league, a page at a time, or a team's news in one request, and holds it as
 * Compose state with refresh and load-more flags. Callers set leagueId and optionally teamId, then
 * call resetNews. refreshNews and loadMoreNewsItems reuse loadNews with different offsets, and
 * loadNews cancels any earlier request. Native ads are loaded separately into adsItems for
 * non-premium users, and getNewsItemUrl builds the web page for a tapped item.
 */
package dalvilin.sports.modules.news

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dalvilin.sports.R
import dalvilin.sports.storage.LocalStorage
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportslib.repositories.LeagueRepository
import dalvilin.sportslib.repositories.TeamRepository

/**
 * Rows asked for per league news page.
 */
private const val PAGE_SIZE = 20

/**
 * Exactly one of the three roles applies per state: loading, an error message, or the items.
 */
data class NewsUiState(val loading: Boolean = false, val error: String? = null, val items: List<NewsItem> = listOf())

@HiltViewModel
class NewsPageViewModel @Inject constructor(
    private val application: Application,
    private val localStorage: LocalStorage,
    private val leagueRepository: LeagueRepository,
    private val teamRepository: TeamRepository
) : ViewModel() {

    /**
     * Must be set before the first load; the default 0 is sent to the server as is.
     */
    var leagueId = 0

    /** Set for a team's news, which comes whole; otherwise the league's, a page at a time. */
    var teamId: Int? = null

    var uiState by mutableStateOf(NewsUiState())
        private set

    var isRefreshing by mutableStateOf(false)
        private set

    /** The loaded ads, in the order of their slots. */
    val adsItems = mutableStateListOf<NativeAd>()

    val isPremium: Boolean
        get() = localStorage.isPremium

    /**
     * The latest news request. loadNews cancels it, and loadMoreNewsItems checks it to avoid
     * overlapping pages.
     */
    private var job: Job? = null

    /**
     * A full restart: it shows Loading, drops every ad so the slots are refilled, and loads from
     * offset 0.
     */
    fun resetNews() {
        uiState = NewsUiState(loading = true)
        adsItems.clear()
        loadNews(0)
    }

    /**
     * Unlike resetNews, this keeps the current items and ads visible until the new first page
     * replaces them.
     */
    fun refreshNews() {
        isRefreshing = true
        loadNews(0)
    }

    fun loadMoreNewsItems() {
        // The offset is the number of items shown, so with 40 items it asks for items 40 to 59. It
        // is ignored while a request runs.
        if (job?.isActive != true) loadNews(uiState.items.size)
    }

    private fun loadNews(offset: Int) {
        // Snapshots both properties so the coroutine uses the values from call time even if a
        // caller changes them afterwards.
        val leagueId = leagueId
        val teamId = teamId
        job?.cancel()
        job = viewModelScope.launch {
            uiState = try {
                val items = withContext(Dispatchers.IO) {
                    if (teamId != null) teamRepository.getTeamNews(teamId) else leagueRepository.getNews(leagueId, offset, PAGE_SIZE)
                }
                // A later page is appended to the current items. Offset 0 replaces them, which
                // also clears loading and error.
                NewsUiState(items = if (offset > 0) uiState.items + items else items)
            } catch (e: Exception) {
                // A failed later page leaves the state untouched. A failed first page shows only
                // the error, with no items.
                if (offset > 0) uiState else NewsUiState(error = e.toString())
            }
            // Cleared whether the load succeeded or failed.
            isRefreshing = false
        }
    }

    /** Asks for the ad of the next empty slot; it joins adsItems once it loads. */
    fun loadNewAdFor(index: Int) {
        // Premium users get no ads. An index below the count means that slot is filled: with 2
        // ads, index 1 returns here and index 2 starts a request.
        if (isPremium || index < adsItems.size) return
        AdLoader.Builder(application, application.getString(R.string.native_ad_unit_id))
            .forNativeAd { ad -> adsItems.add(ad) }
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    fun getNewsItemUrl(item: NewsItem, isDarkTheme: Boolean): String {
        // Team news and league news use different pages, and the team page needs teamID before the
        // shared query parameters.
        val page = if (teamId != null) "TeamNewsItem.aspx?teamID=$teamId&" else "NewsItem.aspx?"
        // Both pages share the same query: the item and league IDs, the platform, whether to show
        // an ad (0 for premium), and the theme.
        return "${application.getString(R.string.webBaseURL)}/${page}newsItemID=${item.NewsItemID}&leagueID=$leagueId&platform=Android" +
            "&displayAd=${if (isPremium) 0 else 1}&theme=${if (isDarkTheme) "dark" else "light"}"
    }
}
