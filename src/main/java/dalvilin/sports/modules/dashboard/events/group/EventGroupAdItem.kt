/*
 * Renders a game header ad as a lazy-list item in one of two layouts, chosen by its adType. Type 3
 * gives a 60dp banner with a background color, an optional remote image and a close button laid
 * over them. Any other type gives a dark row with a close button, a bold title and body text, and
 * tapping the row opens the ad link. In both layouts the close button hands the ad's adID to the
 * view model's saveGameHeaderAdId. Content must run inside a LazyItemScope, such as a LazyColumn
 * item.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import dalvilin.sports.modules.dashboard.events.EventsPageViewModel
import dalvilin.sportsdata.model.GameHeaderAd
import dalvilin.sportslib.utils.UIUtils

/**
 * An Event Group Ad Item model
 *
 * @param headerAd the [GameHeaderAd]
 * @param viewModel the [EventsPageViewModel]
 * @param context the Context
 */
class EventGroupAdItem(
    private val headerAd: GameHeaderAd,
    private val viewModel: EventsPageViewModel,
    private val context: Context
) {

    /**
     * Display the Content
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun LazyItemScope.Content() {
        // Only an adType of 3 takes the banner layout; every other value, including any unknown
        // one, falls through to the text row below.
        if (headerAd.adType == 3) {
            // The backgroundColor is read as an RGB value with 0xFF000000 added for full opacity,
            // so 0x336699 gives the opaque 0xFF336699 and a null color gives opaque black. Box
            // stacks its children in order, so the close card drawn after the image sits on top of
            // it.
            Box(
                modifier = Modifier
                    .background(Color(0xFF000000 + (headerAd.backgroundColor ?: 0)))
                    .fillMaxWidth()
                    .height(60.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // With no imageURL, the banner shows only its background color and the close card.
                headerAd.imageURL?.let { imageURL ->
                    GlideImage(
                        model = imageURL,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 40.dp, end = 40.dp)
                            .height(60.dp),
                    )
                }

                // Because padding comes before clickable in the modifier chain, the 20dp margin is
                // not tappable; only the bordered card itself passes adID to saveGameHeaderAdId.
                // Unlike the text row, this banner has no click that opens adLink.
                Card(
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier
                        .padding(20.dp)
                        .clickable { viewModel.saveGameHeaderAdId(headerAd.adID) }
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .padding(5.dp)
                            .size(18.dp)
                    )
                }
            }
        } else {
            // Background and clickable are applied before the 4dp padding, so the whole grey row,
            // padding included, sends headerAd.adLink to UIUtils along with the stored context.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFF303030))
                    .clickable {
                        UIUtils.sendLinkToCustomTabs(context, headerAd.adLink)
                    }
                    .padding(4.dp),
            ) {
                Card(
                    colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier
                        .clickable { viewModel.saveGameHeaderAdId(headerAd.adID) }
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .padding(5.dp)
                            .size(18.dp)
                    )
                }

                // weight(1f) gives the text column all the width left after the close card, so a
                // long title or text wraps instead of pushing the row wider.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 10.dp, end = 10.dp)
                ) {
                    Text(
                        text = headerAd.adTitle,
                        color = Color(0xFF7CE8FA),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = headerAd.adText,
                        color = Color.White,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}
