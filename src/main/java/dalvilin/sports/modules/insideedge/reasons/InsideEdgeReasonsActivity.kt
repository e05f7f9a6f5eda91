/*
 * Shows the reasons to back one team or the other in a game. The activity watches a loading, error
 * or success result from its view model and, on success, puts the matchup in the top bar and
 * passes the game and per-team counts to a composable. That composable keeps two pieces of tab
 * state, the team (away or home) and the subject type. It uses both to pick the counts in its
 * labels and to build the query of a web page shown in an embedded WebView. Callers open the
 * screen through launch, which packs the IDs and, optionally, the game into the intent.
 */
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
import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.flurry.android.FlurryAgent
import dalvilin.sports.R
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.UIUtils

@AndroidEntryPoint
class InsideEdgeReasonsActivity : Hilt_InsideEdgeReasonsActivity() {

	/**
	 * Hilt supplies the view model, which is created lazily on first use and kept for the life of
	 * this activity, so it survives configuration changes.
	 */
	val viewModel: InsideEdgeReasonsActivityViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContent {
			// Because this state is read inside setContent, any change to it recomposes the whole
			// screen, including the title and the branch below.
			val reasonsData = viewModel.reasonsData

			// The title stays empty while loading or after an error. It is filled only on success,
			// for example "Away @ Home" built from the game's two team names.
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
						// Every state is shown inside the same Scaffold, so the top bar and its
						// close action stay visible during loading and after errors. Any other
						// Resource state draws nothing.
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
								// A null error message becomes an empty body. Dismissing the modal
								// closes the activity instead of offering a retry.
								ErrorModal(true, "Error", reasonsData.message ?: "") {
									finish()
								}
							}

							is Resource.Success -> {
								// defaultTab is 0 when the home team is not the primary team
								// and 1 when it is, so the primary team's side is picked by
								// comparing only HomeTeamID.
								InsideEdgeReasonsView(
									game = reasonsData.data!!.first,
									defaultTab = if (reasonsData.data!!.first.HomeTeamID != viewModel.primaryTeamId) 0 else 1,
									reasonsCounts = reasonsData.data!!.second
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

		/**
		 * The game ID and primary team ID are always put into the intent. The game itself is added
		 * as its toJson text under EXTRA_GAME only when it is not null.
		 */
		fun launch(context: Context, gameId: Int, primaryTeamId: Int, game: Game?) {
			val intent = Intent(context, InsideEdgeReasonsActivity::class.java)
			intent.putExtra(EXTRA_GAME_ID, gameId)
			intent.putExtra(EXTRA_PRIMARY_TEAM_ID, primaryTeamId)
			game?.let {
				intent.putExtra(EXTRA_GAME, it.toJson())
			}
			context.startActivity(intent)
		}
	}

}

@Composable
private fun InsideEdgeReasonsView(game: Game, defaultTab: Int, reasonsCounts: List<TeamReasonsCounts>) {
    val context = LocalContext.current
    val isDarkTheme = UIUtils.isMaterialDarkTheme(context)

    // The remembered value is seeded from defaultTab only on the first composition. Later changes
    // to defaultTab do not move the selection.
    var teamTab by remember { mutableIntStateOf(defaultTab) }

    // Tab index 0 means the away team and 1 the home team, matching the label order built for the
    // first tab row.
    val teamId = if (teamTab == 0) game.AwayTeamID else game.HomeTeamID
    // If no counts match the selected team, this is null. Every count shown below then falls back
    // to 0.
    val teamReasonsCounts = reasonsCounts.firstOrNull { it.TeamID == teamId }

    var subjectTypeTab by remember { mutableIntStateOf(0) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(bottom = 12.dp)
    ) {
        TabRow(
            selectedTabIndex = teamTab,
            modifier = Modifier.padding(horizontal = 48.dp),
            containerColor = Color.Transparent,
        ) {
            // The team tab row always has exactly two tabs, indexed 0 (away) and 1 (home).
            for (i in 0..1) {
                Tab(
                    selected = teamTab == i,
                    onClick = { teamTab = i },
                    modifier = Modifier.padding(horizontal = 6.dp),
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    Text(
                        text = arrayOf(game.AwayTeamName, game.HomeTeamName)[i],
                        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
                        fontSize = 14.sp
                    )
                }
            }
        }
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    when (game.League) {
                        // When League is 1, the baseball logo is used, and when it is 2, the
                        // football logo. Each has a light and a dark variant chosen by the theme
                        // check above. Any other value falls back to the app logo.
                        1 -> if (isDarkTheme) R.drawable.inside_edge_logo_baseball_dark else R.drawable.inside_edge_logo_baseball_light
                        2 -> if (isDarkTheme) R.drawable.inside_edge_logo_football_dark else R.drawable.inside_edge_logo_football_light
                        else -> R.drawable.img_app_logo_white
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .width(80.dp)
                    .height(40.dp)
                    .clickable {
                        // Tapping the logo opens the site in a custom tab and logs an analytics
                        // event named Inside_Edge_Site.
                        UIUtils.sendLinkToCustomTabs(context, "https://www.inside-edge.com/")
                        FlurryAgent.logEvent("Inside_Edge_Site")
                    }
            )
            // The sentence updates with both tab selections. For example, with TotalReasons of 7
            // on the home tab, it reads "7 reasons to like the" followed by the home team's full
            // name.
            Text(
                text = "${
                    teamReasonsCounts?.TotalReasons ?: 0
                } reasons to like the ${
                    if (teamTab == 0) game.AwayTeamFullName else game.HomeTeamFullName
                }",
                modifier = Modifier.padding(start = 20.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 18.sp,
                lineHeight = 20.sp
            )
        }

        // This value is scoped to the Column. The URL code further down derives the same value
        // again outside it.
        val sportId = League.sportIDFromID(game.League)

        // Baseball gets three tabs, Batting, Pitching and Other. Football and basketball get
        // Offense, Defense and Other. Any other sport gets a single Other tab. Each label carries
        // its count, for example "Pitching (4)".
        val subjectTypeNames = when (sportId) {
            League.SPORT_BASEBALL -> arrayOf("Batting (${teamReasonsCounts?.BattingReasons ?: 0})", "Pitching (${teamReasonsCounts?.PitchingReasons ?: 0})", "Other (${teamReasonsCounts?.OtherReasons ?: 0})")
            League.SPORT_FOOTBALL, League.SPORT_BASKETBALL -> arrayOf("Offense (${teamReasonsCounts?.OffenseReasons ?: 0})", "Defense (${teamReasonsCounts?.DefenseReasons ?: 0})", "Other (${teamReasonsCounts?.OtherReasons ?: 0})")
            else -> arrayOf("Other (${teamReasonsCounts?.OtherReasons ?: 0})")
        }

        TabRow(
            selectedTabIndex = subjectTypeTab,
            modifier = Modifier.padding(horizontal = 48.dp),
            containerColor = Color.Transparent,
        ) {
            for (i in subjectTypeNames.indices) {
                Tab(
                    selected = subjectTypeTab == i,
                    onClick = { subjectTypeTab = i },
                    modifier = Modifier.padding(horizontal = 6.dp),
                    selectedContentColor = MaterialTheme.colorScheme.primary,
                    unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                ) {
                    Text(
                        text = subjectTypeNames[i],
                        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
    val webBaseUrl = context.getString(R.string.webBaseURL)
    val sportId = League.sportIDFromID(game.League)
    // Maps the selected subject tab to the site's subject type ID
    val subjectTypeId = when (sportId) {
        // On a baseball game, tab index 0 sends 4, index 1 sends 5 and index 2 sends 3. An index
        // outside the list, or any sport other than baseball or football, sends 0.
        League.SPORT_BASEBALL -> listOf(4, 5, 3).getOrElse(subjectTypeTab) { 0 }
        League.SPORT_FOOTBALL -> listOf(1, 2, 3).getOrElse(subjectTypeTab) { 0 }
        else -> 0
    }
    // A change to the team tab or the subject tab yields a new URL. Each tab click changes one
    // part of the query, such as teamID or subjectTypeID.
    val url = "$webBaseUrl/InsideEdgeReasons.aspx" +
            "?gameID=${game.GameID}" +
            "&teamID=${teamId}" +
            "&subjectTypeID=${subjectTypeId}" +
            "&theme=${if (isDarkTheme) "dark" else "light"}"
    // Both this Box and the Column above are emitted into the activity's Column, so the web
    // content fills the space below the tab rows.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.secondaryContainer),
        contentAlignment = Alignment.TopStart
    ) {
        // The WebView is created once by the factory. A background of 0 is fully transparent, so
        // the container colour shows through while the page loads. The update block runs again on
        // recomposition and loads the current URL, which is how switching tabs refreshes the page.
        AndroidView(
            factory = { WebView(it).apply { setBackgroundColor(0) } },
            modifier = Modifier
                .fillMaxSize()
                .clip(RectangleShape),
            update = { it.loadUrl(url) },
        )
    }
}
