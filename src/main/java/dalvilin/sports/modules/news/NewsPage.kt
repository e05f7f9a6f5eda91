/*
 * Renders a news feed for a league, optionally narrowed to one team, from state held in
 * NewsPageViewModel. Each composition first pushes the current league and team into the view model
 * and resets the news if either changed. It then shows one of four views from uiState: a spinner,
 * an error message, an empty notice or the item list. The list gets refresh, paging, ad and click
 * callbacks bound to the view model.
 */
package dalvilin.sports.modules.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sportslib.utils.UIUtils

/**
 * Upper bound on loaded items; once the list holds this many, further paging is turned off.
 */
private const val MAX_ITEM_COUNT = 200

@Composable
fun NewsPage(leagueId: Int, teamId: Int? = null, viewModel: NewsPageViewModel = hiltViewModel()) {
    // Reload news when the selected league or team changes
    if (leagueId != viewModel.leagueId || teamId != viewModel.teamId) {
        // The ids are stored before the reset, so the next recomposition sees no change and does
        // not reset again.
        viewModel.leagueId = leagueId
        viewModel.teamId = teamId
        viewModel.resetNews()
    }

    val context = LocalContext.current
    val uiState = viewModel.uiState
    // Checks run in this order, so loading wins over an error, and an error wins over any items
    // already held.
    if (uiState.loading) {
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.width(24.dp))
        }
    } else if (uiState.error != null) {
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
            Text(text = "Failed to load data", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
        }
    } else if (uiState.items.isEmpty()) {
        Text(
            text = "no news available",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp),
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
    } else {
        // Paging is offered only for league-wide news below the cap: 199 league items allow more,
        // while 200 items or any team id do not. A tap opens the item's URL, chosen for the
        // current dark or light theme, in a custom tab.
        NewsItemList(
            newsItems = uiState.items,
            adsItems = viewModel.adsItems,
            isRefreshing = viewModel.isRefreshing,
            onRefresh = viewModel::refreshNews,
            canLoadMore = teamId == null && uiState.items.size < MAX_ITEM_COUNT,
            isPremium = viewModel.isPremium,
            onRequestAd = viewModel::loadNewAdFor,
            onLoadMore = viewModel::loadMoreNewsItems,
            onClickItem = { item -> UIUtils.sendLinkToCustomTabs(context, viewModel.getNewsItemUrl(item, UIUtils.isMaterialDarkTheme(context))) }
        )
    }
}
