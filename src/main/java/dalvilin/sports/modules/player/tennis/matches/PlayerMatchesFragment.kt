/*
 * Shows a tennis player's matches in a pull-to-refresh list. newInstance packs the match id and
 * player ids into the fragment arguments. onViewCreated copies them into PlayerMatchesViewModel,
 * observes its match state to drive the spinner and rebuild the list, and then starts the first
 * load. Tapping a row opens TennisMatchActivity unless it is the match this screen was opened for.
 * The binding exists only between onCreateView and onDestroyView.
 */
package dalvilin.sports.modules.player.tennis.matches

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dalvilin.sports.databinding.FragmentTennisPlayerMatchesBinding
import dalvilin.sports.modules.event.tennis.TennisMatchActivity
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.common.ui.adapters.base.BaseItemClickListener

class PlayerMatchesFragment : Fragment() {

    companion object {
        private const val kExtraMatchId = "kExtraMatchID"
        private const val kExtraPlayer1Id = "kExtraPlayer1ID"
        private const val kExtraPlayer2Id = "kExtraPlayer2ID"

        fun newInstance(matchId : Int?, player1Id : Int, player2Id : Int?) : PlayerMatchesFragment {
            val fragment = PlayerMatchesFragment()

            val args = Bundle().apply {
                // A null matchId is stored as 0. A null player2Id is left out entirely, so
                // onViewCreated can use containsKey to tell "no second player" apart from an id of
                // 0.
                putInt(kExtraMatchId, matchId ?: 0)
                putInt(kExtraPlayer1Id, player1Id)
                player2Id?.let { putInt(kExtraPlayer2Id, player2Id) }
            }

            fragment.arguments = args
            return fragment
        }
    }

    private var _binding : FragmentTennisPlayerMatchesBinding? = null
    /**
     * Throws if read outside the view's lifetime, because _binding is null then.
     */
    private val binding get() = _binding!!

    private val viewModel : PlayerMatchesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentTennisPlayerMatchesBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setMatchId(arguments?.getInt(kExtraMatchId) ?: 0)
        viewModel.setPlayer1Id(arguments?.getInt(kExtraPlayer1Id) ?: 0)
        viewModel.setPlayer2Id(
            if (this.arguments?.containsKey(kExtraPlayer2Id) == true)
                this.requireArguments().getInt(kExtraPlayer2Id)
            else
                null
        )

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, before
        // _binding is cleared. Each Success builds a new adapter from the full list, so a refresh
        // replaces the rows instead of merging them.
        viewModel.getMatches().observe(viewLifecycleOwner) { state ->
            if (state is Resource.Loading) {
                binding.progressBar.show()
            } else if (state is Resource.Success) {
                binding.progressBar.hide()
                binding.swipeLayout.isRefreshing = false

                state.data!!.run {
                    val adapter = MatchesAdapter(this)
                    adapter.itemClickListener = BaseItemClickListener {
                        onMatchSelected(it)
                    }
                    binding.recyclerView.adapter = adapter
                }

            } else if (state is Resource.Error) {
                binding.swipeLayout.isRefreshing = false
                binding.progressBar.hide()
            }
        }

        // Runs after the ids are set and the observer is attached. This first load passes false,
        // and the swipe handler below passes true.
        viewModel.loadPlayerMatches(false)

        binding.swipeLayout.setOnRefreshListener {
            viewModel.loadPlayerMatches(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onMatchSelected(tennisMatch: TennisMatch) {
        // Selecting the match this screen was opened for does nothing. If matchId was passed as
        // null it is stored as 0, so every match with a nonzero MatchID opens.
        if (viewModel.getMatchId() != tennisMatch.MatchID) {

            val intent = Intent(requireActivity(), TennisMatchActivity::class.java)
            intent.putExtra("EXTRA_TENNIS_MATCH_ID", tennisMatch.MatchID)
            intent.putExtra("EXTRA_EVENT", tennisMatch.toJson())
            intent.putExtra("kExtraDisplaysHeadToHeadTab", false)
            startActivity(intent)
        }
    }
}
