/*
 * Renders a fixed-height horizontal strip of sport stat leaders from a Resource. It shows a
 * spinner while loading and the message on error. On success, generateLeaderGroups turns the
 * untyped payload into DayWeekLeadersGroup values by checking it against the baseball, football
 * and basketball leader models. DayWeekLeadersGroupView then draws each group as a header, up to
 * two circular player photos and a list of leader rows. The groups are rebuilt from the payload
 * each time the success branch recomposes.
 */
package dalvilin.sports.modules.dashboard.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sportsdata.model.BaseballDailyStatLeaders
import dalvilin.sportsdata.model.BasketballDailyStatLeaders
import dalvilin.sportsdata.model.FootballWeeklyStatLeaders
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.Functions

@Composable
fun DayWeekLeadersView(response: Resource<Any>) {

    // The 160.dp height bounds the whole strip. That bound is what gives each group's inner
    // LazyColumn a finite maximum height, which a vertically scrolling lazy list in Compose
    // requires.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .height(160.dp)
            .background(color = MaterialTheme.colorScheme.tertiaryContainer)
    ) {
        // Exactly one branch runs per Resource state. Only the success branch reads the payload.
        when (response) {
            is Resource.Loading -> {
                // The spinner is centred in the full 160.dp area rather than placed at the
                // top-left of the Box.
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.width(24.dp))
                }
            }
            is Resource.Success -> {
                // The groups are not remembered, so they are rebuilt on every recomposition of
                // this branch. A payload of none of the three leader types yields an empty list,
                // which leaves the strip blank with no message.
                var groups = generateLeaderGroups(response.data!!)
                LazyRow() {
                    // There is one horizontally scrolling card per group: five for baseball, three
                    // for football and three for basketball, in the order generateLeaderGroups
                    // adds them.
                    items(groups) {
                        DayWeekLeadersGroupView(it)
                    }
                }
            }
            is Resource.Error -> {
                // A null error message falls back to an empty string, so the box shows no visible
                // text.
                Text(response.message ?: "", modifier = Modifier.align(Alignment.Center), fontSize = 14.sp)
            }
        }
    }

}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun DayWeekLeadersGroupView(group: DayWeekLeadersGroup) {
    
    // The composition's Context is read once here and passed to Functions.getPlayerURL for both
    // photos.
    val context = LocalContext.current

    Column (modifier = Modifier.padding(10.dp)) {
        Text(group.header, modifier = Modifier.align(Alignment.CenterHorizontally), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 16.sp)
        Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.Top) {
            // The photo column appears only when player1 is set, and player2 is checked only
            // inside it. Baseball groups set neither player, so their leader list starts at the
            // card's left edge.
            if (group.player1 != null) {
                Column (modifier = Modifier.padding(end = 10.dp)) {
                    GlideImage(
                        model = Functions.getPlayerURL(context, group.player1, false),
                        contentDescription = null,
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(color = MaterialTheme.colorScheme.secondaryContainer),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.img_player_stub)
                    )
                    // The second photo sits 4.dp below the first in the same column.
                    if (group.player2 != null) {
                        GlideImage(
                            model = Functions.getPlayerURL(context, group.player2, false),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(top = 4.dp)
                                .size(48.dp)
                                .clip(CircleShape)
                                .background(color = MaterialTheme.colorScheme.secondaryContainer),
                            contentScale = ContentScale.Crop,
                            loading = placeholder(R.drawable.img_player_stub)
                        )
                    }
                }
            }
            // The leader list has a fixed width and scrolls vertically within the height left
            // under the header.
            LazyColumn(modifier = Modifier.width(230.dp)) {
                items(group.leaders) { item ->
                    Row (verticalAlignment = Alignment.CenterVertically) {
                        // The rank cell is drawn only for items that carry a rank. Baseball items
                        // are built without one, so their names begin at the row start.
                        if (item.rank != null) {
                            Text(item.rank.toString(), modifier = Modifier
                                .padding(end = 2.dp)
                                .width(20.dp), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, textAlign = TextAlign.Center)
                        }
                        // Names get a fixed 140.dp column on a single line, between 12.sp and
                        // 14.sp, and are ellipsized when still too long.
                        AutoResizeText(text = item.name, modifier = Modifier
                            .padding(end = 4.dp)
                            .width(140.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp, minFontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        // Stats are right-aligned in an 80.dp column, so values like "312 yds"
                        // line up across rows.
                        Text(item.stats, modifier = Modifier
                            .padding(end = 4.dp)
                            .width(80.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp, textAlign = TextAlign.End)
                    }
                }
            }
        }
    }

}

// Builds the leader groups for the sport-specific stat leaders; unknown types yield an empty list.
private fun generateLeaderGroups(leaders: Any): List<DayWeekLeadersGroup> {

    // Groups are appended in display order and returned as they are.
    val list = mutableListOf<DayWeekLeadersGroup>()

    // The first matching type wins. The three branches are exclusive, and any other type adds
    // nothing.
    if (leaders is BaseballDailyStatLeaders) {
        // Each name is first initial, last name and team, e.g. FirstName "Ana", LastName "Cruz",
        // TeamAbbrev "XYZ" gives "A. Cruz (XYZ)". Baseball groups pass no rank or player photos,
        // leaving those fields at their defaults. This group's stat pairs hits with at-bats, so 3
        // hits in 4 at-bats shows "3 - 4".
        list.add(DayWeekLeadersGroup(header = "Hits (2+)", leaders = leaders.Hits.map {
            DayWeekLeaderItem(name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Hits} - ${it.AtBats}")
        }))
        // The remaining baseball groups show the single counted stat as plain text with no unit
        // suffix.
        list.add(DayWeekLeadersGroup(header = "Home Runs", leaders = leaders.Homeruns.map {
            DayWeekLeaderItem(name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = it.Homeruns.toString())
        }))
        list.add(DayWeekLeadersGroup(header = "RBI", leaders = leaders.RBI.map {
            DayWeekLeaderItem(name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = it.RBIs.toString())
        }))
        list.add(DayWeekLeadersGroup(header = "Total Bases", leaders = leaders.TotalBases.map {
            DayWeekLeaderItem(name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = it.TotalBases.toString())
        }))
        list.add(DayWeekLeadersGroup(header = "Strikeouts", leaders = leaders.Strikeouts.map {
            DayWeekLeaderItem(name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = it.Strikeouts.toString())
        }))
    }
    else if (leaders is FootballWeeklyStatLeaders) {
        // Photo IDs come from the first two entries by list position; nothing here sorts the list.
        // getOrNull gives null for short lists, so a list of one shows one photo and an empty list
        // shows none.
        list.add(DayWeekLeadersGroup(header = "Passing", player1 = leaders.Passing.getOrNull(0)?.PlayerID, player2 = leaders.Passing.getOrNull(1)?.PlayerID, leaders = leaders.Passing.map {
            // All three football groups show yards with a " yds" suffix, e.g. 312 becomes "312
            // yds", and pass each entry's Rank through for the rank cell.
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Yards} yds")
        }))
        list.add(DayWeekLeadersGroup(header = "Rushing", player1 = leaders.Rushing.getOrNull(0)?.PlayerID, player2 = leaders.Rushing.getOrNull(1)?.PlayerID, leaders = leaders.Rushing.map {
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Yards} yds")
        }))
        list.add(DayWeekLeadersGroup(header = "Receiving", player1 = leaders.Receiving.getOrNull(0)?.PlayerID, player2 = leaders.Receiving.getOrNull(1)?.PlayerID, leaders = leaders.Receiving.map {
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Yards} yds")
        }))
    }
    else if (leaders is BasketballDailyStatLeaders) {
        // Basketball follows the football pattern: photos from the first two entries, ranks
        // carried over, and unit suffixes of " pts", " reb" and " ast".
        list.add(DayWeekLeadersGroup(header = "Points", player1 = leaders.Points.getOrNull(0)?.PlayerID, player2 = leaders.Points.getOrNull(1)?.PlayerID, leaders = leaders.Points.map {
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Points} pts")
        }))
        list.add(DayWeekLeadersGroup(header = "Rebounds", player1 = leaders.Rebounds.getOrNull(0)?.PlayerID, player2 = leaders.Rebounds.getOrNull(1)?.PlayerID, leaders = leaders.Rebounds.map {
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Rebounds} reb")
        }))
        list.add(DayWeekLeadersGroup(header = "Assists", player1 = leaders.Assists.getOrNull(0)?.PlayerID, player2 = leaders.Assists.getOrNull(1)?.PlayerID, leaders = leaders.Assists.map {
            DayWeekLeaderItem(rank = it.Rank, name = "${it.FirstName?.first()}. ${it.LastName} (${it.Team.TeamAbbrev})", stats = "${it.Assists} ast")
        }))
    }

    // The list is empty when the payload matched none of the three leader types.
    return list

}
