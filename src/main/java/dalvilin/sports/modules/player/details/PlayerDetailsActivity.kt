/*
 * Shows one player's details within a league. The companion's launcher puts the player and league
 * ids into an intent. onCreate passes both ids to the view model before the UI is built. The
 * Compose content then reads the title, favorite state and loaded player from that view model. The
 * top bar's star toggles the favorite and its back action finishes the activity, while the details
 * view appears only once the player resource is a success with non-null data.
 */
package dalvilin.sports.modules.player.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.R
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.network.Resource

@AndroidEntryPoint
class PlayerDetailsActivity: Hilt_PlayerDetailsActivity() {

    companion object {
        private const val EXTRA_LEAGUE_ID = "EXTRA_LEAGUE_ID"
        private const val EXTRA_PLAYER_ID = "EXTRA_PLAYER_ID"

        /**
         * Both ids are plain Int extras with no validation, so swapped arguments still compile and
         * silently show the wrong player or league.
         */
        fun launch(context: Context, playerId: Int, leagueId: Int) {
            val intent = Intent(context, PlayerDetailsActivity::class.java)
            intent.putExtra(EXTRA_LEAGUE_ID, leagueId)
            intent.putExtra(EXTRA_PLAYER_ID, playerId)
            context.startActivity(intent)
        }
    }

    private val viewModel: PlayerDetailsActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent extra falls back to 0 for either id. Running this before setContent means the
        // first composition already reads a view model that holds both ids.
        viewModel.setupLeagueAndPlayer(
            intent.getIntExtra(EXTRA_PLAYER_ID, 0),
            intent.getIntExtra(EXTRA_LEAGUE_ID, 0)
        )

        setContent {
            AppTheme { Column {
                TopAppBar(
                    title = viewModel.playerName,
                    actions = {
                        if (viewModel.shouldShowFavoriteButton) {
                            IconButton(
                                onClick = { viewModel.toggleFavorite() }
                            ) {
                                Icon(
                                    modifier = Modifier.size(24.dp),
                                    painter = painterResource(
                                        id = if (viewModel.isFavorite) {
                                            R.drawable.ic_star_white_36dp
                                        } else {
                                            R.drawable.ic_star_border_white_36dp
                                        }
                                    ),
                                    contentDescription = null,
                                    tint =
                                        if (viewModel.isFavorite) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            MaterialTheme.colorScheme.onSecondaryContainer
                                        }
                                )
                            }
                        }
                    },
                    onBack = {
                        finish()
                    }
                )
                (viewModel.player as? Resource.Success)?.data?.let { player ->
                    val isDarkTheme = isSystemInDarkTheme()
                    // The dark-theme flag is read during composition, so the stats and news URLs
                    // follow the current system theme. While the player is loading or has failed,
                    // nothing renders below the top bar.
                    PlayerDetailsView(player, viewModel.leagueId, viewModel.getPlayerStatsUrl(isDarkTheme), viewModel.getPlayerNewsUrl(isDarkTheme))
                }
            } }
        }
    }
}
