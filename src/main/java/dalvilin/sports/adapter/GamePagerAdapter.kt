package dalvilin.sports.adapter

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import dalvilin.sports.R
import dalvilin.sports.modules.event.game.GameVideosView
import dalvilin.sports.modules.event.game.lineup.BaseballLineupsActivity
import dalvilin.sports.viewmodels.GameActivityViewModel
import dalvilin.sportsdata.model.Event
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.common.ui.adapters.base.BaseItemClickListener
import dalvilin.sportslib.utils.UIUtils

private const val EXTRA_GAME = "EXTRA_GAME"
private const val EXTRA_LEAGUE = "EXTRA_LEAGUE"

/**
 * The pages of a game: its details and its videos. Each page gets the game and league as JSON
 * arguments, so a page rebuilt by the pager shows the same game.
 */
class GamePagerAdapter(activity: FragmentActivity, private val game: Game, private val league: League) :
    FragmentStateAdapter(activity) {

    class GameTab(val title: String, val createPage: () -> Fragment)

    val tabs = listOf(
        GameTab(activity.getString(R.string.game_tab_details)) { GameDetailsFragment() },
        GameTab(activity.getString(R.string.game_tab_videos)) { GameVideosFragment() }
    )

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment = tabs[position].createPage().apply {
        arguments = bundleOf(EXTRA_GAME to game.toJson(), EXTRA_LEAGUE to Gson().toJson(league))
    }
}

private fun Fragment.argumentGame() = Event.fromJson(requireArguments().getString(EXTRA_GAME), Game::class.java)

/** One row a known fact of the game: start, status, each team with its record, and the line; a baseball game links its lineups. */
class GameDetailsFragment : Fragment() {
    private val viewModel: GameActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(requireContext())

    // Redrawn from each game the activity loads, so a reload's status shows here as in the header
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.game.observe(viewLifecycleOwner) { resource ->
            resource.data?.let { game -> (view as FrameLayout).apply { removeAllViews() }.addView(details(game)) }
        }
    }

    private fun details(game: Game): View {
        val rows = listOfNotNull(
            game.startTime?.let { getString(R.string.game_details_start) to DateFormat.format("ccc M/d h:mm a", it).toString() },
            game.Period?.let { getString(R.string.game_details_status) to it },
            (game.AwayTeamFullName ?: game.AwayTeamName) to record(game.AwayTeamWins, game.AwayTeamLosses, game.AwayTeamTies),
            (game.HomeTeamFullName ?: game.HomeTeamName) to record(game.HomeTeamWins, game.HomeTeamLosses, game.HomeTeamTies),
            game.getLineText(false, false)?.let { line ->
                getString(R.string.game_details_line) to listOfNotNull(line, game.getOverUnderText(false)).joinToString("  ")
            }
        )
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            rows.forEach { (label, value) ->
                addView(TextView(context).apply {
                    text = "$label: $value"
                    setPadding(48, 32, 48, 32)
                })
            }
            if (League.sportIDFromID(game.League) == League.SPORT_BASEBALL) {
                addView(TextView(context).apply {
                    setText(R.string.game_details_lineups)
                    setPadding(48, 32, 48, 32)
                    setOnClickListener {
                        val league = Gson().fromJson(requireArguments().getString(EXTRA_LEAGUE), League::class.java)
                        BaseballLineupsActivity.launch(context, game, league)
                    }
                })
            }
        }
    }
}

private fun record(wins: Int, losses: Int, ties: Int?) = listOfNotNull(wins, losses, ties).joinToString("-")

class GameVideosFragment : Fragment() {
    private val viewModel: GameActivityViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GameVideosView(requireContext()).apply {
            onVideoClicked = BaseItemClickListener { item -> UIUtils.sendLinkToCustomTabs(context, item.VideoURL) }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getVideos(argumentGame().GameID).observe(viewLifecycleOwner) { (view as GameVideosView).displayVideos(it) }
    }
}
