/*
 * Renders a pull-to-refresh news feed whose rows show an image, the source name, the item's age
 * and its title. NewsItemList wraps a LazyColumn in PullToRefreshBox and hands it the builder from
 * newsItemListContent. That builder emits one cell per item, puts ad slots between them for
 * non-premium users and adds a loading footer. Loading is driven by composition: ad slots and the
 * footer call onRequestAd and onLoadMore as they appear, and the caller must pass the results back
 * in through adsItems, newsItems and canLoadMore.
 */
package dalvilin.sports.modules.news

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.math.floor
import dalvilin.sports.R
import dalvilin.sports.modules.common.NativeAdWrapper
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.NewsItem
import dalvilin.sportsdata.utilities.Functions

/**
 * The spinner follows isRefreshing, not the gesture, so the caller must set it back to false once
 * onRefresh's work ends, or the indicator stays visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewsItemList(
    newsItems: List<NewsItem>,
    adsItems: List<NativeAd>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    canLoadMore: Boolean,
    isPremium: Boolean,
    onRequestAd: (Int) -> Unit,
    onLoadMore: () -> Unit,
    onClickItem: (NewsItem) -> Unit
) {
    val pullRefreshState = rememberPullToRefreshState()
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        state = pullRefreshState
    ) {
        // The content lambda is rebuilt on each recomposition, so new lists, ads or flags reach
        // the rows through these parameters alone.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            content = newsItemListContent(
                newsItems = newsItems,
                canLoadMore = canLoadMore,
                isPremium = isPremium,
                adsItems = adsItems,
                onRequestAd = onRequestAd,
                onClickItem = onClickItem,
                onLoadMore = onLoadMore
            )
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NewsItemCell(item: NewsItem, onClick: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A thumbnail URL takes priority. Otherwise a player image URL is built, but only when
        // PlayerID is non-null. If both give null, the row falls back to a source icon below.
        val imageUrl = item.thumbnailUrl ?: item.PlayerID?.let {
            Functions.getPlayerURL(context, item.playerId, true)
        }
        if (imageUrl != null) {
            GlideImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(96.dp)
                    .height(72.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            // Only the two matching source IDs get an icon. Any other ID leaves the row with no
            // image, and the text column starts at the row's padding.
            when (item.SourceID) {
                SOURCE_ID_DOBER -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_news_source_dober),
                        contentDescription = null
                    )
                }

                SOURCE_ID_GMS -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_news_source_gms),
                        contentDescription = null
                    )
                }
            }
        }
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The age is computed during composition, so it does not tick by itself and is only
            // refreshed when this cell recomposes.
            val currentMillis = System.currentTimeMillis()
            val milliseconds = currentMillis - item.pubDate.millis
            // whole seconds elapsed since publication
            val seconds = (milliseconds / 1000).toDouble()
            // Each unit is floored and pluralised only at exactly 1. For example, 3599 s gives 59
            // minutes, 7200 s gives 2 hours, and 90000 s gives 1 day. Anything under a minute
            // shows 0 minutes.
            val timePassed = when {
                seconds < 60 * 60 -> {
                    val minutes = floor(seconds / 60).toInt()
                    if (minutes == 1) {
                        "$minutes ${context.getString(R.string.time_minute_ago)}"
                    } else {
                        "$minutes ${context.getString(R.string.time_minutes_ago)}"
                    }
                }

                seconds < 60 * 60 * 24 -> {
                    val hours = floor(seconds / 60 / 60).toInt()
                    if (hours == 1) {
                        "$hours ${context.getString(R.string.time_hour_ago)}"
                    } else {
                        "$hours ${context.getString(R.string.time_hours_ago)}"
                    }
                }

                else -> {
                    val days = floor(seconds / 60 / 60 / 24).toInt()
                    if (days == 1) {
                        "$days ${context.getString(R.string.time_day_ago)}"
                    } else {
                        "$days ${context.getString(R.string.time_days_ago)}"
                    }
                }
            }
            // Items from the two source IDs that have icons get the app's blue text color. Every
            // other source uses the theme's onPrimaryContainer color.
            Text(
                text = String.format("%s | %s", item.sourceName, timePassed),
                color = if (item.SourceID == SOURCE_ID_DOBER || item.SourceID == SOURCE_ID_GMS)
                    LocalAppResources.current.blueTextColor
                else
                    MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp
            )
            Text(
                text = item.title!!,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 17.sp
            )
        }
    }
}

/**
 * An ad slot follows every [AD_INTERVAL] items for users without premium; it asks for its ad when it
 * shows and stays empty until one loads. The footer asks for more items when it shows.
 */
fun newsItemListContent(
    newsItems: List<NewsItem>,
    canLoadMore: Boolean,
    isPremium: Boolean,
    adsItems: List<NativeAd>,
    onRequestAd: (Int) -> Unit,
    onClickItem: (NewsItem) -> Unit,
    onLoadMore: () -> Unit
): LazyListScope.() -> Unit = {
    newsItems.forEachIndexed { index, newsItem ->
        item {
            NewsItemCell(newsItem) { onClickItem(newsItem) }
            HorizontalDivider()
        }
        // An ad slot follows every AD_INTERVAL-th item. With 8, index 7 gives slot 0 and index 15
        // gives slot 1, so a list of 20 items has two slots.
        if (!isPremium && (index + 1) % AD_INTERVAL == 0) {
            val adIndex = index / AD_INTERVAL
            item {
                // Keyed on adIndex, so the request fires once each time the slot enters
                // composition. It fires again if the slot is scrolled out and later comes back.
                LaunchedEffect(adIndex) { onRequestAd(adIndex) }
                // adsItems is read by position, so ad n must sit at index n. Until it arrives, the
                // slot is composed with no content and takes no height.
                adsItems.getOrNull(adIndex)?.let { NativeAdWrapper(it) }
            }
        }
    }
    if (canLoadMore) {
        item {
            Box(modifier = Modifier.fillMaxWidth().padding(10.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(modifier = Modifier.width(24.dp))
            }
            // Keyed on the list size, so the footer asks for another page when it first shows. It
            // asks again after a page arrives while it stays on screen, but not repeatedly if the
            // size is unchanged.
            LaunchedEffect(newsItems.size) { onLoadMore() }
        }
    }
}

/**
 * Also used as the divisor that maps an item index to its ad slot number, so changing it renumbers
 * every slot.
 */
private const val AD_INTERVAL = 8

/**
 * Compared against item.SourceID to choose the fallback icon and the blue source-line color.
 */
private const val SOURCE_ID_DOBER = 49
private const val SOURCE_ID_GMS = 50
