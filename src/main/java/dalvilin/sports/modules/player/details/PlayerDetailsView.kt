/*
 * Renders a player's detail screen in Compose: a header with photo, team, jersey number, position
 * and physical data, then a stats WebView, a news WebView and a footer button that opens
 * PlayerStatsScheduleActivity. The display strings are built first from the nullable Player
 * fields, each falling back to an empty string or "-" so the layout never gets null text. leagueId
 * decides what appears: it gates the remote photo, the born/exp/college rows, the news page and
 * the bats/throws row, and through League.sportIDFromID it gates the footer.
 */
package dalvilin.sports.modules.player.details

import android.content.Intent
import android.text.format.DateFormat
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import java.util.Date
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.player.stats.PlayerStatsScheduleActivity
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.utilities.Functions
import org.joda.time.Period

/**
 * The opt-in is required for GlideImage and placeholder, which come from Glide's experimental
 * Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PlayerDetailsView(player: Player, leagueId: Int, statsUrl: String, newsUrl: String) {
    val context = LocalContext.current
    // Leagues 1, 2, 4 and 6 get the born/exp/college rows and the news WebView; any other id shows
    // only the header and the stats page.
    val showDetails = leagueId == 1 || leagueId == 2 || leagueId == 4 || leagueId == 6
    // This set is the showDetails set plus league 9, so league 9 loads a remote photo but hides
    // the extra rows.
    val useRemoteImage = leagueId == 1 || leagueId == 2 || leagueId == 4 || leagueId == 6 || leagueId == 9
    // Leagues 9 and 10 fall back to the female stub drawable and every other league to the generic
    // stub. The same resource is also the Glide loading placeholder.
    val imgResFallback = when (leagueId) {
        9, 10 -> R.drawable.ic_empty_player_female
        else -> R.drawable.img_player_stub
    }
    // imgData is either the model returned by Functions.getPlayerURL or a drawable resource id,
    // and GlideImage accepts both. League 10, for example, gets the female stub directly with no
    // remote load.
    val imgData = if (useRemoteImage) Functions.getPlayerURL(context, player.playerId, false) else imgResFallback
    val position = player.position ?: ""
    // Height alone is shown when Weight is null, and nothing is shown when Height is null even if
    // Weight exists. With Height "6-2" and Weight 210 the text is "6-2   210 lbs", with three
    // spaces between the parts.
    val heightWeight = if (player.Height != null) {
        if (player.Weight != null) "${player.Height}   ${player.Weight} lbs" else player.Height
    } else ""
    val birthDate = if (player.birthDate != null) {
        // Age is the years field of a Joda Period between the birth instant and now, so it counts
        // only whole years and a birthday still ahead this year is not yet added. The pattern
        // prints an abbreviated month, the day and a four-digit year.
        val dob = "${DateFormat.format("MMM d, yyyy", player.birthDate)} (age ${Period(player.birthDate.time, Date().time).years})"
        if (player.birthLocation != null) "$dob in ${player.birthLocation}" else dob
    } else "-"
    // Zero reads "rookie", one reads "1 yr" and any other count, such as 5, reads "5 yrs".
    val experience = if (player.yearsOfExperience != null) {
        when {
            player.yearsOfExperience == 0 -> "rookie"
            player.yearsOfExperience == 1 -> "1 yr"
            else -> "${player.yearsOfExperience} yrs"
        }
    } else "-"
    val college = player.college ?: "-"

    Column(modifier = Modifier.fillMaxSize()) {
        // Header info
        Column(modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The league's fallback drawable shows while the remote image loads. The crop
                // scale plus the CircleShape clip turn the 80dp photo into a filled circle.
                GlideImage(model = imgData, contentDescription = null, modifier = Modifier
                    .padding(start = 8.dp)
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.secondaryContainer),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(imgResFallback))
                Column(modifier = Modifier.padding(start = 20.dp)) {
                    Text(text = player.team.TeamName,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "# ${player.jerseyNumber}",
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold)
                        Text(text = position,
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(start = 24.dp))
                    }
                    Text(text = heightWeight, modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 14.sp)

                    // An alpha of 0 hides the bats/throws row outside league 1 but keeps its
                    // space, so the header stays the same height across leagues.
                    Row(modifier = Modifier
                        .alpha(if (leagueId == 1) 1f else 0f)
                        ,
                        verticalAlignment = Alignment.CenterVertically) {
                        Text(text = "bats:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                        Text(text = player.BatsHand ?: "-", color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp, modifier = Modifier.padding(start = 2.dp))
                        Text(text = "throws:", color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontSize = 14.sp, modifier = Modifier.padding(start = 24.dp))
                        Text(text = player.ThrowsHand ?: "-", color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp, modifier = Modifier.padding(start = 2.dp))
                    }
                }
            }

            if (showDetails) {
                Row(modifier = Modifier.padding(top = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "born:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 16.sp,
                        modifier = Modifier.width(48.dp))
                    // The born value grows longest once a birth location is appended, and it is
                    // the only value passed to AutoResizeText instead of Text.
                    AutoResizeText(Modifier, birthDate, MaterialTheme.colorScheme.onPrimaryContainer, 16.sp)
                }
                Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(text = "exp:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 16.sp,
                        modifier = Modifier.width(48.dp))
                    // The fixed 100dp width keeps the college label in the same column whatever
                    // experience text is shown.
                    Text(text = experience, color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 16.sp, modifier = Modifier.width(100.dp))
                    // League 6 shows experience without the college label and value.
                    if (leagueId != 6) {
                        Text(text = "college:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 16.sp)
                        Text(text = college, color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 16.sp, modifier = Modifier.padding(start = 6.dp))
                    }
                }
            }
        }
        // Web content
        Column(modifier = Modifier.weight(1f)) {
            // Stats web view
            AndroidView(factory = { ctx ->
                WebView(ctx).apply {
                    // JavaScript is enabled so the loaded stats page can run its scripts.
                    settings.javaScriptEnabled = true
                    // Fully transparent ARGB lets the Compose background behind the WebView show
                    // through the page.
                    setBackgroundColor(0x00000000)
                }
            }, modifier = Modifier.fillMaxWidth(), update = { webView ->
                webView.loadUrl(statsUrl)
            })
            // News web view
            if (showDetails) {
                // A second WebView is set up the same way as the stats view; its update step calls
                // loadUrl with newsUrl, and it exists only for the showDetails leagues.
                AndroidView(factory = { ctx ->
                    WebView(ctx).apply {
                        settings.javaScriptEnabled = true
                        setBackgroundColor(0x00000000)
                    }
                }, modifier = Modifier.fillMaxWidth(), update = { webView ->
                    webView.loadUrl(newsUrl)
                })
            }
        }
        // Footer button
        if (League.sportIDFromID(leagueId) != League.SPORT_SOCCER && player.PositionGroup != 7) {
            // This block is reached only when the league's sport is not League.SPORT_SOCCER and
            // the player's PositionGroup is not 7. The divider separates the button from the web
            // content above.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                HorizontalDivider()
                // The "playerID" extra carries the whole Player, not an id.
                OutlinedButton(onClick = {
                    val intent = Intent(context, PlayerStatsScheduleActivity::class.java)
                    intent.putExtra("playerID", player)
                    intent.putExtra("leagueID", leagueId)
                    context.startActivity(intent)
                }, shape = RoundedCornerShape(12.dp), content = gameStatsButtonContent)
            }
        }
    }
}
