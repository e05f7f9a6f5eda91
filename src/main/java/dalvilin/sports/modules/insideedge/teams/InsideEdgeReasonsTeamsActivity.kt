/*
 * Shows one screen listing teams with horizontal bars sized by each team's reason count, and
 * tapping a row opens the reasons screen for that team's game. Callers start it through the
 * companion's launch, which puts the league id, week and formatted date into the intent. While
 * composing, the screen branches on the view model's resource into a spinner, an error modal that
 * closes the screen, or the list. The largest count is found once and passed to every cell, so all
 * bars share one scale.
 */
package dalvilin.sports.modules.insideedge.teams

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.DateTime
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.modules.insideedge.reasons.InsideEdgeReasonsActivity
import dalvilin.sports.theme.AppTheme
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.DateUtils
import dalvilin.sportsdata.utilities.Functions

/**
 * The teams of a week or day ranked by their number of reasons; a team opens its game's reasons.
 */
@AndroidEntryPoint
class InsideEdgeReasonsTeamsActivity : Hilt_InsideEdgeReasonsTeamsActivity() {

    /**
     * Obtained through the viewModels delegate, so it is created on first access and kept across
     * configuration changes; Hilt supplies it because the activity is an entry point.
     */
    private val viewModel: InsideEdgeReasonsTeamsActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // The top bar's back action and the error modal's dismiss both call finish, so
                // either one closes the screen.
                Scaffold(topBar = { TopAppBar(title = "Reasons") { finish() } }) { innerPadding ->
                    Box(modifier = Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                        // Binding the resource to a local val lets each branch smart-cast it to
                        // read message or data. In the success branch, maxOfOrNull gives null for
                        // an empty list, so 0 is passed; for counts 12, 8 and 3 the scale is 12.
                        when (val teams = viewModel.teams) {
                            is Resource.Loading -> CircularProgressIndicator(modifier = Modifier.width(24.dp))
                            is Resource.Error -> ErrorModal(true, "Error", teams.message ?: "") { finish() }
                            is Resource.Success -> TeamsList(teams.data!!, teams.data!!.maxOfOrNull { it.TotalReasons } ?: 0) {
                                // Only the tapped row's game and team ids are forwarded, and the
                                // last argument stays null.
                                InsideEdgeReasonsActivity.launch(this@InsideEdgeReasonsTeamsActivity, it.GameID, it.TeamID, null)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_LEAGUE_ID = "EXTRA_LEAGUE_ID"
        const val EXTRA_WEEK = "EXTRA_WEEK"
        const val EXTRA_DATE = "EXTRA_DATE"

        /**
         * The league is reduced to its id and the date to a string from the server formatter, so
         * the extras hold only primitive values.
         */
        fun launch(context: Context, league: League, week: Int, date: DateTime) {
            val intent = Intent(context, InsideEdgeReasonsTeamsActivity::class.java)
            intent.putExtra(EXTRA_LEAGUE_ID, league.LeagueID)
            intent.putExtra(EXTRA_WEEK, week)
            intent.putExtra(EXTRA_DATE, DateUtils.getServerDateFormatter().print(date))
            context.startActivity(intent)
        }
    }
}

@Composable
private fun TeamsList(
    teams: List<TeamReasonsCounts>,
    maxReasons: Int,
    onClickTeam: (TeamReasonsCounts) -> Unit,
) {
    // Only visible rows are composed, and each row gets the same maxReasons so bar lengths are
    // comparable.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(teams) {
            InsideEdgeReasonsTeamCell(it, maxReasons) { onClickTeam(it) }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun InsideEdgeReasonsTeamCell(counts: TeamReasonsCounts, maxReasons: Int, onClick: () -> Unit) {
    // Stacks the clickable row above its divider, so the divider is not part of the tap area.
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primaryContainer)
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The logo URL is built from the context and team id; a null content description
            // leaves the image out of accessibility announcements.
            GlideImage(
                model = Functions.getTeamLogoFullUrl(LocalContext.current, counts.TeamID),
                contentDescription = null,
                modifier = Modifier.width(20.dp).height(20.dp),
            )

            // The nickname is force-unwrapped, so a null nickname throws while composing this row.
            AutoResizeText(
                Modifier.padding(start = 4.dp).width(80.dp),
                counts.Nickname!!,
                MaterialTheme.colorScheme.onPrimaryContainer,
                14.sp
            )

            // maxWidth here is the row width left after the logo, the nickname box and this box's
            // own start padding.
            BoxWithConstraints(
                Modifier.fillMaxWidth().padding(start = 6.dp)
            ) {

                // Bar scaled to this team's share of the largest count, leaving room for the label
                val barWidth = (maxWidth - (40 + 16).dp) * (counts.TotalReasons.toFloat() / maxReasons)
                // For example, with maxWidth 256dp, 6 reasons and a largest count of 12, the bar
                // is (256 − 56) × 0.5 = 100dp wide.
                Box(
                    Modifier.align(Alignment.CenterStart).width(barWidth).height(14.dp)
                        .background(LocalAppResources.current.greenTextColor)
                )
                // The start padding of barWidth plus 4dp places the count just past the bar's end,
                // and its 40dp width matches the 40dp reserved in the bar calculation.
                Text(
                    text = counts.TotalReasons.toString(),
                    modifier = Modifier.align(Alignment.CenterStart)
                        .padding(start = barWidth + 4.dp)
                        .width(40.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 14.sp,
                )
            }
        }
        // Draws a line under every row, including the last one.
        HorizontalDivider()
    }
}
