package dalvilin.sports.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.launch
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.utilities.FootballUtils
import dalvilin.sports.viewmodels.FTPlayersViewModel
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource

/**
 * Pages of a tracked team's players' stats: one a week of the football week menu, or one a day
 * around the start date, where the middle page is offset 0.
 */
class FTPlayersFragmentStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private var league: League? = null

    fun setLeague(league: League) {
        this.league = league
    }

    private val isFootball: Boolean
        get() = league?.isFootballLeague == true

    override fun getItemCount(): Int = if (isFootball) FootballUtils.getFootballMenuItems(league!!).size else DAY_PAGES

    fun getActualOffset(position: Int): Int = if (isFootball) position else position - DAY_PAGES / 2

    fun getAdapterPosition(offset: Int): Int = if (isFootball) offset else offset + DAY_PAGES / 2

    override fun createFragment(position: Int): Fragment = FTPlayersPageFragment.newInstance(getActualOffset(position))

    companion object {
        private const val DAY_PAGES = 361
    }
}

/** One page: the players with their stats of the page's offset, reloaded whenever that offset is set again. */
class FTPlayersPageFragment : Fragment() {

    private val viewModel: FTPlayersViewModel by activityViewModels()
    private var players by mutableStateOf<Resource<List<Player>>>(Resource.Loading())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(useDarkTheme = false) {
                    when (val resource = players) {
                        is Resource.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                        is Resource.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("Failed to load data", fontSize = 14.sp)
                        }
                        is Resource.Success -> LazyColumn {
                            items(resource.data.orEmpty()) { player ->
                                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically) {
                                    Column(modifier = Modifier.weight(1f)) {
                                        Text(player.playerName, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
                                        Text("${player.team.TeamAbbrev} ${player.position}".trim(),
                                            color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                                    }
                                    Text(String.format("%.1f pts", player.statValue ?: 0f), fontSize = 16.sp)
                                }
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val offset = requireArguments().getInt(ARG_OFFSET)
        viewModel.offset.observe(viewLifecycleOwner) {
            if (it == offset) {
                viewLifecycleOwner.lifecycleScope.launch {
                    players = try {
                        Resource.Success(viewModel.getPlayersStats(offset))
                    } catch (e: Exception) {
                        Resource.Error(e.message.orEmpty())
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_OFFSET = "offset"

        fun newInstance(offset: Int) = FTPlayersPageFragment().apply {
            arguments = Bundle().apply { putInt(ARG_OFFSET, offset) }
        }
    }
}
