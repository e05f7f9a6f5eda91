package dalvilin.sports.modules.insideedge.teams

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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.TeamReasonsCounts
import dalvilin.sportsdata.utilities.Functions

@Composable
private fun TeamsList(
    teams: List<TeamReasonsCounts>,
    maxReasons: Int,
    onClickTeam: (TeamReasonsCounts) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        items(teams) {
            InsideEdgeReasonsTeamCell(it, maxReasons) { onClickTeam(it) }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun InsideEdgeReasonsTeamCell(counts: TeamReasonsCounts, maxReasons: Int, onClick: () -> Unit) {
    Column {
        // clickable comes before padding, so taps on the padded area also trigger onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.primaryContainer)
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GlideImage(
                model = Functions.getTeamLogoFullUrl(LocalContext.current, counts.TeamID),
                contentDescription = null,
                modifier = Modifier.width(20.dp).height(20.dp),
            )

            // Nickname must be non-null or composing the row throws. The fixed 80dp width makes
            // every bar start at the same x across rows.
            AutoResizeText(
                Modifier.padding(start = 4.dp).width(80.dp),
                counts.Nickname!!,
                MaterialTheme.colorScheme.onPrimaryContainer,
                14.sp
            )

            // The 56dp held back leaves room for the 40dp count label plus spacing. maxReasons
            // should be at least every team's TotalReasons so the ratio stays within 0..1.
            // Example: maxWidth 300dp leaves 244dp, and 5 of 10 reasons gives a 122dp bar.
            BoxWithConstraints(
                Modifier.fillMaxWidth().padding(start = 6.dp)
            ) {

                // Bar scaled to this team's share of the largest count, leaving room for the label
                val barWidth = (maxWidth - (40 + 16).dp) * (counts.TotalReasons.toFloat() / maxReasons)
                Box(
                    Modifier.align(Alignment.CenterStart).width(barWidth).height(14.dp)
                        .background(LocalAppResources.current.greenTextColor)
                )
                // Start padding equal to the bar width puts the count just past the bar's end, so
                // the label moves with the bar.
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
        HorizontalDivider()
    }
}
