/*
 * Renders one tennis match as a header line above two player lines. The header is the match status
 * text plus set numbers. TennisPostMatchItem reads the match's Status to pick the header text and
 * colour, whether game scores show, and which player gets an indicator icon: a ball for the server
 * while in play, a checkmark for the winner once final. It then turns each set into one TennisSet
 * per player, with a bold flag for the side that won it. PlayerRow draws each player line from
 * those values, and its set cells must stay aligned with the header's set numbers.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.TennisMatch
import dalvilin.sportsdata.utilities.Functions

@Composable
fun TennisPostMatchItem(
    match: TennisMatch,
    shouldDisplayDate: Boolean
) {
    // The header text stays empty unless a status branch below fills it, so status 1 and any
    // unlisted status show a blank header.
    var bottomText = ""
    var leftTextColor = LocalAppResources.current.primaryTintColor
    var rightTextColor = MaterialTheme.colorScheme.onSecondaryContainer
    var player1GameScore: String? = null
    var player2GameScore: String? = null
    var player1Logo: Int? = null
    var player2Logo: Int? = null
    var player1Sets = ArrayList<TennisSet>()
    var player2Sets = ArrayList<TennisSet>()

    // This `when` has no else branch, so any Status other than 1, 2, 3, 4 or 7 keeps every
    // default: no game scores, no indicators, and the default colours.
    when(match.Status) {
        1 -> {
            rightTextColor = MaterialTheme.colorScheme.onSecondaryContainer
        }
        // The nested `when` picks the label, and every state in this branch shows game scores and
        // a serve indicator.
        2, 4, 7 -> { // Live, delayed or to finish
            when (match.Status) {
                2 -> bottomText = "Live"
                4 -> bottomText = "Delayed"
                // DateFormat renders the start time in 12-hour form, so a 14:05 start becomes
                // "2:05 PM (to finish)".
                7 -> bottomText = DateFormat.format("h:mm a", match.startTime).toString() + " (to finish)"
            }
            // Only Live turns the header green, while Delayed and to-finish keep the neutral
            // colour.
            rightTextColor = if (match.Status == 2) {
                LocalAppResources.current.greenTextColor
            } else {
                MaterialTheme.colorScheme.onSecondaryContainer
            }
            player1GameScore = match.Player1GameScore
            player2GameScore = match.Player2GameScore
            // ServingCode 1 or 2 marks that player's row with the tennis-ball icon, and any other
            // value leaves both indicators null.
            if (match.ServingCode == 1) {
                player1Logo = R.drawable.ic_sport_tennis
            } else if (match.ServingCode == 2) {
                player2Logo = R.drawable.ic_sport_tennis
            }
            // This colour also tints the indicator icon passed to PlayerRow.
            leftTextColor = LocalAppResources.current.greenTextColor
        }
        3 -> { // Final
            // When the date is shown it becomes a prefix, so the header reads like "Mar 5 -
            // Final".
            if (shouldDisplayDate) {
                bottomText = bottomText + DateFormat.format("MMM d", match.startTime) + " - "
            }

            // SubStatus picks the suffix: 1 gives "Final (retired)", 2 gives "Walkover", and
            // anything else gives plain "Final". For example, shouldDisplayDate true with
            // SubStatus 2 gives "Mar 5 - Walkover".
            bottomText = when (match.SubStatus) {
                1 -> bottomText + "Final (retired)"
                2 -> bottomText + "Walkover"
                else -> bottomText + "Final"
            }

            rightTextColor = MaterialTheme.colorScheme.onSecondaryContainer

            // WinnerCode 1 or 2 gives that player a checkmark, and any other value marks neither
            // player.
            if (match.WinnerCode == 1) {
                player1Logo = R.drawable.ic_checkmark
            } else if (match.WinnerCode == 2) {
                player2Logo = R.drawable.ic_checkmark
            }

            leftTextColor = LocalAppResources.current.primaryTintColor
        }
    }

    // A null Sets list leaves both lists empty, so no set cells or set numbers are drawn. A side's
    // set is bold when its score is higher or its sub-score compares higher, so a 6-4 set bolds
    // only player 1.
    match.Sets?.forEach { set ->
        player1Sets.add(
            TennisSet(
                score = set.Player1Score,
                subScore = set.Player1SubScore?.toString(),
                isBold = set.Player1Score > set.Player2Score || set.player1SubScore > set.player2SubScore
            )
        )
        // This mirrors player 1's entry with the comparisons reversed, so index i in both lists
        // refers to the same set.
        player2Sets.add(
            TennisSet(
                score = set.Player2Score,
                subScore = set.Player2SubScore?.toString(),
                isBold = set.Player2Score > set.Player1Score || set.player2SubScore > set.player1SubScore
            )
        )
    }

    Column {
        // The status text takes all width left over after the fixed set area. The set numbers run
        // from 1 to the set count, so three sets label the first three 28.dp cells "1", "2" and
        // "3".
        Row {
            Text(
                text = bottomText,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f),
                color = rightTextColor,
                fontSize = 15.sp
            )
            // Five 28.dp columns fit in 140.dp. These widths must match the set row in PlayerRow, or
            // the set numbers drift off their scores.
            Row(modifier = Modifier.width(140.dp)) {
                (1..(match.Sets?.size ?: 0)).forEach { setIndex ->
                    Text(
                        text = setIndex.toString(),
                        modifier = Modifier.width(28.dp),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        Row(modifier = Modifier.padding(top = 4.dp)) {
            // A known first name is cut to its initial, so "Anna" and "Smith" become "A. Smith",
            // while a missing first name shows the last name alone.
            val player1Name = if (match.Player1AFirstName != null) {
                String.format("%s. %s", match.Player1AFirstName[0], match.Player1ALastName)
            } else {
                match.Player1ALastName
            }
            // Both rows get the same leftTextColor, which tints whichever indicator icon is set.
            PlayerRow(match.Player1ACountryID, player1Name!!, player1GameScore, player1Logo, leftTextColor, player1Sets)
        }
        Row(modifier = Modifier.padding(top = 4.dp)) {
            val player2Name = if (match.Player2AFirstName != null) {
                String.format("%s. %s", match.Player2AFirstName[0], match.Player2ALastName)
            } else {
                match.Player2ALastName
            }
            PlayerRow(match.Player2ACountryID, player2Name!!, player2GameScore, player2Logo, leftTextColor, player2Sets)
        }
    }
}

/**
 * Lays out one player line left to right: an indicator slot, a flag, the name, a game-score slot
 * and the set cells. The indicator, game-score and set areas keep fixed widths even when empty, so
 * the two players' columns and the header's set numbers stay vertically aligned.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun PlayerRow(
    countryID: Int?,
    playerName: String,
    gameScore: String?,
    indicatorLogo: Int?,
    indicatorLogoTint: Color,
    sets: List<TennisSet>
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // This 16.dp slot is reserved even with no icon, so a name without an indicator does not
        // shift left.
        Box(
            modifier = Modifier
                .width(16.dp)
                .height(16.dp)
        ) {
            if (indicatorLogo != null) {
                Image(
                    painter = painterResource(id = indicatorLogo),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(indicatorLogoTint)
                )
            }
        }
        Box(
            modifier = Modifier
                .width(24.dp)
                .height(20.dp)
                .clip(RoundedCornerShape(2.dp))
        ) {
            // The flag is loaded by Glide from the model that Functions.getCountryLogo returns. It
            // is cropped to fill the rounded 24×20.dp box.
            if (countryID != null) {
                GlideImage(
                    model = Functions.getCountryLogo(LocalContext.current, countryID),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Weight 1 lets the name absorb the leftover width, with long names ellipsised on a single
        // line.
        AutoResizeText(
            text = playerName,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            maxLines = 1,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp)
        )
        // The 40.dp game-score slot is kept even when the score is null, so the set cells line up
        // between live and finished matches.
        Box(
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .width(40.dp)
        ) {
            if (gameScore != null) {
                Text(
                    text = gameScore,
                    modifier = Modifier.width(40.dp),
                    color = LocalAppResources.current.greenTextColor,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
        // Each set gets one 28.dp cell in the same order as the header numbers, and five cells
        // fill the 140.dp row.
        Row(modifier = Modifier.width(140.dp)) {
            sets.forEach { set ->
                Box(
                    modifier = Modifier.width(28.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Row {
                        // One weight is shared by the score and its sub-score, so a won set is
                        // bold in both numbers.
                        val fontWeight = if (set.isBold) FontWeight.Bold else FontWeight.Normal
                        Text(
                            text = set.score.toString(),
                            modifier = Modifier.padding(top = 2.dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 16.sp,
                            fontWeight = fontWeight
                        )
                        // The sub-score is smaller and raised 4.dp to read as a superscript. A
                        // null sub-score draws an empty string, so the score text stays in its
                        // place.
                        Text(
                            text = set.subScore ?: "",
                            modifier = Modifier.offset(y = (-4).dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 12.sp,
                            fontWeight = fontWeight
                        )
                    }
                }
            }
        }
    }
}
