/*
 * Draws the header of a standings table for one league. A chain of checks on the league's sport
 * and ID picks an array of column titles, widths and alignments. For NCAA leagues, an extra row of
 * "Overall" and "Conference" group labels is drawn first. The main row then shows the conference
 * name in whatever width is left, followed by the chosen columns at fixed widths.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sportsdata.model.League

@Composable
fun StandingsHeaderView(league: League, conferenceName: String?) {
    // Branch order matters: a league matching several conditions takes the first matching layout.
    // For example, an NCAA football league gets the NCAA columns, not the six-column layout.
    val content = if (league.SportID == League.SPORT_SOCCER) {
        // Seven equal 28dp columns, 196dp in all.
        arrayOf(
            StandingsColumnItem("Pl", 28.dp, TextAlign.Center),
            StandingsColumnItem("W", 28.dp, TextAlign.Center),
            StandingsColumnItem("D", 28.dp, TextAlign.Center),
            StandingsColumnItem("L", 28.dp, TextAlign.Center),
            StandingsColumnItem("Pts", 28.dp, TextAlign.Center),
            StandingsColumnItem("F", 28.dp, TextAlign.Center),
            StandingsColumnItem("A", 28.dp, TextAlign.Center)
        )
    } else if (league.isNCAALeague()) {
        // Seven columns of 10+40+40+20+40+40+20 = 210dp. The untitled 10dp and 20dp columns are
        // gaps that frame two W/L pairs, so the group labels above can sit centred over each pair.
        arrayOf(
            StandingsColumnItem("", 10.dp, TextAlign.Start),
            StandingsColumnItem("W", 40.dp, TextAlign.Center),
            StandingsColumnItem("L", 40.dp, TextAlign.Center),
            StandingsColumnItem("", 20.dp, TextAlign.Start),
            StandingsColumnItem("W", 40.dp, TextAlign.Center),
            StandingsColumnItem("L", 40.dp, TextAlign.Center),
            StandingsColumnItem("", 20.dp, TextAlign.Start)
        )
    } else if (league.LeagueID == 78) {
        // League 78 gets only two columns, so the conference name's weighted text gets almost the
        // whole row.
        arrayOf(
            StandingsColumnItem("W", 40.dp, TextAlign.Center),
            StandingsColumnItem("L", 40.dp, TextAlign.Center)
        )
    } else if (league.SportID == League.SPORT_FOOTBALL) {
        arrayOf(
            StandingsColumnItem("W", 28.dp, TextAlign.Center),
            StandingsColumnItem("L", 28.dp, TextAlign.Center),
            StandingsColumnItem("T", 28.dp, TextAlign.Center),
            StandingsColumnItem("Str", 36.dp, TextAlign.Center),
            StandingsColumnItem("PF", 36.dp, TextAlign.Center),
            StandingsColumnItem("PA", 36.dp, TextAlign.Center)
        )
    } else if (league.LeagueID == 6) {
        arrayOf(
            StandingsColumnItem("GP", 28.dp, TextAlign.Center),
            StandingsColumnItem("W", 28.dp, TextAlign.Center),
            StandingsColumnItem("L", 28.dp, TextAlign.Center),
            StandingsColumnItem("OTL", 36.dp, TextAlign.Center),
            StandingsColumnItem("Pts", 36.dp, TextAlign.Center),
            StandingsColumnItem("RW", 36.dp, TextAlign.Center),
            StandingsColumnItem("ROW", 36.dp, TextAlign.Center)
        )
    } else if (league.LeagueID == 79) {
        // The first four columns match the default layout. The last two have empty titles but
        // still take 36dp each, so the row keeps the same total width as the default.
        arrayOf(
            StandingsColumnItem("W", 28.dp, TextAlign.Center),
            StandingsColumnItem("L", 28.dp, TextAlign.Center),
            StandingsColumnItem("Pct", 40.dp, TextAlign.Center),
            StandingsColumnItem("GB", 36.dp, TextAlign.Center),
            StandingsColumnItem("", 36.dp, TextAlign.Center),
            StandingsColumnItem("", 36.dp, TextAlign.Center)
        )
    } else {
        arrayOf(
            StandingsColumnItem("W", 28.dp, TextAlign.Center),
            StandingsColumnItem("L", 28.dp, TextAlign.Center),
            StandingsColumnItem("Pct", 40.dp, TextAlign.Center),
            StandingsColumnItem("GB", 36.dp, TextAlign.Center),
            StandingsColumnItem("Str", 36.dp, TextAlign.Center),
            StandingsColumnItem("L10", 36.dp, TextAlign.Center)
        )
    }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        // The label row is drawn only in this branch. It relies on the NCAA column array chosen
        // above, because the branch order sends every NCAA league there first.
        if (league.isNCAALeague())
        {
            Row(modifier = Modifier
                .background(MaterialTheme.colorScheme.secondaryContainer),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top)
            {
                // The weighted spacer pushes both labels to the right edge. Measured from that
                // edge, Conference spans 20 to 120dp and is centred at 70dp. In the row below, the
                // right W/L pair (after 10dp padding and the 20dp gap) spans 30 to 110dp, also
                // centred at 70dp. Overall (120 to 220dp) and the left pair (130 to 210dp) are
                // both centred at 170dp.
                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "Overall",
                    modifier = Modifier.width(100.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )

                Text(
                    text = "Conference",
                    modifier = Modifier.width(100.dp),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )

                Spacer(modifier = Modifier.width(20.dp))
            }
        } //if

        // The end padding of 10dp here is part of the alignment arithmetic with the label row
        // above, which has no padding.
        Row(modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 16.dp, top = 6.dp, end = 10.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // A null conference name shows as empty text, but the weight still fills the free
            // space, so the columns stay pushed to the right.
            Text(text = conferenceName ?: "",
                modifier = Modifier.weight(weight = 1f),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )

            // Columns are laid out left to right in array order. An empty title still reserves its
            // full width.
            content.forEach { item ->
                AutoResizeText(
                    text = item.title,
                    modifier = Modifier.width(item.width),
                    fontSize = 14.sp,
                    textAlign = item.align,
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                )
            } //forEach
        } //Row
    } //Column
}
