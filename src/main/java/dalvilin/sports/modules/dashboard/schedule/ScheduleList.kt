/*
 * Renders a scrollable schedule of grouped sports entries and turns taps on them into screen
 * launches. ScheduleList walks each group, emitting a header row and then one row per entry.
 * ScheduleItem picks the cell composable from the entry's runtime type. Each cell maps the entry's
 * Status to a coloured label, or falls back to formatted dates. The click lambdas built in
 * ScheduleItem start an activity, passing the entry's identifiers or a Gson JSON copy of the entry
 * as extras.
 */
package dalvilin.sports.modules.dashboard.schedule

import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import dalvilin.sports.activities.CombatMatchesActivity
import dalvilin.sports.modules.event.tennis.TennisTournamentActivity
import dalvilin.sports.modules.leaderboard.GolfLeaderboardActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.AutoRacingEvent
import dalvilin.sportsdata.model.CombatEvent
import dalvilin.sportsdata.model.GolfTournament
import dalvilin.sportsdata.model.TennisTournament

@Composable()
fun ScheduleList(groups: List<ToursEventsGroup>, isUpcoming: Boolean) {
    // The context is read here in composable scope because the click lambdas that call
    // startActivity run outside composition, where LocalContext.current cannot be read.
    val context = LocalContext.current

    Box() {
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.primaryContainer)
        ){
            // The loop runs inside the LazyColumn builder, so each group adds one header item
            // followed by its entries. An empty group still shows its header, and an empty groups
            // list gives an empty coloured column.
            groups.forEach {
                item {
                    ScheduleGroupHeader(group = it)
                }
                // Entries are passed on untyped to ScheduleItem. The same isUpcoming flag applies
                // to every row of every group.
                items(it.items){ item ->
                    ScheduleItem(item, isUpcoming, context)
                }
            }
        }
    }
}

@Composable()
fun TennisTournamentCell(tournament: TennisTournament, canClick: Boolean, onClick: () -> Unit) {
    val tourneyDates: String
    val tourneyDatesColor: Color
    // Status 5 and 6 replace the date range with a red label. Any other value shows the range in
    // full month names, such as "March 3 - March 9".
    if (tournament.Status == 5) {
        tourneyDatesColor = LocalAppResources.current.redTextColor
        tourneyDates = "Postponed"
    } else if (tournament.Status == 6) {
        tourneyDatesColor = LocalAppResources.current.redTextColor
        tourneyDates = "Cancelled"
    } else {
        tourneyDatesColor = MaterialTheme.colorScheme.onSecondaryContainer
        tourneyDates = "${DateFormat.format("MMMM d", tournament.startDate)} - ${DateFormat.format("MMMM d", tournament.endDate)}"
    }

    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).clickable(enabled= canClick, onClick = { onClick() })
        .padding(6.dp)) {
        Text(text = tournament.Name, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp, fontWeight = FontWeight.Bold)

        Text(color = tourneyDatesColor, fontSize = 14.sp, modifier = Modifier.padding(top=4.dp), text = tourneyDates)

        Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {
            // Equal weights split the row in half between court type and player count. A null
            // courtType shows blank, and a null participantCount shows "0 players".
            Text(color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.weight(1f), text = tournament.courtType ?: "")
            Text(color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.weight(1f), text = "${tournament.participantCount ?: 0} players")
        }
    }
}

@Composable()
fun GolfTournamentCell(tournament: GolfTournament, canClick: Boolean, onClick: () -> Unit) {
    val tourneyDatesColor: Color
    val tourneyDates: String
    // This uses the same status mapping as the tennis cell, but here the date label shares a row
    // with par instead of having its own line.
    if (tournament.Status == 5) {
        tourneyDatesColor = LocalAppResources.current.redTextColor
        tourneyDates = "Postponed"
    } else if (tournament.Status == 6) {
        tourneyDatesColor = LocalAppResources.current.redTextColor
        tourneyDates = "Cancelled"
    } else {
        tourneyDatesColor = MaterialTheme.colorScheme.onSecondaryContainer
        tourneyDates = "${DateFormat.format("MMMM d", tournament.startDate)} - ${DateFormat.format("MMMM d", tournament.endDate)}"
    }

    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).clickable(enabled= canClick, onClick = { onClick() })
        .padding(6.dp)) {
        Text(text = tournament.Name, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp, fontWeight = FontWeight.Bold)

        Text(color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.padding(top=4.dp), text = tournament.Location ?: "")

        Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {
            Text(color = tourneyDatesColor, fontSize = 14.sp, modifier = Modifier, text = tourneyDates)

            val golfParText: String
            // A Par of zero or below gives empty text, yet that Text still takes its 16 dp start
            // padding.
            if (tournament.Par > 0) golfParText = "par: ${tournament.Par}" else golfParText = ""
            Text(color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.padding(start = 16.dp), text = golfParText)
        }
    }
}

@Composable()
fun CombatEventCell(event: CombatEvent, onClick: () -> Unit) {

    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).clickable(onClick = { onClick() })
        .padding(6.dp)) {
        Text(text = event.Name, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = event.Location, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.padding(top=4.dp))

        Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {

            val dateText: String
            val dateColor: Color
            // Status 2 is tested first and shows "Live Now" in green, drawn bold by the fontWeight
            // check below. Any status other than 2, 5 or 6 shows the start time, for example "Sat,
            // Mar 8 @ 7:30 PM".
            if (event.Status == 2) {
                dateText = "Live Now"
                dateColor = LocalAppResources.current.greenTextColor
            }
            else if (event.Status == 5) {
                dateText = "Postponed"
                dateColor = LocalAppResources.current.redTextColor
            }
            else if (event.Status == 6) {
                dateText = "Cancelled"
                dateColor = LocalAppResources.current.redTextColor
            } else {
                dateText = "${DateFormat.format("EEE, MMM d @ h:mm a", event.startTime)}"
                dateColor =  MaterialTheme.colorScheme.onSecondaryContainer
            }

            // The fixed 160 dp width keeps the match count at the same horizontal position on
            // every row, whatever the label's length.
            Text(color = dateColor, fontSize = 14.sp, modifier = Modifier.width(160.dp), text = dateText, fontWeight = if (event.Status == 2) FontWeight.Bold else FontWeight.Normal)

            val matchesText = "${event.TotalMatches} "+ "matches"

            val matchesColor: Color
            // The match count takes the same colour as the date label: green for 2, red for 5 or
            // 6, and the theme colour otherwise.
            if (event.Status == 2)
                matchesColor = LocalAppResources.current.greenTextColor
            else if (event.Status == 5 || event.Status == 6)
                matchesColor = LocalAppResources.current.redTextColor
            else
                matchesColor = MaterialTheme.colorScheme.onSecondaryContainer

            Text(color = matchesColor, fontSize = 14.sp, modifier = Modifier.padding(start = 6.dp), text = matchesText)
        }
    }
}

@Composable()
fun AutoRacingEventCell(event: AutoRacingEvent, onClick: () -> Unit) {

    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.primaryContainer).clickable(onClick = { onClick() })
            .padding(6.dp)) {
        Text(text = event.Name, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = event.Location, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.padding(top=4.dp))
        Text(text = event.TrackName, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier.padding(top=4.dp))


        Row(modifier = Modifier.padding(top = 4.dp).fillMaxWidth()) {

            val dateText: String
            val dateColor: Color
            // This uses the same status-to-label mapping as the combat cell, but the row holds
            // only the date label, with no match count.
            if (event.Status == 2) {
                dateText = "Live Now"
                dateColor = LocalAppResources.current.greenTextColor
            }
            else if (event.Status == 5) {
                dateText = "Postponed"
                dateColor = LocalAppResources.current.redTextColor
            }
            else if (event.Status == 6) {
                dateText = "Cancelled"
                dateColor = LocalAppResources.current.redTextColor
            } else {
                dateText = "${DateFormat.format("EEE, MMM d @ h:mm a", event.startTime)}"
                dateColor =  MaterialTheme.colorScheme.onSecondaryContainer
            }

            Text(color = dateColor, fontSize = 14.sp, modifier = Modifier.width(160.dp), text = dateText, fontWeight = if (event.Status == 2) FontWeight.Bold else FontWeight.Normal)

        }
    }
}

@Composable()
fun ScheduleGroupHeader(group: ToursEventsGroup) {
    // The header spans the full width on secondaryContainer, which sets it apart from the
    // primaryContainer entry rows around it.
    Text(
        text = group.title,
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.secondaryContainer).padding(6.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * A tennis or golf tournament opens its matches or leaderboard once it has started, a combat event its
 * matches.
 */
@Composable()
fun ScheduleItem(item: Any, isUpcoming: Boolean, context: Context) {
    // The when has no else branch, so an entry of any other type emits nothing and leaves no row
    // in the list.
    when (item) {
        is TennisTournament -> TennisTournamentCell(item, canClick = !isUpcoming) {
            // The whole tournament goes over as one Gson JSON string under "tournament", with no
            // separate identifier extra. A new Gson instance is created on each tap.
            context.startActivity(Intent(context, TennisTournamentActivity::class.java).putExtra("tournament", Gson().toJson(item)))
        }
        is GolfTournament -> GolfTournamentCell(item, canClick = !isUpcoming) {
            // The golf screen gets LeagueID as its own extra alongside the same JSON copy of the
            // tournament.
            context.startActivity(Intent(context, GolfLeaderboardActivity::class.java).apply {
                putExtra("leagueID", item.LeagueID)
                putExtra("tournament", Gson().toJson(item))
            })
        }
        is CombatEvent -> CombatEventCell(item) {
            // Only the two identifiers are sent, so no event fields such as name or status are
            // carried to the matches screen.
            context.startActivity(Intent(context, CombatMatchesActivity::class.java).apply {
                putExtra("leagueID", item.LeagueID)
                putExtra("eventID", item.EventID)
            })
        }
        is AutoRacingEvent -> AutoRacingEventCell(item) {}
    }
}
