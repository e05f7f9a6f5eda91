/*
 * Shows one team's schedule as a list, loading games from the team-page view model shared with the
 * activity and reloading on a month change or pull-to-refresh. loadSelectedSchedule picks the
 * request: football and soccer leagues fetch the whole schedule, and other leagues fetch the month
 * in the view model's selectedDate, which the Compose month selector updates. getSchedule shows
 * progress, observes the result, adds bye-week rows for football and passes the list to
 * displayGames. That method picks a soccer or general adapter, or shows the empty-state text.
 */
package dalvilin.sports.modules.team.schedule

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import dalvilin.sports.R
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.adapter.TeamScheduleAdapter
import dalvilin.sports.databinding.FragmentTeamScheduleBinding
import dalvilin.sports.modules.common.MonthSelectorMenu
import dalvilin.sports.modules.team.TeamPageViewModel
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.model.Game

class TeamScheduleFragment : Fragment() {
    private var _binding: FragmentTeamScheduleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so league, teamId and selectedDate outlive this fragment's view.
     */
    private val activityViewModel by activityViewModels<TeamPageViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTeamScheduleBinding.inflate(inflater, container, false)
        // The selector view may be absent from the inflated layout; then no month menu is set up.
        binding.monthSelectorView?.apply {
            // Ties the composition's disposal to the view tree lifecycle, so it ends with the
            // fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The menu is composed only for leagues that loadSelectedSchedule fetches by
                // month.
                if (!activityViewModel.league.isFootballLeague && !activityViewModel.league.isSoccerLeague) {
                    AppTheme {
                        val months = activityViewModel.createMonthsArray()
                        // Seeded from the view model so the chosen month shows as selected; a
                        // selection updates both this state and the view model.
                        var selectedDate by remember { mutableStateOf(activityViewModel.selectedDate) }
                        MonthSelectorMenu(
                            months,
                            selectedDate
                        ) { month ->
                            selectedDate = month
                            activityViewModel.selectedDate = month
                            // Hides the old month's rows until the new result arrives;
                            // displayGames makes the list visible again only when games are
                            // returned.
                            binding.recyclerView.visibility = View.INVISIBLE
                            loadSelectedSchedule()
                        }
                    }
                }
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireActivity(),
                DividerItemDecoration.VERTICAL
            )
        )
        // Refresh reuses the current selection; showProgress skips the progress bar while the
        // swipe spinner is showing.
        binding.swipeLayout.setOnRefreshListener { loadSelectedSchedule() }

        if (activityViewModel.league.isFootballLeague) {
            binding.headerLayout.visibility = View.VISIBLE
            // The header, showing the league's default season, appears only for football.
            binding.tvHeader.text = String.format(
                getString(R.string.team_schedule_fragment_schedule),
                activityViewModel.league.DefaultSeason
            )
        }

        loadSelectedSchedule()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun getSchedule(year: Int?, month: Int?) {
        showProgress()

        // Observing with viewLifecycleOwner stops callbacks once the view, and with it the
        // binding, is gone. A null result only clears progress and leaves the previous list shown.
        activityViewModel.getSchedule(year, month).observe(viewLifecycleOwner) { returnedGames ->
            dismissProgress()
            if (returnedGames != null) {
                // Copied into a mutable list so bye-week rows can be inserted.
                val games = ArrayList(returnedGames)
                if (activityViewModel.league.isFootballLeague()) {
                    insertByeWeeks(games)
                }
                displayGames(games)
            }
        }
    }

    private fun showProgress() {
        binding.tvNoGamesScheduled.visibility = View.GONE
        if (!binding.swipeLayout.isRefreshing) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun dismissProgress() {
        binding.swipeLayout.isRefreshing = false
        binding.progressBar.visibility = View.GONE
    }

    //inserts a bye week into the array list when a team has a bye week between games
    private fun insertByeWeeks(games: ArrayList<Game>) {
        // Holds the last week seen; a gap is measured from it.
        var largest = 0
        // The bound is read on each pass, so the games moved up by an insertion are checked too.
        var i = 0
        while (i < games.size) {
            val game = games[i]
            // Only weeks 1 to 17 can open a gap; other positive weeks just advance largest.
            if (1 <= game.Week && game.Week < 18) {
                if (game.Week > largest + 1) {
                    // Example: weeks [1, 2, 4]. At week 4 largest is 2, so a bye for week 3 goes
                    // in at index 2. The week-4 game moves to index 3 and is checked again against
                    // largest 3, where it passes. A gap of several weeks gets one bye per missing
                    // week, and games are expected to be in week order.
                    val byeWeek = Game().apply {
                        Week = largest + 1
                        SeasonType = 2 //bye week
                    }
                    games.add(i, byeWeek)
                    largest = byeWeek.Week
                    i++
                    continue
                }
            }
            // Weeks of 0 or below leave largest unchanged.
            if (game.Week > 0) {
                largest = game.Week
            }
            i++
        }
    }

    private fun displayGames(games: List<Game>) {
        if (games.isNotEmpty()) {
            if (activityViewModel.league.isSoccerLeague) {
                val adapter = SoccerTeamScheduleAdapter(games, activityViewModel.teamId) { game ->
                    val intent = Intent(activity, GameActivity::class.java)
                    // Games without a status do not open the game screen.
                    if (game?.Status != null) {
                        intent.putExtra("gameID", game.GameID)
                        startActivity(intent)
                    }
                }
                binding.recyclerView.adapter = adapter
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Scrolls so the adapter's active game sits at the top of the list.
                layoutManager.scrollToPositionWithOffset(adapter.getActivePosition(), 0)
            }
            else {
                val adapter = TeamScheduleAdapter(activityViewModel.league, activityViewModel.teamId)
                adapter.setOnItemClickListener { game ->
                    val intent = Intent(activity, GameActivity::class.java)
                    if (game?.Status != null) {
                        intent.putExtra("gameID", game.GameID)
                        startActivity(intent)
                    }
                }
                adapter.updateWith(games)
                binding.recyclerView.adapter = adapter
            }
            binding.recyclerView.visibility = View.VISIBLE
        }
        else {
            // The list itself is left as it is, so after a month change it stays hidden.
            binding.tvNoGamesScheduled.visibility = View.VISIBLE
        }
    }

    internal fun loadSelectedSchedule() {
        if (activityViewModel.league.isFootballLeague || activityViewModel.league.isSoccerLeague) {
            getSchedule(null, null)
        }
        else {
            getSchedule(
                activityViewModel.selectedDate.year,
                activityViewModel.selectedDate.monthOfYear
            )
        }
    }
}
