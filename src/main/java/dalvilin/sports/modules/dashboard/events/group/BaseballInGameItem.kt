/*
 * Draws a compact card for a baseball game in progress using Jetpack Compose. BaseballInGameItem
 * first shortens the period label. It then builds a left column and a fixed-width right column.
 * The left column holds two TeamRow lines, away then home, followed by the current batter and
 * pitcher. The right column holds the period, the ball-strike-out count and a
 * BaseballDetailsRunnersView fed with game.RunnersOnBase. TeamRow loads each team logo through
 * Glide from a URL built from the team ID. It marks the side at bat, which is decided by the
 * period prefix. Every value is read from the Game passed in, and no remember state is used.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.util.Locale
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.views.BaseballDetailsRunnersView
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.utilities.Functions

@Composable
fun BaseballInGameItem(game: Game) {
    // A null Period becomes an empty string, so every prefix check below is false; the count row
    // is then drawn under an empty label.
    var period = game.Period ?: ""

    // replace swaps every occurrence, not only the prefix. For example, "Delayed Start" becomes
    // "Delay Start", which is the exact form the right column compares against later.
    if (period.startsWith("Suspended")) {
        period = period.replace("Suspended", "Susp")
    } else if (period.startsWith("Delayed")) {
        period = period.replace("Delayed", "Delay")
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The away team gets the bat icon when the period starts with "Top" and the home team
            // when it starts with "Bot". For any other period, such as "Mid" or "End", neither row
            // shows it.
            TeamRow(game.AwayTeamID, game.AwayTeamName, period.startsWith("Top"), game.AwayScore)
            TeamRow(game.HomeTeamID, game.HomeTeamName, period.startsWith("Bot"), game.HomeScore)
            Row(
                modifier = Modifier
                    .padding(start = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The 30 dp label width lines up the batter and pitcher names under each other.
                AutoResizeText(
                    Modifier.width(30.dp),
                    "Bat:",
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 14.sp)
                // The batter line is filled only when CurrentBatterID is non-null; the name itself
                // comes from CurrentBatterName. Hits and at-bats are appended when either is
                // positive, so 1 hit in 3 at-bats gives "Name (1-3)", while 0 and 0 leaves the
                // bare name.
                game.CurrentBatterID?.let {
                    var batterName = game.CurrentBatterName
                    if (game.CurrentBatterHits > 0 || game.CurrentBatterAtBats > 0) {
                        // Locale.US keeps the digits in ASCII whatever the device locale is.
                        batterName += String.format(Locale.US, " (%d-%d)", game.CurrentBatterHits, game.CurrentBatterAtBats)
                    }
                    Text(
                        text = batterName,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(start = 30.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                AutoResizeText(
                    Modifier.width(30.dp),
                    "Pit:",
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 14.sp)
                // This follows the same pattern as the batter line. A pitch count of 57 gives
                // "Name (57 pit)", and a count of 0 shows the name alone.
                game.CurrentPitcherID?.let {
                    var pitcherName = game.CurrentPitcherName
                    if (game.CurrentPitcherPitchCount > 0) {
                        pitcherName += String.format(Locale.US, " (%d pit)", game.CurrentPitcherPitchCount)
                    }
                    Text(
                        text = pitcherName,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp
                    )
                }
            }
        }

        // A weighted spacer inside the Row takes all the leftover width, which pushes the 120 dp
        // column to the far edge.
        Spacer(Modifier.weight(1f))
        Column(
            modifier = Modifier
                .width(120.dp)
                .padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Between half-innings ("End…", "Mid…") or before a delayed start, only the period is
            // shown, nudged 10 dp down, and the count row is skipped. The check relies on the
            // shortened "Delay Start" text from above.
            if (period.startsWith("End") || period.startsWith("Mid") || period == "Delay Start") {
                Text(
                    text = period,
                    modifier = Modifier.padding(top = 10.dp),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                )
            } else {
                Text(
                    text = period,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                )
                // The count shows balls, strikes and outs as label/value pairs. Labels use the
                // secondary colour and values the primary, with 10 dp gaps before S and O.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "B:",
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = game.Balls.toString(),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = "S:",
                        modifier = Modifier
                            .padding(start = 10.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = game.Strikes.toString(),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = "O:",
                        modifier = Modifier
                            .padding(start = 10.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                    )
                    Text(
                        text = game.Outs.toString(),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 14.sp,
                    )
                }
            }
            // The factory creates the view once, and the update block runs again on recomposition,
            // so the runners follow the newest game passed in. The view is drawn in both period
            // branches.
            AndroidView(
                factory = { ctx -> BaseballDetailsRunnersView(ctx) },
                modifier = Modifier
                    .padding(top = 4.dp)
                    .width(36.dp)
                    .height(36.dp),
                update = { view ->
                    view.setRunnersOnBase(game.RunnersOnBase)
                }
            )
        }
    }
}

/**
 * Draws one team line: logo, name, an optional bat icon and the score. The opt-in is needed
 * because GlideImage is marked experimental. The logo has no content description, and its URL
 * comes from Functions.getTeamLogoFullUrl using the Android context and team ID.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TeamRow(teamID: Int, teamName: String, showBatIcon: Boolean, teamScore: Int) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val context: Context = LocalContext.current

        GlideImage(
            model = Functions.getTeamLogoFullUrl(context, teamID),
            contentDescription = null,
            modifier = Modifier
                .width(20.dp)
                .height(20.dp))
        // The fixed 120 dp name area gives the score a constant position in both team rows
        // regardless of name length. The bat icon sits inside this width, right after the name.
        Row(
            modifier = Modifier
                .padding(start = 10.dp, end = 16.dp)
                .width(120.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = teamName,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            )
            if (showBatIcon) {
                Image(
                    painter = painterResource(R.drawable.ic_baseball_bat),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start=6.dp)
                        .width(12.dp)
                        .height(12.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer)
                )
            }
        }
        // The score is the only bold text in the row, which sets it apart from the team name.
        Text(
            text = teamScore.toString(),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
