/*
 * Shows one game's header and tabbed detail pages from the view model's game resource. onCreate
 * hands the intent extras to setGame and observes game; each Success redraws the header through
 * setupUI and posts one delayed loadGame call through refreshHandler while the status is 2 or 4.
 * onStop cancels that pending call and stores the current tab and tab count in the view model, and
 * setupUI compares them to restore the selection. The options menu reads the latest game from the
 * LiveData value, so the menu is invalidated after each load and after a favorite toggle.
 */
package dalvilin.sports.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import kotlin.math.ceil

import dalvilin.sports.R
import dalvilin.sports.adapter.GamePagerAdapter
import dalvilin.sports.databinding.ActivityGameBinding
import dalvilin.sports.modules.root.RootActivity
import dalvilin.sports.modules.team.TeamActivity
import dalvilin.sports.viewmodels.GameActivityViewModel
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.utils.UIUtils

/**
 * Screen for a single game. It implements the app-bar offset listener, registered in onStart and
 * removed in onStop, with an empty handler.
 */
@AndroidEntryPoint
class GameActivity : Hilt_GameActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * Assigned in onCreate; every other method that touches the views relies on onCreate having
     * run first.
     */
    private lateinit var binding: ActivityGameBinding
    private val viewModel: GameActivityViewModel by viewModels()
    /**
     * Bound to the main looper, so posted reloads run on the UI thread. Each post is preceded by
     * removeCallbacksAndMessages(null), so at most one reload waits at a time.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // Read once when the screen is created; a later change in the view model does not reach
        // this flag.
        binding.root.keepScreenOn = viewModel.keepScreenOn

        setSupportActionBar(binding.toolbar)
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is cleared because the team names, scores and period are drawn in the
        // binding's own header views.
        supportActionBar?.title = null

        // A missing gameID extra arrives as -1 and a missing EXTRA_EVENT extra arrives as null.
        viewModel.setGame(
            intent.getIntExtra("gameID", -1),
            intent.getStringExtra("EXTRA_EVENT")
        )

        viewModel.game.observe(this) { resource ->
            if (resource is Resource.Loading) {
                binding.progressBar.show()
            } else if (resource is Resource.Success) {
                binding.progressBar.hide()
                // The menu must be rebuilt so onPrepareOptionsMenu sees the new game and shows the
                // favorite and share items.
                invalidateOptionsMenu()
                // Assumes a Success always carries data; a null here throws.
                val game = resource.data!!
                setupUI(game)
                // Rescheduled after every successful load, which keeps reloads repeating while the
                // game stays in status 2 or 4.
                startGameRefreshTimerIfNeeded()
            } else if (resource is Resource.Error) {
                binding.progressBar.hide()
                Toast.makeText(this@GameActivity, "error loading", Toast.LENGTH_LONG).apply {
                    setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    show()
                }
                // A failed load closes the screen instead of leaving an empty header.
                finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onStart() {
        super.onStart()
        binding.appbar.addOnOffsetChangedListener(this)
        // Restarts the reload that onStop cancelled. On the first start the game value has no data
        // yet, so nothing is posted.
        startGameRefreshTimerIfNeeded()
    }

    override fun onStop() {
        super.onStop()
        binding.appbar.removeOnOffsetChangedListener(this)
        // Reloads stop while the screen is hidden and start again in onStart.
        refreshHandler.removeCallbacksAndMessages(null)
        // Runs only once setupUI has attached an adapter, which happens after the first successful
        // load.
        binding.viewPager.adapter?.let { adapter ->
            viewModel.defaultTab = binding.viewPager.currentItem
            viewModel.tabCount = adapter.itemCount
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_game, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Null before the first load; isGameTracked is then called with null.
        val game = viewModel.game.value?.data
        
        if (viewModel.isGameTracked(game)) {
            // Both branches tint with the primary color; only the icon differs, filled for a
            // tracked game and outlined otherwise.
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_star_white_36dp)
            if (drawable != null) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.primary))
                menu?.findItem(R.id.item_favorite)?.icon = drawable
            }
        } else {
            val drawable = ContextCompat.getDrawable(this, R.drawable.ic_star_border_white_36dp)
            if (drawable != null) {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.primary))
                menu?.findItem(R.id.item_favorite)?.icon = drawable
            }
        }

        if (game != null) {
            menu?.findItem(R.id.item_favorite)?.isVisible = true
            menu?.findItem(R.id.item_share)?.isVisible = true
        } else {
            menu?.findItem(R.id.item_favorite)?.isVisible = false
            menu?.findItem(R.id.item_share)?.isVisible = false
        }
        // The calendar item is hidden in every case.
        menu?.findItem(R.id.item_add_calendar)?.isVisible = false

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val game = viewModel.game.value?.data

        return when (item.itemId) {
            R.id.item_share -> {
                // Without a game nothing is shared, but the click still counts as handled.
                if (game != null) {
                    val sharingIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                        putExtra(Intent.EXTRA_TEXT, viewModel.buildShareMessage(game))
                    }
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_match_title)))
                }
                true
            }
            R.id.item_live_scores -> {
                // REORDER_TO_FRONT brings an existing RootActivity instance forward, and this
                // screen then closes.
                val upIntent = Intent(this, RootActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }
                startActivity(upIntent)
                finish()
                true
            }
            R.id.item_favorite -> {
                game?.let {
                    // Each tap adds a new observer to the returned LiveData, tied to this screen's
                    // lifecycle. Only a true result rebuilds the menu; false or null leaves the
                    // icon unchanged.
                    viewModel.toggleGameFavorite(it).observe(this) { isTracked ->
                        if (isTracked == true) invalidateOptionsMenu()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    }

    /**
     * Runs on every Success. Click listeners are replaced each time, but the pager and tabs are
     * built only once, using the game from the first load.
     */
    private fun setupUI(game: Game) {
        setupActionbar()

        // The first name slot holds the home team for soccer and the away team otherwise, so it
        // opens the home team only for soccer. The second slot opens the other team.
        binding.tvTeam1Name.setOnClickListener {
            loadTeamActivity(game, League.isSoccerLeague(game.League))
        }
        binding.tvTeam2Name.setOnClickListener {
            loadTeamActivity(game, !League.isSoccerLeague(game.League))
        }
        
        // Setup TabLayout and ViewPager2
        if (binding.viewPager.adapter == null) {
            // A later load passes through here without building a new adapter, so the pages keep
            // the game they were built with.
            val league = viewModel.getLeague()
            val adapter = GamePagerAdapter(this, game, league)
            binding.viewPager.adapter = adapter
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.tabs[position].title
            }.attach()

            // Restore the previously selected tab if the tab set is unchanged
            if (viewModel.tabCount == adapter.itemCount &&
                viewModel.defaultTab >= 0 &&
                viewModel.defaultTab < adapter.itemCount
            ) {
                // Example: if onStop saved tab 2 with 4 tabs, tab 2 is restored only when the new
                // adapter also has 4 tabs. The false argument jumps straight to the tab without
                // animation.
                binding.viewPager.setCurrentItem(viewModel.defaultTab, false)
            }
        }
    }

    private fun setupActionbar() {
        // Returns when no game has loaded yet.
        val game = viewModel.game.value?.data ?: return

        if (League.sportIDFromID(game.League) == League.SPORT_SOCCER) {
            // Home team is shown first for this sport
            if (game.Status != 2 && game.Status != 3 && game.Status != 4 && game.Status != 7) {
                // Statuses other than 2, 3, 4 and 7 get the layout without scores: larger names,
                // hidden scores and the versus text in a secondary color.
                binding.tvTeam1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.tvTeam2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                binding.tvTeam1Score.visibility = View.GONE
                binding.tvTeam2Score.visibility = View.GONE

                binding.tvTeam1Name.text = game.HomeTeamAbbrev
                binding.tvTeam2Name.text = game.AwayTeamAbbrev

                binding.tvGamePeriod.setText(R.string.game_activity_versus)
                binding.tvGamePeriod.setTextColor(
                    UIUtils.getAttributeColor(this, R.attr.secondaryTextColor)
                )
            } else {
                // Statuses 2, 3, 4 and 7 show scores, with the home team first.
                binding.tvTeam1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                binding.tvTeam2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                binding.tvTeam1Score.visibility = View.VISIBLE
                binding.tvTeam2Score.visibility = View.VISIBLE
                binding.tvTeam1Name.text = game.HomeTeamAbbrev
                binding.tvTeam2Name.text = game.AwayTeamAbbrev

                // Both sub-scores must be present. Example: home 2 with sub-score 4 and away 1
                // with sub-score 3 shows "(4)2" and "1(3)", the sub-scores sitting on the outer
                // sides.
                if (game.AwaySubScore != null && game.HomeSubScore != null) {
                    binding.tvTeam1Score.text = String.format(
                        Locale.US,
                        "(%d)%d",
                        game.HomeSubScore,
                        game.HomeScore
                    )
                    binding.tvTeam2Score.text = String.format(
                        Locale.US,
                        "%d(%d)",
                        game.AwayScore,
                        game.AwaySubScore
                    )
                } else {
                    binding.tvTeam1Score.text = game.HomeScore.toString()
                    binding.tvTeam2Score.text = game.AwayScore.toString()
                }

                // Outside status 2 the period text is shown unchanged.
                if (game.Status != 2) {
                    binding.tvGamePeriod.text = game.Period
                } else {
                    // Halftime becomes "Half" and periods starting with End pass through.
                    // Otherwise the text is a minute count. In status 2, a null Period that is not
                    // Halftime throws at the !! check.
                    binding.tvGamePeriod.text = if (game.Period == "Halftime") {
                        "Half"
                    } else if (game.Period!!.startsWith("End")) {
                        game.Period
                    } else if (game.ExtraTime > 0) {
                        // Seconds are rounded up to whole minutes. Example: GameTime 2710 and
                        // ExtraTime 130 give 45.2 and 2.2, shown as "46' +3'". Digits follow the
                        // device locale.
                        String.format(
                            Locale.getDefault(), "%.0f' +%.0f'",
                            ceil(game.GameTime / 60.0),
                            ceil(game.ExtraTime / 60.0)
                        )
                    } else {
                        String.format(
                            Locale.getDefault(), "%.0f",
                            ceil(game.GameTime / 60.0)
                        )
                    }
                }

                binding.tvGamePeriod.setTextColor(
                    UIUtils.getAttributeColor(
                        this,
                        R.attr.primaryTextColor
                    )
                )
            }
        } else {
            // Away team is shown first for all other sports
            if (game.Status == 2 || game.Status == 3 || game.Status == 4 || game.Status == 7) {
                // Non-soccer games in statuses 2, 3, 4 and 7 show scores with the away team first.
                binding.tvTeam1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                binding.tvTeam2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)

                binding.tvTeam1Score.visibility = View.VISIBLE
                binding.tvTeam2Score.visibility = View.VISIBLE

                binding.tvTeam1Name.text = game.AwayTeamAbbrev
                binding.tvTeam1Score.text = game.AwayScore.toString()
                binding.tvTeam2Name.text = game.HomeTeamAbbrev
                binding.tvTeam2Score.text = game.HomeScore.toString()

                if (game.Status != 2) {
                    binding.tvGamePeriod.text = game.Period
                } else {
                    if (game.Period == "Halftime") {
                        binding.tvGamePeriod.setText(R.string.half)
                    } else {
                        var text = game.Period
                        // In status 2 the clock is added on a new line unless the league's sport
                        // is baseball or the period starts with Half, End or Start.
                        if (viewModel.getLeague().SportID != League.SPORT_BASEBALL &&
                            game.Period?.startsWith("Half") != true &&
                            game.Period?.startsWith("End") != true &&
                            game.Period?.startsWith("Start") != true
                        ) {
                            // In leagues 4 and 5, under 60 seconds shows tenths. Example: 7.4
                            // becomes ":07.4", padded to four characters. Any other value shows
                            // minutes and seconds, so 125.8 is cut to 125 and becomes "2:05".
                            text += (if ((game.League == 4 ||
                                        game.League == 5) &&
                                game.GameTimeFrac < 60
                            ) {
                                String.format(Locale.US, "\n:%04.1f", game.GameTimeFrac)
                            } else {
                                String.format(
                                    Locale.US,
                                    "\n%d:%02d",
                                    game.GameTimeFrac.toInt() / 60,
                                    game.GameTimeFrac.toInt() % 60
                                )
                            })
                        }
                        binding.tvGamePeriod.text = text
                    }
                }
                binding.tvGamePeriod.setTextColor(
                    UIUtils.getAttributeColor(
                        this,
                        R.attr.primaryTextColor
                    )
                )
            } else {
                // Games in other statuses show both names with no scores, the away team first,
                // linked by a fixed string in a secondary color.
                binding.tvTeam1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                binding.tvTeam2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                binding.tvTeam1Score.visibility = View.GONE
                binding.tvTeam2Score.visibility = View.GONE

                binding.tvTeam1Name.text = game.AwayTeamAbbrev
                binding.tvTeam2Name.text = game.HomeTeamAbbrev
                binding.tvGamePeriod.setText(R.string.games_app_widget_at)
                binding.tvGamePeriod.setTextColor(
                    UIUtils.getAttributeColor(
                        this,
                        R.attr.secondaryTextColor
                    )
                )
            }
        }
    }

    /**
     * Both team names come from the same side. The full name falls back to the short name when it
     * is null, and the short name is always sent as the nickname.
     */
    private fun loadTeamActivity(game: Game, selectHomeTeam: Boolean) {
        val teamID: Int
        val teamName: String
        val teamNickname: String
        if (selectHomeTeam) {
            teamID = game.HomeTeamID
            teamName = game.HomeTeamFullName ?: game.HomeTeamName
            teamNickname = game.HomeTeamName
        } else {
            teamID = game.AwayTeamID
            teamName = game.AwayTeamFullName ?: game.AwayTeamName
            teamNickname = game.AwayTeamName
        }

        val intent = Intent(this, TeamActivity::class.java).apply {
            putExtra("leagueID", game.League)
            putExtra("teamID", teamID)
            putExtra("teamName", teamName)
            putExtra("teamNickname", teamNickname)
        }
        startActivity(intent)
    }

    /**
     * Posts one reload only for status 2 or 4 and a positive interval. The interval is in seconds,
     * so 30 gives a 30000 ms delay. The lambda keeps the GameID of the game current at posting
     * time. It is called from both onStart and the observer, and clearing first keeps a second
     * reload from being queued.
     */
    private fun startGameRefreshTimerIfNeeded() {
        val game = viewModel.game.value?.data
        if (game != null) {
            // Reload the game periodically while it is in progress
            val updateInterval = viewModel.updateInterval
            if ((game.Status == 2 || game.Status == 4) && updateInterval > 0) {
                refreshHandler.removeCallbacksAndMessages(null)
                refreshHandler.postDelayed({
                    viewModel.loadGame(game.GameID)
                }, updateInterval * 1000L)
            }
        }
    }
}
