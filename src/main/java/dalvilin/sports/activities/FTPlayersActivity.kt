/*
 * Shows a team's players in a horizontally paged view where each page stands for an offset, either
 * an index into the football menu items or a day relative to today, and lets the user manage the
 * team. onCreate wires the pager, arrow buttons, date label and a Compose date picker to
 * FTPlayersViewModel. Each page change writes the adapter's offset into viewModel.offset and
 * redraws the toolbar. onResume reloads the team from LocalStorage and republishes the current
 * offset. Team deletion and renaming go through a lazily created PlayersService, and each action
 * keeps one pending call that is cancelled before a new one starts.
 */
package dalvilin.sports.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.R
import dalvilin.sports.adapter.FTPlayersFragmentStateAdapter
import dalvilin.sports.databinding.ActivityFtplayersBinding
import dalvilin.sports.modules.dashboard.events.DatePickerModal
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.utilities.FootballUtils
import dalvilin.sports.viewmodels.FTPlayersViewModel
import dalvilin.sports.widgets.reduceDragSensitivity
import dalvilin.sportsdata.data.SportsConstants
import dalvilin.sportsdata.data.Team
import dalvilin.sportsdata.network.RestClient
import dalvilin.sportsdata.network.services.PlayersService
import dalvilin.sportsdata.utilities.DateUtils
import org.joda.time.DateTime
import org.joda.time.Days
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hilt supplies dependencies through the generated Hilt_FTPlayersActivity base, and viewModel
 * comes from the viewModels() delegate, so it survives configuration changes while the fields
 * below are rebuilt.
 */
@AndroidEntryPoint
class FTPlayersActivity : Hilt_FTPlayersActivity() {
    private lateinit var binding: ActivityFtplayersBinding
    private val viewModel: FTPlayersViewModel by viewModels()

    /**
     * Pending calls are kept so that repeating an action can cancel the earlier request; both stay
     * null until the first request.
     */
    private var requestDeleteTeam: Call<Void>? = null
    /**
     * Created on the first delete or rename and reused for every later request.
     */
    private var playersService: PlayersService? = null
    private var requestUpdateTeamName: Call<Void>? = null
    /**
     * Must be assigned before the pager receives it, because onPageSelected reads it to translate
     * positions.
     */
    private lateinit var adapter: FTPlayersFragmentStateAdapter
    private lateinit var localStorage: LocalStorage

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFtplayersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must exist before onResume, which reads the cached teams from it.
        localStorage = LocalStorage.from(this)

        val mToolbar = this.findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)

        // Clearing the title leaves the bar without text of its own; Up finishes the activity
        // through onSupportNavigateUp.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        reduceDragSensitivity(binding.viewPager)

        // For football leagues the label opens a popup of menu items. Otherwise it sets the
        // view-model flag that the Compose content reads, which shows DatePickerModal.
        binding.tvDate.setOnClickListener {
            if (viewModel.league.isFootballLeague) {
                showFootballMenu()
                return@setOnClickListener
            }
            viewModel.showDatePicker = true
        }
        // The arrows move one page at a time, and ViewPager2 clamps any position outside its item
        // count.
        binding.btnPrevious.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1)
        }
        binding.btnNext.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        }
        binding.btnAddPlayers.setOnClickListener { showAddPlayers() }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The pager position is mapped back to the offset the adapter represents and published
            // in viewModel.offset; updateToolbar then redraws the label and arrows for that page.
            override fun onPageSelected(position: Int) {
                viewModel.offset.value = adapter.getActualOffset(position)
                updateToolbar()
            }
        })

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed rather than
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(useDarkTheme = false) {
                    if (viewModel.showDatePicker) {
                        // The picker starts at the number of days from today's midnight to
                        // currentDate. On a pick, startDate becomes today's midnight plus the
                        // picked offset minus offsetValue; for example, a pick of 3 with
                        // offsetValue 1 gives today plus 2 days. refreshData then republishes the
                        // offset. Dismissing only clears the flag.
                        DatePickerModal(true,
                            viewModel.league,
                            Days.daysBetween(
                                DateTime().withTimeAtStartOfDay(),
                                viewModel.currentDate
                            ).days,
                            emptyList(),
                            false,
                            onChangeOffset = {
                                val newDate = DateTime()
                                    .withTimeAtStartOfDay()
                                    .plusDays(it - viewModel.offsetValue)
                                viewModel.startDate = newDate
                                refreshData()
                            },
                            onDismiss = {
                                viewModel.showDatePicker = false
                            })
                    }
                }
            }
        }

        adapter = FTPlayersFragmentStateAdapter(supportFragmentManager, lifecycle)
        // The adapter needs the league before it becomes the pager's adapter.
        adapter.setLeague(viewModel.league)
        binding.viewPager.adapter = adapter
        // With smoothScroll false the pager jumps straight to the page for the stored offset
        // instead of animating through the earlier pages.
        binding.viewPager.setCurrentItem(
            adapter.getAdapterPosition(viewModel.offsetValue),
            false
        )
    }

    private fun showFootballMenu() {
        val popup = PopupMenu(this, binding.tvDate)
        // Every item gets id 0 and its index as its order, so the click handler can tell items
        // apart only by order. It uses that order directly as the pager position; for example, the
        // third item jumps to page 2.
        for ((i, item) in FootballUtils.getFootballMenuItems(viewModel.league).withIndex()) {
            popup.menu.add(0, 0, i, item.title)
        }

        popup.setOnMenuItemClickListener { item: MenuItem ->
            binding.viewPager.setCurrentItem(item.order, false)
            true
        }
        popup.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ftplayers, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Up closes this activity instead of navigating to a parent screen.
     */
    public override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.menu_edit) {
            // The popup is anchored to the action's view. The !! throws if no view with that id is
            // in the layout, for example when the item is not shown in the bar.
            val anchorView = findViewById<View>(R.id.menu_edit)!!
            showActionMenu(anchorView)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The team is reloaded first so that refreshData's checks on TotalPlayers use the cached
        // copy, which may have changed while another activity was in front.
        loadTeamFromCache()
        refreshData()
    }

    override fun onStop() {
        super.onStop()
        // Only the rename request is cancelled here; a pending delete call keeps running.
        if (requestUpdateTeamName != null) requestUpdateTeamName!!.cancel()
    }

    private fun loadTeamFromCache() {
        // A default team is replaced by the league's entry in favoriteTeamsMap, and the !! throws
        // if that league has no entry. A custom team is matched by TeamID in the league's list; if
        // the list is missing or has no match, the current team object stays.
        if (viewModel.team.DefaultTeam) {
            viewModel.team = localStorage.favoriteTeamsMap[viewModel.team.League]!!
        } else {
            //check to see if we have any custom teams saved in cache
            val teams: List<Team>? = localStorage.customTeamsMap[viewModel.team.League]
            if (teams != null) {
                for (team in teams) {
                    if (viewModel.team.TeamID == team.TeamID) {
                        viewModel.team = team
                        break
                    }
                }
            }
        }
    }

    fun refreshData() {
        // The toolbar is redrawn from offsetValue, and then the current offset is written back to
        // viewModel.offset.
        updateToolbar()
        viewModel.offset.value = viewModel.offsetValue
    }

    private fun updateToolbar() {
        // With no players, the pager is hidden in favour of the add-players button, and the label
        // and arrows are disabled and dimmed to half opacity.
        if (viewModel.team.TotalPlayers > 0) {
            binding.btnAddPlayers.visibility = View.GONE
            binding.viewPager.visibility = View.VISIBLE
        } else {
            binding.btnAddPlayers.visibility = View.VISIBLE
            binding.viewPager.visibility = View.GONE
        }

        if (viewModel.league.isFootballLeague) {
            // Football leagues index the menu list by offsetValue, so the offset must lie within
            // the list. Other leagues take the title from currentDate.
            binding.tvDate.text =
                FootballUtils.getFootballMenuItems(viewModel.league)[viewModel.offsetValue].title
            enableDisableArrows(viewModel.offsetValue)
        } else {
            binding.tvDate.text =
                DateUtils.getDateStringTitle(this@FTPlayersActivity, viewModel.currentDate)
        }

        if (viewModel.team.TotalPlayers > 0) {
            binding.tvDate.isEnabled = true
            binding.btnPrevious.isEnabled = true
            binding.btnNext.isEnabled = true

            binding.tvDate.alpha = 1f
            binding.btnPrevious.alpha = 1f
            binding.btnNext.alpha = 1f
        } else {
            binding.tvDate.isEnabled = false
            binding.btnPrevious.isEnabled = false
            binding.btnNext.isEnabled = false

            binding.tvDate.alpha = .5f
            binding.btnPrevious.alpha = .5f
            binding.btnNext.alpha = .5f
        }
    }

    private fun enableDisableArrows(offset: Int) {
        // Previous is hidden at the first item and Next at the last one; for example, with 5 items
        // and offset 4, Next is hidden. INVISIBLE keeps the buttons' space, so the label does not
        // shift.
        if (offset == 0) binding.btnPrevious.visibility =
            View.INVISIBLE else binding.btnPrevious.visibility = View.VISIBLE
        if (offset >= FootballUtils.getFootballMenuItems(viewModel.league).size - 1) binding.btnNext.visibility =
            View.INVISIBLE else binding.btnNext.visibility =
            View.VISIBLE
    }

    private fun showAddPlayers() {
        val myIntent = Intent(this@FTPlayersActivity, AddFavoritePlayersActivity::class.java)
        // The team travels as an extra under EXTRA_TEAM, the same key the edit and alerts screens
        // receive.
        myIntent.putExtra("EXTRA_TEAM", viewModel.team)
        startActivity(myIntent)
    }

    private fun showActionMenu(anchorView: View) {
        val popup = PopupMenu(this, anchorView)
        //delete team and edit team only available for custom teams
        if (!viewModel.team.DefaultTeam) {
            popup.menu.add(GROUP_ID, MENU_ID_DELETE_TEAM, 0, R.string.players_page_delete_team)
            popup.menu.add(
                GROUP_ID,
                MENU_ID_EDIT_TEAM_NAME,
                0,
                R.string.players_page_edit_team_name
            )
        }
        popup.menu.add(GROUP_ID, MENU_ID_ADD_PLAYERS, 0, R.string.players_page_add_players)
        if (viewModel.team.TotalPlayers > 0) {
            popup.menu.add(
                GROUP_ID, MENU_ID_REMOVE_PLAYERS,
                0, R.string.players_page_remove_players
            )
        }
        popup.menu.add(GROUP_ID, MENU_ID_SET_ALERTS, 0, R.string.set_alerts)
        // The handler dispatches on item id and returns true for every item, which consumes the
        // click.
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                MENU_ID_DELETE_TEAM -> {
                    showDeleteTeam()
                }

                MENU_ID_EDIT_TEAM_NAME -> {
                    showEditTeamName()
                }

                MENU_ID_ADD_PLAYERS -> {
                    showAddPlayers()
                }

                MENU_ID_REMOVE_PLAYERS -> {
                    showEditPlayers()
                }

                MENU_ID_SET_ALERTS -> {
                    showSetAlerts()
                }
            }
            true
        }
        popup.show()
    }

    private fun showDeleteTeam() {
        val builder = MaterialAlertDialogBuilder(this@FTPlayersActivity)
        builder.setTitle(R.string.players_page_delete_team)
            .setMessage(R.string.players_page_delete_team_confirm_desc)
            .setPositiveButton("Yes") { dialog, which -> deleteTeam() }
            .setNegativeButton("No", null)
        builder.create().show()
    }

    private fun deleteTeam() {
        //set up http request
        if (playersService == null) {
            playersService =
                RestClient.getRetrofit(this@FTPlayersActivity)
                    .create<PlayersService?>(PlayersService::class.java)
        } else {
            if (requestDeleteTeam != null) requestDeleteTeam!!.cancel()
        }
        requestDeleteTeam = playersService?.deleteCustomTeam(
            localStorage.getUserUID(),
            viewModel.team.TeamID
        )
        // A successful response closes the screen. An unsuccessful response or a failure leaves it
        // open and shows nothing.
        requestDeleteTeam?.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) {
                    finish()
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
            }
        })
    }

    private fun showEditTeamName() {
        val builder = MaterialAlertDialogBuilder(this@FTPlayersActivity)
        val layoutView = View.inflate(this@FTPlayersActivity, R.layout.dialog_team_input, null)

        // The !! requires dialog_team_input to contain editTeamName.
        val teamName = layoutView.findViewById<TextInputEditText>(R.id.editTeamName)!!
        teamName.setText(viewModel.team.TeamName)

        // On Save the text is trimmed of every character up to and including a space. A blank
        // result sends no request, and the dialog closes either way.
        builder.setView(layoutView)
            .setTitle(R.string.players_page_team_name)
            .setPositiveButton("Save") { dialog, which ->
                if (teamName.text != null) {
                    //trim the whitespace of teamName
                    if (teamName.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                        updateTeamName(teamName.text.toString().trim { it <= ' ' })
                    }
                }
            }
            .setNegativeButton("Cancel", null)
        builder.create().show()
    }

    private fun updateTeamName(teamName: String) {
        //set up http request
        if (playersService == null) {
            playersService =
                RestClient.getRetrofit(this@FTPlayersActivity)
                    .create<PlayersService?>(PlayersService::class.java)
        } else {
            // The same lazy setup as deleteTeam, with its own pending call for the rename.
            if (requestUpdateTeamName != null) requestUpdateTeamName!!.cancel()
        }
        requestUpdateTeamName = playersService?.updateCustomTeamName(
            localStorage.getUserUID(),
            viewModel.team.TeamID,
            teamName
        )
        requestUpdateTeamName?.enqueue(object : Callback<Void?> {
            override fun onResponse(call: Call<Void?>, response: Response<Void?>) {
                if (response.isSuccessful) {
                    // The name is changed in place on the team object only after the server
                    // confirms the rename; a failure leaves the old name.
                    viewModel.team.TeamName = teamName
                }
            }

            override fun onFailure(call: Call<Void?>, t: Throwable) {
            }
        })
    }

    private fun showEditPlayers() {
        val myIntent = Intent(this@FTPlayersActivity, FTEditPlayersActivity::class.java)
        myIntent.putExtra("EXTRA_TEAM", viewModel.team)
        startActivity(myIntent)
    }

    private fun showSetAlerts() {
        val myIntent = Intent(this@FTPlayersActivity, SetNotificationsActivity::class.java)
        // The alerts screen receives the custom notification category together with the team and
        // the league id.
        myIntent.putExtra(
            "notificationCategory",
            SportsConstants.NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM
        )
        myIntent.putExtra("EXTRA_TEAM", viewModel.team)
        myIntent.putExtra("leagueID", viewModel.league.LeagueID)
        startActivity(myIntent)
    }

    companion object {
        /**
         * The ids only need to differ from each other within the action popup, and every item is
         * added under GROUP_ID.
         */
        private const val MENU_ID_DELETE_TEAM = 5
        private const val MENU_ID_EDIT_TEAM_NAME = 4
        private const val MENU_ID_ADD_PLAYERS = 1
        private const val MENU_ID_REMOVE_PLAYERS = 2
        private const val MENU_ID_SET_ALERTS = 3
        private const val GROUP_ID = 0
    }
}
