package dalvilin.sports.modules.dashboard.events

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.flurry.android.FlurryAgent
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.common.ConferenceMenu
import dalvilin.sports.modules.common.SegmentedControl
import dalvilin.sports.modules.insideedge.teams.InsideEdgeReasonsTeamsActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.network.Resource
import dalvilin.sportsdata.utilities.DateUtils
import dalvilin.sportslib.utils.ApplicationUtils
import org.joda.time.DateTime

/**
 * Top-level page composable; unless a caller passes one, the model comes from hiltViewModel(), so
 * it outlives recompositions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventsPage(
    league: League,
    isFavoriteGamesSelected: Boolean,
    conferences: List<Conference>,
    model: EventsPageViewModel = hiltViewModel()) {
    // Used for date titles, for launching the reasons activity and by the events content.
    val context = LocalContext.current
    // Click callbacks are not suspending, so pager scrolls are launched in this scope, which is
    // cancelled when the page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // These three flags only decide which popup is shown; they live in composition, not in the
    // model, and are lost if the page leaves composition.
    val showConferenceMenu = remember { mutableStateOf(false) }
    val showWeekMenu = remember { mutableStateOf(false) }
    val showDatePicker = remember { mutableStateOf(false) }

    // This check runs during composition on every recomposition. Because || short-circuits,
    // model.league is read only after isLeagueInitialized is true. Leagues are compared by
    // LeagueID, so a new League object with the same ID does not reinitialize the model.
    if (!model.isLeagueInitialized ||
        model.league.LeagueID != league.LeagueID ||
        model.isFavoriteGamesSelected != isFavoriteGamesSelected) {
        // conferences are passed here only; a change to the conference list alone, with the same
        // league and flag, does not reach the model.
        model.onChangeLeague(league, isFavoriteGamesSelected, conferences)
    }

    // While the model switches league, nothing is drawn and the pager state below is not yet
    // created. This way the pager is first built from the new league's initialPage and pageCount.
    if (model.isChangingLeague) {
        return
    }

    // pageCount is a lambda, so it is re-read from the model; initialPage is used only when this
    // state is first created, so later league changes need the effect below.
    val pagerState = rememberPagerState(
        initialPage = model.initialPage,
        pageCount = { model.pageCount },
    )

    // Restarts whenever the league ID or the followed-games flag changes. The remembered pager
    // keeps its old position, so it is moved to the model's new initialPage, unless it already
    // rests there.
    LaunchedEffect(league.LeagueID, isFavoriteGamesSelected) {
        val initialPage = model.initialPage
        if (initialPage != pagerState.settledPage) {
            pagerState.scrollToPage(initialPage)
        }
    }

    // settledPage changes only once a scroll or swipe has ended. snapshotFlow emits the current
    // value first and after that only changes, so the model hears about each page once, including
    // the initial one, and not on every drag frame.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.collect { page ->
            model.onChangePage(page)
        }
    }

    // Text for the centre label: a live heading in live mode, otherwise a week title or a date.
    // For example, a selectedOffset of -1 in date mode gives the title for yesterday.
    val title = if (model.liveEventsSelected) {
        if (league.SportID == League.SPORT_SOCCER || league.SportID == League.SPORT_TENNIS) {
            "Live Matches"
        }
        else {
            "Live Games"
        }
    }
    else if (model.useWeekSelector) {
        // In week mode selectedOffset is used directly as a 0-based index into footballMenuItems,
        // matching the index FootballWeekMenu reports.
        model.footballMenuItems[model.selectedOffset].title
    }
    else {
        // The offset counts days from the current time at each recomposition, so 0 is today and 2
        // is the day after tomorrow.
        DateUtils.getDateStringTitle(context, DateTime.now().plusDays(model.selectedOffset))
    }

    // Fixed width of the centre label box, also used as the distance unit for its slide animation.
    val labelWidth = 90.dp
    // The distance of the swipe from the settled page, in pages. For example, with settledPage 3
    // and a drag showing 40% of page 4, the value is 0.4. Once currentPage flips to 4 with
    // fraction -0.4, the value is 4 - 0.4 - 3 = 0.6.
    val offsetFraction = (pagerState.currentPage + pagerState.currentPageOffsetFraction - pagerState.settledPage)

    Column(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.tertiaryContainer)
        ) {
            // Header row; its vertical padding is reduced when ApplicationUtils.isAllSportsApp()
            // is true.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppResources.current.dashboardHeaderBgColor)
                    .padding(horizontal = 10.dp,
                        vertical = if (ApplicationUtils.isAllSportsApp()) 6.dp else 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shadows the outer title inside this row only. The followed-games flag wins over
                // the sport, and soccer and tennis say matches where other sports say games.
                val title = if (isFavoriteGamesSelected) {
                    "Followed games"
                }
                else if (league.SportID == League.SPORT_SOCCER || league.SportID == League.SPORT_TENNIS) {
                    league.shortDisplayName + " matches"
                }
                else {
                    league.shortDisplayName + " games"
                }

                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = LocalAppResources.current.dashboardHeaderTextColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )

                // The conference picker appears only when there are conferences and the model has
                // an active one; the abbreviation falls back to an empty string.
                if (conferences.isNotEmpty() && model.activeConference != null) {
                    Row(modifier = Modifier
                        .clickable {
                            showConferenceMenu.value = true
                        }
                        .padding(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = model.activeConference?.Abbreviation ?: "",
                            modifier = Modifier.padding(end = 6.dp),
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_unfold_more_24),
                            contentDescription = null
                        )
                        // The menu is composed only while the flag is set and always with show =
                        // true; dismissing it clears the flag, which removes it from composition.
                        if (showConferenceMenu.value) {
                            ConferenceMenu(
                                show = true,
                                conferences = conferences,
                                onSelect = { conference, _ ->
                                    model.saveSelectedConference(conference)
                                    refreshCurrentPage(model)
                                },
                                onDismiss = { showConferenceMenu.value = false }
                            )
                        }
                    }
                }
            }
            // Control strip: the leaders button, the layout switch and the date navigator share
            // one Box, aligned to start, end and centre.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp,
                   vertical = if (ApplicationUtils.isAllSportsApp()) 2.dp else 6.dp)
            ) {
                // Only leagues the model marks as supporting day/week leaders get the toggle.
                if (model.supportDayWeekLeaders) {
                    Box(modifier = Modifier.align(Alignment.CenterStart)) {
                        Button(
                            onClick = {
                                model.showDayWeekLeaders = !model.showDayWeekLeaders
                                if (model.showDayWeekLeaders) {
                                    model.resetLeaders()
                                }
                            },
                            modifier = Modifier
                                .width(40.dp)
                                .height(32.dp),
                            shape = RoundedCornerShape(6.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = if (model.showDayWeekLeaders) MaterialTheme.colorScheme.primaryContainer else Color.Transparent
                            ),
                            contentPadding = PaddingValues(2.dp),
                        ) {
                            ComposableSingletonsEventsPage.leadersButtonContent(this)
                        }
                    }
                }
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    // The segmented control works with indices: list is 0 and every other layout
                    // style shows as 1. Selecting 0 stores LIST and any other index stores GRID.
                    SegmentedControl(
                        icon1 = R.drawable.baseline_view_headline_24,
                        icon2 = R.drawable.baseline_view_module_24,
                        selected = if (model.gamesLayoutStyle == GamesLayoutStyle.GAMES_LAYOUT_LIST) {
                            0
                        }
                        else {
                            1
                        },
                        onSelect = { newIndex ->
                            val style = if (newIndex == 0) {
                                GamesLayoutStyle.GAMES_LAYOUT_LIST
                            }
                            else {
                                GamesLayoutStyle.GAMES_LAYOUT_GRID
                            }
                            model.updateGamesLayoutStyle(style)
                        }
                    )
                }

                Row(modifier = Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {

                    // This fixed 24dp slot keeps the label centred even when the chevron is hidden
                    // in live mode.
                    Box(modifier = Modifier
                        .padding(6.dp)
                        .width(24.dp))
                    {
                        if (!model.liveEventsSelected) {
                            // Reuses the right-chevron drawable mirrored by scale(-1f, 1f) so it
                            // points left.
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_chevron_right_24),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .scale(-1f, 1f)
                                    .clickable(onClick = {
                                        if (model.useWeekSelector) {
                                            // In week mode the offset is a list index, so stepping
                                            // back stops at week 0. In date mode there is no lower
                                            // bound, and the offset may go negative into past
                                            // days.
                                            if (model.selectedOffset != 0) {
                                                scrollPagerUsingOffset(
                                                    model = model,
                                                    scope = coroutineScope,
                                                    pagerState = pagerState,
                                                    newOffset = model.selectedOffset - 1
                                                )
                                            }
                                        } else {
                                            scrollPagerUsingOffset(
                                                model = model,
                                                scope = coroutineScope,
                                                pagerState = pagerState,
                                                newOffset = model.selectedOffset - 1,
                                            )
                                        }
                                    }),
                                tint = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        }
                    }

                    // Clipping hides the label as it slides out of its 90dp box during a swipe.
                    Box(modifier = Modifier
                        .width(labelWidth)
                        .clipToBounds()) {
                        AutoResizeText(
                            modifier = Modifier
                                .widthIn(max = labelWidth)
                                .align(Alignment.Center)
                                .offset {
                                    // Slides the label against the swipe by 1.2 label widths per
                                    // page. With offsetFraction 0.4 that is 90 × -0.48 ≈ -43dp,
                                    // moving it left.
                                    IntOffset(
                                        (labelWidth * (offsetFraction * -1.2).toFloat()).roundToPx(),
                                        0
                                    )
                                }
                                .alpha(1f - abs(offsetFraction))
                                .combinedClickable(
                                    onClick = {
                                        if (model.useWeekSelector) {
                                            showWeekMenu.value = true
                                        } else {
                                            showDatePicker.value = true
                                        }
                                    },
                                    onLongClick = {
                                        model.liveEventsSelected = !model.liveEventsSelected
                                        refreshCurrentPage(model)
                                    },
                                )
                                .padding(top = 4.dp, bottom = 4.dp),
                            text = title,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            fontSize = 14.sp)

                        // Anchored inside the label box so the dropdown opens under the label.
                        if (showWeekMenu.value) {
                            FootballWeekMenu(
                                    show = true,
                                    menuItems = model.footballMenuItems,
                                    liveGamesSelected = model.liveEventsSelected,
                                    onLiveGamesSelected = {
                                        model.liveEventsSelected = true
                                        refreshCurrentPage(model)
                                    },
                                    selectedOffset = model.selectedOffset,
                                    onSelectWeek = { selectedOffset ->
                                        model.liveEventsSelected = false
                                        scrollPagerUsingOffset(
                                            model = model,
                                            scope = coroutineScope,
                                            pagerState = pagerState,
                                            newOffset = selectedOffset
                                        )
                                    },
                                    onDismiss = { showWeekMenu.value = false }
                            )
                        }
                    }

                    Box(modifier = Modifier
                        .padding(6.dp)
                        .width(24.dp))
                    {
                        if (!model.liveEventsSelected) {
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_chevron_right_24),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = {
                                        if (model.selectedOffset < model.pageCount - 1) {
                                            scrollPagerUsingOffset(
                                                model = model,
                                                scope = coroutineScope,
                                                pagerState = pagerState,
                                                newOffset = model.selectedOffset + 1
                                            )
                                        }
                                    }),
                                tint = MaterialTheme.colorScheme.onPrimaryContainer
                            )
                        }
                    }
                }
            }
            HorizontalDivider()
        }

            // The leaders panel sits between the header and the pager and is driven by the model's
            // statLeaders result.
            if (model.showDayWeekLeaders) {
                DayWeekLeadersView(response = model.statLeaders)
            }

            // Remembered outside the pager so every page shares one pull-to-refresh state.
            val pullToRefreshState = rememberPullToRefreshState()

            Column(modifier = Modifier
                .fillMaxHeight()
            ) {
                Box(modifier = Modifier
                    .weight(1f)
                    .clipToBounds()) {
                    // Swiping is disabled in live mode, which, together with the hidden chevrons,
                    // keeps the pager on its page while live events are shown.
                    HorizontalPager(state = pagerState,
                        userScrollEnabled = !model.liveEventsSelected
                    ) { page ->
                        if (page == pagerState.settledPage) {
                            val result = model.events
                            when (result) {
                                is Resource.Error -> {

                                }

                                is Resource.Loading -> {
                                    // A centred spinner fills the page while the current offset is
                                    // loading.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .fillMaxHeight(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        CircularProgressIndicator(
                                            modifier = Modifier
                                                .width(24.dp)
                                        )
                                    }
                                }

                                is Resource.Success -> {
                                    // A Success result is assumed to carry data; a null here
                                    // throws.
                                    val events = result.data!!
                                    PullToRefreshBox(
                                        isRefreshing = model.isRefreshing,
                                        onRefresh = { refreshCurrentPage(model) },
                                        state = pullToRefreshState
                                    ) {
                                        EventsPageContent(
                                            events = events,
                                            model = model,
                                            context = context
                                        )
                                    }
                                }
                            }

                        }
                    }
                }
                // The reasons bar sits under the pager, inside the same full-height column, when
                // the model enables it.
                if (model.showReasonsView) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        HorizontalDivider()
                        Row(
                            modifier = Modifier
                                .padding(6.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Card(modifier = Modifier.clickable(onClick = {
                                val week = model.selectedWeek
                                val date = DateTime.now().plusDays(model.selectedOffset)
                                InsideEdgeReasonsTeamsActivity.launch(context, league, week, date)

                                val dictionary = HashMap<String, String>()
                                dictionary["leagueID"] = league.LeagueID.toString()
                                dictionary["week"] = week.toString()
                                FlurryAgent.logEvent("Reasons_Teams_Selected", dictionary)
                            }
                            ),
                                shape = RoundedCornerShape(4.dp),
                                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                                border = BorderStroke(1.dp,
                                    MaterialTheme.colorScheme.onSecondaryContainer)) {
                                ComposableSingletonsEventsPage.reasonsButtonContent(this)
                            }
                        }
                    }
                }
            }
        }

        // The date picker is composed at the top level of the page rather than inside the label
        // box. It gets a null league when followed games are shown.
        if (showDatePicker.value) {
            DatePickerModal(
                show = true,
                league = if (model.isFavoriteGamesSelected) null else model.league,
                selectedOffset = model.selectedOffset,
                eventCounts = model.eventCounts,
                liveEventsSelected = model.liveEventsSelected,
                onClickLiveEvents = {
                    model.liveEventsSelected = true
                    refreshCurrentPage(model)
                },
                onChangeOffset = { newOffset ->
                    model.liveEventsSelected = false
                    scrollPagerUsingOffset(
                        model = model,
                        scope = coroutineScope,
                        pagerState = pagerState,
                        newOffset = newOffset
                    )
                },
                onDismiss = { showDatePicker.value = false }
            )
        }
}

/**
 * Reloads the current selection by re-applying selectedOffset; it is used wherever data must
 * refresh without the pager moving.
 */
private fun refreshCurrentPage(model: EventsPageViewModel) {
    model.onChangeOffset(model.selectedOffset)
}

/**
 * Moves to another offset by scrolling the pager; the model is not updated here but through the
 * settledPage collector in EventsPage once the scroll ends.
 */
private fun scrollPagerUsingOffset(model: EventsPageViewModel,
                                   scope: CoroutineScope,
                                   pagerState: PagerState,
                                   newOffset: Int) {
    // Scrolling to the page already shown would leave settledPage unchanged, so the collector
    // would never fire; reloading keeps a repeated selection effective.
    if (newOffset == model.selectedOffset) {
        // Same offset: reload the current page instead of scrolling
        refreshCurrentPage(model)
    }
    else {
        // scrollToPage suspends, so it runs in the caller's scope. It jumps without animation, and
        // the settled-page change then drives the model.
        scope.launch {
            // The model maps offsets to pager indices; the mapping itself is not assumed here.
            val pageFromOffset = model.getPageFromOffset(newOffset)
            pagerState.scrollToPage(pageFromOffset)
        }
    }
}

/**
 * Dropdown for week-based leagues: a Live Games entry and then one entry per week, where each
 * entry reports its list index as the new offset.
 */
@Composable
fun FootballWeekMenu(show: Boolean,
                     menuItems: List<WeekMenuItem>,
                     liveGamesSelected: Boolean,
                     onLiveGamesSelected: () -> Unit,
                     selectedOffset: Int,
                     onSelectWeek: (Int) -> Unit,
                     onDismiss: () -> Unit
) {
    // The menu's visibility comes entirely from show; every item dismisses the menu after running
    // its callback.
    DropdownMenu(
        expanded = show,
        onDismissRequest = { onDismiss() },
        modifier = Modifier
            .width(200.dp)
            .background(MaterialTheme.colorScheme.primaryContainer)
    ) {
        // Live games menu item
        DropdownMenuItem(
            text = { Text(text = "Live Games") },
            onClick = {
                onLiveGamesSelected()
                onDismiss()
            },
            leadingIcon = {
                if (liveGamesSelected) {
                    // The live entry shows the check mark only while live mode is on.
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
            }
        )

        // A week is checked only outside live mode and only when its index equals selectedOffset,
        // so at most one entry carries a check mark.
        menuItems.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = { Text(text = item.title) },
                onClick = {
                    onSelectWeek(index)
                    onDismiss()
                },
                leadingIcon = {
                    if (!liveGamesSelected && index == selectedOffset) {
                        Icon(Icons.Filled.Check, contentDescription = null)
                    }
                }
            )
        }
    }
}
