/*
 * Draws one baseball game row that has not started yet from a Game and keeps no state of its own,
 * so every value is rebuilt on each recomposition. BaseballPreGameItem first works out three
 * strings: the status or start time, the line and the over/under. It then lays out the away and
 * home teams beside a fixed-width status column. Below them it adds an optional row with the odds
 * and a clickable logo. TeamRow draws each team's logo, name, win-loss record and starting
 * pitcher.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Locale
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.utilities.Functions

@Composable
fun BaseballPreGameItem(
    game: Game,
    useDetailedGameCell: Boolean,
    useDecimalOdds: Boolean,
    hasFeaturedPick:Boolean,
    onClickInsideEdgeButton: () -> Unit
) {
    // Each of these values is assigned exactly once in each branch below, which lets Kotlin accept
    // them as definitely assigned before the layout code reads them.
    val statusText:String
    val lineText:String?
    var overUnderText:String?

    val game_status = game.Status

    // Only status 1 shows the start time and odds; 5 and 6 show postponed / cancelled
    if (game_status != 1)
    {
        // Any status other than 1, 5 or 6 gives an empty string, so the status column stays blank
        // but still takes its 80dp width.
        statusText = when (game_status) {

            5 -> "postponed"

            6 -> "cancelled"

            else -> ""
        }

        // With both odds strings null here, the lower row shows only when hasFeaturedPick is true,
        // and then it holds just the logo.
        lineText = null
        overUnderText = null
    }
    else
    {
        // The "h:mm a" pattern prints the hour without a leading zero and adds an AM/PM marker,
        // for example "7:05 PM". StartTimeTBD takes priority over any start time.
        statusText = if (game.StartTimeTBD) "TBD" else DateFormat.format("h:mm a", game.getStartTime()).toString()

        // Odds need both a Favorite and the detailed cell setting. If either is missing, both
        // strings stay null, even when OverUnder is set.
        if (game.Favorite != null && useDetailedGameCell)
        {
            lineText = game.getLineText(false, useDecimalOdds)
            // The over/under text is built only when OverUnder is non-null, so a game can show a
            // line without an O/U value.
            overUnderText = if (game.OverUnder != null) game.getOverUnderText(false) else null
        }
        else
        {
            lineText = null
            overUnderText = null
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the team column all the width left after the status text, which is
            // 80dp wide plus 16dp of end padding.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The away team is drawn first, above the home team. Locale.US keeps the
                    // record in ASCII digits on any device locale, so 10 wins and 5 losses gives
                    // "10-5". The pitcher line appears only when a pitcher ID exists, and missing
                    // pitcher wins or losses count as 0, for example "Name (0-0)".
                    TeamRow(
                        game.AwayTeamID,
                        game.AwayTeamName,
                        String.format(
                            Locale.US,
                            "%d-%d",
                            game.AwayTeamWins,
                            game.AwayTeamLosses
                        ),
                        if (game.AwayStartingPitcherID != null) String.format(
                            Locale.US,
                            "%s (%d-%d)",
                            game.AwayStartingPitcherName,
                            if (game.AwayStartingPitcherWins != null) game.AwayStartingPitcherWins!! else 0,
                            if (game.AwayStartingPitcherLosses != null) game.AwayStartingPitcherLosses!! else 0
                        ) else "-"
                    )
                }

                // This is the same layout as the away row, with 4dp of top padding to separate the
                // two teams.
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    TeamRow(
                        game.HomeTeamID,
                        game.HomeTeamName,
                        String.format(
                            Locale.US,
                            "%d-%d",
                            game.HomeTeamWins,
                            game.HomeTeamLosses
                        ),
                        if (game.HomeStartingPitcherID != null) String.format(
                            Locale.US,
                            "%s (%d-%d)",
                            game.HomeStartingPitcherName,
                            if (game.HomeStartingPitcherWins != null) game.HomeStartingPitcherWins!! else 0,
                            if (game.HomeStartingPitcherLosses != null) game.HomeStartingPitcherLosses!! else 0
                        ) else "-"
                    )
                }
            }

            Text(
                text = statusText,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .width(80.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }// End of Row for the two team cells and the status/time

        // The lower row is added when at least one of its three parts is present, so no empty
        // padded row is left behind.
        if (lineText != null || overUnderText != null || hasFeaturedPick)
        {
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                if (lineText != null) {
                    Text(
                        text = "line:",
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp
                    )

                    // The fixed 80dp width keeps the "O/U:" label at the same horizontal position
                    // whatever the length of the line text.
                    Text(
                        text = lineText,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .width(80.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp
                    )
                }

                if (overUnderText != null)
                {
                    Text(
                        text = "O/U:",
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp
                    )

                    Text(
                        text = overUnderText,
                        modifier = Modifier.padding(start = 6.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp
                    )
                }

                // Tapping the 24dp logo calls onClickInsideEdgeButton. Because contentDescription
                // is null, accessibility services get no label for it.
                if (hasFeaturedPick) {

                    // The logo comes from the LocalAppResources composition local, so the resource
                    // in use depends on what is provided higher in the tree.
                    val imageResource =
                        LocalAppResources.current.insideEdgeReasonsLogo

                    val imagePainter = painterResource(imageResource)

                    Image(
                        painter = imagePainter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onClickInsideEdgeButton() }
                    )
                }

            }
        }

    }
}

/**
 * The opt-in is needed because GlideImage belongs to Glide's experimental Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TeamRow( teamID:Int, teamName:String, teamRecord:String, pitcherText:String) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The logo address is built from the context and the team ID on each recomposition.
            // GlideImage then loads it asynchronously.
            val imageSource = Functions.getTeamLogoFullUrl(LocalContext.current, teamID)

            // The logo is fixed at 20 by 20 dp, so logos of any source size keep the rows aligned.
            GlideImage(
                model = imageSource,
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp)
            )

            Text(
                text = teamName,
                modifier = Modifier.padding(start = 10.dp, end = 16.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )

            // No colour is set here, so the record takes the surrounding content colour instead of
            // onPrimaryContainer.
            Text(
                text = teamRecord,
                fontSize = 14.sp,
            )
        }

        // The 32dp start padding indents the pitcher line past the 20dp logo and the 10dp gap
        // before the team name (30dp), so it sits roughly under the name.
        Text(
            text = pitcherText,
            modifier = Modifier.padding(start = 32.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 13.sp,
            fontStyle = FontStyle.Italic
        )
    }

}
