/*
 * Shows one player's stats schedule as a web page inside a WebView, choosing what to request from
 * the league and the player's position group. onCreate reads the player and league from the intent
 * and sets up the WebView client. It then builds either category tabs, whose selection calls
 * loadStats with a category, or a Compose month selector, which calls loadStats with a month.
 * loadStats hides the WebView and loads the page URL; the client shows the WebView again when the
 * page finishes. Links tapped in the page never load in place: they go to custom tabs or to
 * GameActivity.
 */
package dalvilin.sports.modules.player.stats

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

import java.util.Locale

import dalvilin.sports.R
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.databinding.ActivityPlayerStatsScheduleBinding
import dalvilin.sports.modules.common.MonthSelectorMenu
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.ApplicationUtils as SportsApplicationUtils
import dalvilin.sportslib.utils.UIUtils as SportsUIUtils

class PlayerStatsScheduleActivity : AppCompatActivity() {

    /**
     * Being obtained through viewModels(), this keeps selectedDate across configuration changes;
     * the month selector reads and writes it.
     */
    private val viewModel: PlayerStatsViewModel by viewModels()
    lateinit var  league: League
    private lateinit var binding: ActivityPlayerStatsScheduleBinding
    private lateinit var player: Player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerStatsScheduleBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The "playerID" extra carries a whole Player parcel, not an id; the !! makes a launch
        // without it crash here.
        player = intent.getParcelableExtra("playerID")!!
        val leagueID = intent.getIntExtra("leagueID", 0)
        league = SportsApplicationUtils.getLeagueById(LocalStorage.from(this).leagues, leagueID)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = String.format("%s %s", player.firstName, player.lastName)

        val webSettings: WebSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true

        binding.webView.webViewClient = object: WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Only the progress bar is shown here; the WebView stays hidden from loadStats
                // until onPageFinished.
                binding.progressBar.visibility = VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This is the only place that makes the WebView visible again after loadStats hid
                // it.
                binding.webView.visibility = VISIBLE
                binding.progressBar.visibility = GONE
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Only the progress bar is hidden here; the WebView's visibility is left to
                // onPageFinished.
                binding.progressBar.visibility = GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Both overloads route to handleUri, so old and new API levels treat links the
                // same way.
                return handleUri(request.url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return handleUri(Uri.parse(url))
            }

            // Web and ad links open in custom tabs, luno links open the game; nothing loads in place.
            private fun handleUri(uri: Uri): Boolean {
                val url = uri.toString()
                // Any valid web URL goes to a custom tab. The other branches handle only non-web
                // URIs: luno, then the two ad hosts.
                if (URLUtil.isValidUrl(uri.toString())) {
                    SportsUIUtils.sendLinkToCustomTabs(this@PlayerStatsScheduleActivity, url)
                } else {
                    if (uri.scheme == "luno") {
                        // For example, a luno URI with gameID=42 opens GameActivity with game 42;
                        // without that parameter nothing happens.
                        uri.getQueryParameter("gameID")?.let {
                            displayGame(it.toInt())
                        }
                    } else if (uri.host?.lowercase() == "c.admob.com") {
                        SportsUIUtils.sendLinkToCustomTabs(this@PlayerStatsScheduleActivity, url)
                    } else if (uri.host?.lowercase() == "doubleclick.net" &&
                            uri.lastPathSegment?.lowercase() == "aclk") {
                        SportsUIUtils.sendLinkToCustomTabs(this@PlayerStatsScheduleActivity, url)
                    }
                }
                // Returning true for every URI stops the WebView from navigating itself, so URIs
                // that match no branch are dropped.
                return true
            }
        }

        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)!!
        // The listener is registered before any tab is added. TabLayout selects the first tab
        // added, so that addTab already fires onTabSelected and loads position 0.
        tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {

            override fun onTabSelected(tab: Tab) {
               // The tab position, not its label, is sent as the category. In group 2 rushing is
               // sent as 0 and receiving as 1, the same numbers as passing and rushing in group 1.
               loadStats(0, tab.position)
            }

            // Empty, so reselecting a tab does not reload the page.
            override fun onTabUnselected(tab: Tab) {
            }

            override fun onTabReselected(tab: Tab) {
            }
        })

        // Leagues 2, 3 and 12 get category tabs or a single season view; every other league gets
        // the month selector.
        when (league.LeagueID) {
            2, 3, 12 -> {
                when (player.PositionGroup) {
                    1 -> {
                        tabLayout.visibility = VISIBLE

                        val passingTab = tabLayout.newTab().setText("passing")
                        val rushingTab = tabLayout.newTab().setText("rushing")
                        tabLayout.addTab(passingTab)
                        tabLayout.addTab(rushingTab)
                        passingTab.select()
                    }
                    2 -> {
                        tabLayout.visibility = VISIBLE

                        val rushingTab = tabLayout.newTab().setText("rushing")
                        val receivingTab = tabLayout.newTab().setText("receiving")
                        tabLayout.addTab(rushingTab)
                        tabLayout.addTab(receivingTab)
                        rushingTab.select()
                    }
                    3 -> {
                        tabLayout.visibility = VISIBLE

                        val rushingTab = tabLayout.newTab().setText("rushing")
                        val receivingTab = tabLayout.newTab().setText("receiving")
                        tabLayout.addTab(rushingTab)
                        tabLayout.addTab(receivingTab)
                        // Adding rushingTab already selected it and loaded category 0, so this
                        // select loads a second time with category 1.
                        receivingTab.select()
                    }
                    else -> {
                        // For other position groups there are no tabs: the header shows the season
                        // and one load runs with month 0 and category 0.
                        val headerLabel = findViewById<TextView>(R.id.tvHeader)!!
                        headerLabel.visibility = VISIBLE
                        headerLabel.text = String.format("%s stats", league.DefaultSeason)

                        loadStats(0, 0)
                    }
                }
            }
            else -> {
                binding.monthSelectorView.setContent {
                    AppTheme {
                        val months = viewModel.initMonthsArray(league)

                        // remember keeps this state across recompositions, seeded from the view
                        // model so a recreated activity starts at the month chosen before.
                        val selectedDate = remember {
                            mutableStateOf(viewModel.selectedDate)
                        }
                        MonthSelectorMenu(months = months, selectedDate = selectedDate.value) {
                            // A pick updates both the local state and the view model, then loads
                            // that month with category 0.
                            selectedDate.value = it
                            viewModel.selectedDate = selectedDate.value
                            loadStats(selectedDate.value.monthOfYear, 0)
                        }
                        // This call sits in the composable body, so it runs on the first
                        // composition and again whenever this block recomposes.
                        loadStats(selectedDate.value.monthOfYear, 0)
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Month 0 is passed by the tab and header paths. The WebView is hidden until onPageFinished of
     * the new load.
     */
    fun loadStats(month: Int, statCategory: Int) {
        binding.webView.visibility = GONE

        // Locale.US keeps the %d digits ASCII on any device locale. For example, month 3 and
        // category 0 for a non-premium user in dark theme give
        // "...&month=3&statCategory=0&platform=Android&displayAd=1&interactive=1&theme=dark".
        val url = String.format(
                Locale.US,
                "%s/PlayerStatsSchedule.aspx?leagueID=%d&playerID=%d&season=%s&month=%d&statCategory=%d&platform=Android&displayAd=%d&interactive=1&theme=%s",
                getString(R.string.webBaseURL),
                league.LeagueID,
                player.playerId,
                league.DefaultSeason,
                month,
                statCategory,
                if (!LocalStorage.from(this).isPremium) 1 else 0,
                if (SportsUIUtils.isMaterialDarkTheme(this)) "dark" else "light",
        )
        binding.webView.loadUrl(url)
    }

    private fun displayGame(gameID: Int) {
        // The id comes from the gameID query parameter of a luno link handled in handleUri.
        val intent = Intent(this, GameActivity::class.java)
        intent.putExtra("gameID", gameID)

        startActivity(intent)
    }
}
