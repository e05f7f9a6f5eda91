/*
 * Renders a league's ranking as a scrollable list, choosing a row layout from each player's
 * runtime type and adding a loading row at the end to fetch more. PlayersList passes every player
 * to PlayerListItem, which hands it to the tennis, golf or combat cell. Only tennis rows respond
 * to taps, and a tap opens TennisPlayerActivity. Paging follows composition: the loading row
 * appears only while canLoadMore is true and the league is not combat, and when it composes it
 * calls onLoadMore. Each cell lays out a fixed-width rank column, a weighted name-and-country
 * column and fixed-width stat columns, so the values line up from row to row.
 */
package dalvilin.sports.modules.dashboard.rankings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.GlideImage
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.player.tennis.TennisPlayerActivity
import dalvilin.sportsdata.data.Player
import dalvilin.sportsdata.model.CombatPlayer
import dalvilin.sportsdata.model.GolfPlayer
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.TennisPlayer
import dalvilin.sportsdata.utilities.Functions

/**
 * Players are shown in the order the list gives them, with no sorting or filtering here.
 */
@Composable
fun PlayersList(
    league: League,
    players: List<Player>,
    canLoadMore: Boolean,
    onLoadMore: () -> Unit
) {

    // The context is read once and passed down so that tennis rows can launch the player screen
    // from their click handler.
    val context = LocalContext.current

    Box(contentAlignment = Alignment.TopStart) {

        LazyColumn(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.primaryContainer),
            content = {

                items(players) { player ->
                    PlayerListItem(player, league, context)
                }

                // Combat rankings are not paged
                if (!league.isCombat() && canLoadMore) {
                    // LazyColumn composes items only as they scroll into view. Because this item
                    // comes after every player row, it composes only near the end of the list, and
                    // only then does its effect request the next page.
                    item {
                        PlayersListLoadMore(onLoadMore)
                    }
                }
            }
        )
    }
}

/**
 * A null rank, points or tournament count shows as an empty string rather than the text "null",
 * and the column keeps its fixed width.
 */
@Composable
fun TennisPlayerCell(
    player: TennisPlayer,
    onClick: () -> Unit
) {

    val context: Context = LocalContext.current
    // The whole row is the touch target. What a tap does comes from the caller; PlayerListItem
    // opens the player screen.
    Row (
        modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.primaryContainer)
            .clickable { onClick() },
        verticalAlignment =  Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.width(48.dp),
            text = player.singlesRank?.toString() ?: "" ,
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )

        // weight(1f) gives this column whatever width the fixed columns leave over. They take 48 +
        // (4+60) + (4+60+20) = 196dp, so on a 360dp-wide row the name and country get 164dp.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The first and last names are joined with a single space before being shown.
            AutoResizeText(
                text = player.firstName + " " + player.lastName,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                minFontSize = 12.sp
            )

            Row(
                modifier = Modifier.padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag sits in a 22x18dp box with 2dp rounded corners. Because the image uses
                // Crop scaling, flags with different aspect ratios all fill the same rectangle and
                // overflow is trimmed.
                Box(modifier = Modifier
                    .padding(start = 6.dp)
                    .width(22.dp)
                    .height(18.dp)
                    .clip(
                        RoundedCornerShape(2.dp)
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Glide loads whatever getCountryLogo returns for the player's countryId; the
                    // image is decorative, so it has no content description.
                    GlideImage(
                        model = Functions.getCountryLogo(context, player.countryId),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = player.country ?: "",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
            }
        }


        // Points get a 60dp column, matching the header spacing used by the other numeric columns.
        Text(
            text = player.singlesPoints?.toString() ?: "",
            modifier = Modifier
                .padding(start = 4.dp)
                .width(60.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )

        // This is the last column, and its extra 20dp end padding keeps the value away from the
        // screen edge.
        Text(
            text = player.tournamentsPlayed?.toString() ?: "",
            modifier = Modifier
                .padding(start = 4.dp, end = 20.dp)
                .width(60.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * Unlike the tennis cell, this row is neither clickable nor given a background, so it shows
 * whatever sits behind the list. The cup values are turned into text with toString directly,
 * without a null fallback.
 */
@Composable
fun GolfPlayerCell(
    player: GolfPlayer
) {

    val context: Context = LocalContext.current

    Row (
        verticalAlignment =  Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.width(48.dp),
            text = player.cupRank.toString(),
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )

        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The name uses a plain Text at a fixed 16sp, so long names are not resized here as
            // they are in the tennis and combat cells.
            Text(
                text = player.firstName + " " + player.lastName,
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onPrimaryContainer
            )

            Row(
                modifier = Modifier.padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag is drawn at 24x24dp with no clipping and the default scaling, instead
                // of the cropped 22x18dp box the other cells use.
                GlideImage(
                    model = Functions.getCountryLogo(context, player.countryId),
                    contentDescription = null,
                    modifier = Modifier.width(24.dp).height(24.dp),
                )

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = player.country ?: "",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
            }
        }


        // The fixed columns here total the same 196dp as the tennis cell, so golf rows line up in
        // the same way.
        Text(
            text = player.cupPoints.toString(),
            modifier = Modifier
                .padding(start = 4.dp)
                .width(60.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )

        Text(
            text = player.cupEvents.toString(),
            modifier = Modifier
                .padding(start = 4.dp, end = 20.dp)
                .width(60.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * The properties read here are capitalised (Rank, CountryID, Record) exactly as the model names
 * them. The row has a single 120dp stat column, so the fixed widths total 48 + 4 + 120 = 172dp.
 */
@Composable
fun CombatPlayerCell(
    player: CombatPlayer
) {

    val context: Context = LocalContext.current
    // Like the golf row, this one has no click handler and no background.
    Row (
        verticalAlignment =  Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.width(48.dp),
            text = player.Rank.toString(),
            fontSize = 18.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )

        Column(
            modifier = Modifier.weight(1f)
        ) {
            AutoResizeText(
                text = player.firstName + " " + player.lastName,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                minFontSize = 12.sp
            )

            Row(
                modifier = Modifier.padding(start = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(modifier = Modifier
                    .padding(start = 6.dp)
                    .width(22.dp)
                    .height(18.dp)
                    .clip(
                        RoundedCornerShape(2.dp)
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The flag box matches the tennis cell: 22x18dp, rounded, and cropped to fill.
                    GlideImage(
                        model = Functions.getCountryLogo(context, player.CountryID),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }

                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = player.country ?: "",
                    fontSize = 13.sp,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
            }
        }


        // A missing Record shows an empty cell. The 120dp width gives the record text twice the
        // room of a numeric column.
        Text(
            text = player.Record ?: "",
            modifier = Modifier
                .padding(start = 4.dp)
                .width(120.dp),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * The dispatch depends only on the player's runtime subtype. A Player that is none of these three
 * types renders nothing, and the league argument plays no part in choosing the cell.
 */
@Composable
fun PlayerListItem(player: Player, league: League, context: Context) {
    when (player) {
        is TennisPlayer -> TennisPlayerCell(player) { TennisPlayerActivity.launch(context, player.playerName, player.playerId) }
        is GolfPlayer -> GolfPlayerCell(player)
        is CombatPlayer -> CombatPlayerCell(player)
    }
}

/**
 * Asks for the next page as soon as it shows.
 */
@Composable
fun PlayersListLoadMore(onLoadMore: () -> Unit) {
    // The spinner is centred in a full-width padded row and stays on screen until the list stops
    // offering this item.
    Box(modifier = Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.width(24.dp))
    }
    // Keying on Unit means recompositions never rerun the effect, so onLoadMore is called once
    // each time this item enters composition. If the item scrolls away and back before the next
    // page arrives, it is composed again and can trigger another call.
    LaunchedEffect(Unit) { onLoadMore() }
}
