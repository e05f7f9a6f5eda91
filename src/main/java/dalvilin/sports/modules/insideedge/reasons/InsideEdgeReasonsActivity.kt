package dalvilin.sports.modules.insideedge.reasons

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.network.Resource

@AndroidEntryPoint
class InsideEdgeReasonsActivity : Hilt_InsideEdgeReasonsActivity() {

	val viewModel: InsideEdgeReasonsActivityViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			val reasonsData = viewModel.reasonsData

			// The title stays empty until the data is a Success, and a Success is assumed to carry
			// non-null data.
			val pageTitle = (reasonsData as? Resource.Success)?.let {
				val game = it.data!!.first
				"${game.AwayTeamName} @ ${game.HomeTeamName}"
			} ?: ""

			AppTheme {
				Scaffold(topBar = {
					TopAppBar(title = pageTitle) { finish() }
				}) { innerPadding ->
					Column(
						modifier = Modifier
							.fillMaxSize()
							.background(MaterialTheme.colorScheme.primaryContainer)
							.padding(innerPadding),
						verticalArrangement = Arrangement.Top,
						horizontalAlignment = Alignment.Start
					) {
						// Any other Resource state leaves the body empty.
						when (reasonsData) {
							is Resource.Loading -> {
								Box(
									modifier = Modifier.fillMaxSize(),
									contentAlignment = Alignment.Center,
								) {
									CircularProgressIndicator(
										modifier = Modifier.width(24.dp),
									)
								}
							}

							is Resource.Error -> {
								// A null error message shows as empty text, and dismissing the
								// modal closes the screen.
								ErrorModal(true, "Error", reasonsData.message ?: "") {
									finish()
								}
							}

							is Resource.Success -> {
								// teamToShowFirst is 0 when the home team is not the primary team
								// and 1 when it is, so the primary team's side is picked by
								// comparing only HomeTeamID.
								InsideEdgeReasonsView(
									reasonData = reasonsData.data!!.first,
									teamToShowFirst = if (reasonsData.data!!.first.HomeTeamID != viewModel.primaryTeamId) 0 else 1,
									outcome = reasonsData.data!!.second
								)
							}

							else -> {}
						}
					}
				}
			}
		}
	}

	companion object {
		const val EXTRA_GAME = "EXTRA_GAME"
		const val EXTRA_GAME_ID = "EXTRA_GAME_ID"
		const val EXTRA_PRIMARY_TEAM_ID = "EXTRA_PRIMARY_TEAM_ID"

		fun launch(context: Context, gameId: Int, primaryTeamId: Int, game: Game?) {
			val intent = Intent(context, InsideEdgeReasonsActivity::class.java)
			intent.putExtra(EXTRA_GAME_ID, gameId)
			intent.putExtra(EXTRA_PRIMARY_TEAM_ID, primaryTeamId)
			// EXTRA_GAME is only put when a game is passed, so whoever reads the intent must
			// handle it being absent; the two IDs are always put.
			game?.let {
				intent.putExtra(EXTRA_GAME, it.toJson())
			}
			context.startActivity(intent)
		}
	}

}
