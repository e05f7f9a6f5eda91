/*
 * Draws the standings screen for one league in Compose, with its data held in
 * StandingsPageViewModel. StandingsPage first points the model at the league it is given. It then
 * builds a header and a selector: a conference menu or conference tabs, or group/knockout tabs for
 * some leagues. Below that it shows either a zoomable playoff bracket or the standings list,
 * chosen from the league ID and the selected tab. Taps on bracket series go through
 * openPlayoffSerie, and TabsView draws the conference tabs and reports which index was tapped. Tab
 * and menu state is remembered locally, while league, conferences, standings and playoffs are read
 * from the model.
 */
package dalvilin.sports.modules.dashboard.standings

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.activities.PlayoffBracketActivity
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.common.ConferenceMenu
import dalvilin.sports.modules.playoff.games.PlayoffGamesActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sports.views.PlayoffBracketView
import dalvilin.sportsdata.data.Conference
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.model.PlayoffSerie
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.utils.ApplicationUtils
import com.otaliastudios.zoom.ZoomLayout

/**
 * Composable entry point; the model defaults to the Hilt-provided StandingsPageViewModel, so
 * callers normally pass only the league and its conferences.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun StandingsPage(league: League, conferences: List<Conference>, model: StandingsPageViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // The check runs during composition and compares by LeagueID, so a different League object
    // with the same ID does not trigger onChangeLeague again.
    if (!model.isLeagueInitialized() || model.league.LeagueID != league.LeagueID) {
        model.onChangeLeague(league, conferences)
    }

    // Nothing is drawn while the model reports a league switch in progress, so the code below only
    // reads a model that has finished switching.
    if (model.isChangingLeague()) {
        return
    }

    // One index serves both the conference tab rows and the group/knockout row. In the knockout
    // case, index 1 chooses the bracket further down.
    var selectedTab = remember { mutableIntStateOf(0) }
    var showConferenceMenu = remember { mutableStateOf(false) }

    Column() {
        // The league-name header appears only when ApplicationUtils says this is not the
        // all-sports app.
        if (!ApplicationUtils.isAllSportsApp()) {
            val appResources = LocalAppResources.current
            Box(modifier = Modifier
                .fillMaxWidth()
                .background(appResources.dashboardHeaderBgColor)
                .padding(start = 10.dp, end = 10.dp, top = 16.dp, bottom = 16.dp), contentAlignment = Alignment.TopStart) {
                Text("${league.shortDisplayName} Standings", color = appResources.dashboardHeaderTextColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        if (model.league.hasConferences()) {
            // leagues whose standings link to a playoff bracket
            val hasTournaments = league.LeagueID in setOf(1, 2, 4, 5, 6, 10, 79, 80)

            Box(modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.secondaryContainer)
                .padding(top = 4.dp, bottom = 4.dp), contentAlignment = Alignment.TopStart) {
                // NCAA leagues pick a conference from a dropdown instead of tabs; the button shows
                // an empty label when no conference is selected.
                if (model.league.isNCAALeague()) {
                    TextButton(onClick = {
                        showConferenceMenu.value = true
                    }, modifier = Modifier.align(Alignment.Center)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(model.selectedConference?.ConferenceName ?: "", color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
                            Icon(painter = painterResource(id = R.drawable.baseline_unfold_more_24), null)

                            // The menu exists only while the flag is true, and its dismiss
                            // callback clears the flag. The selection callback ignores its second
                            // argument and just forwards the conference to the model.
                            if (showConferenceMenu.value) {
                                ConferenceMenu(true, model.activeConferences, { conference, _ ->
                                    model.selectConference(conference)
                                }, {
                                    showConferenceMenu.value = false
                                })
                            }
                        }
                    }
                } else {
                    // More than three conferences get a scrollable row; for example four scroll,
                    // while three share the fixed width. The 48dp side padding leaves room for the
                    // 24dp bracket icon at the start.
                    if (model.activeConferences.size > 3) {
                        ScrollableTabRow(selectedTab.value, modifier = Modifier.padding(start = 48.dp, end = 48.dp), containerColor = Color.Transparent, edgePadding = 0.dp) {
                            // The row's indicator follows selectedTab, but TabsView highlights by
                            // the model's selectedConference ID, so both are updated on each tap.
                            TabsView(model.activeConferences, model.selectedConference, {
                                selectedTab.value = it
                                model.selectConference(model.activeConferences[it])
                            })
                        }
                    } else {
                        TabRow(selectedTab.value, modifier = Modifier.padding(start = 48.dp, end = 48.dp), containerColor = Color.Transparent) {
                            TabsView(model.activeConferences, model.selectedConference, {
                                selectedTab.value = it
                                model.selectConference(model.activeConferences[it])
                            })
                        }
                    }

                    // The bracket icon opens PlayoffBracketActivity with the league's playoff
                    // season and ID as extras. Because clickable comes after width(24dp) and
                    // before padding(2dp), the touch area is the full 24dp and the icon is drawn
                    // inset inside it.
                    if (hasTournaments) {
                        Icon(painter = painterResource(R.drawable.tab_tournaments), null, modifier = Modifier
                            .align(Alignment.CenterStart)
                            .padding(start = 6.dp)
                            .width(24.dp)
                            .clickable {
                                context.startActivity(Intent(context, PlayoffBracketActivity::class.java).apply {
                                    putExtra("playoffSeason", league.PlayoffSeason)
                                    putExtra("leagueID", league.LeagueID)
                                })
                            }
                            .padding(2.dp), tint = MaterialTheme.colorScheme.onPrimaryContainer)
                    }
                }
            }

            HorizontalDivider()
        } else {
            // leagues with a group stage and a knockout stage
            val hasKnockoutStage = model.league.LeagueID in listOf(11, 18, 76)
            // This tab row only switches selectedTab; which content it shows is decided by the
            // check further down.
            if (hasKnockoutStage) {
                TabRow(selectedTab.value, modifier = Modifier.padding(start = 48.dp, end = 48.dp), containerColor = Color.Transparent) {
                    val tabs = arrayOf("group stage", "knockout stage")
                    tabs.forEachIndexed { index, title ->
                        Tab(selected = selectedTab.value == index, onClick = {
                            selectedTab.value = index
                        }, modifier = Modifier.padding(start = 6.dp, end = 6.dp), selectedContentColor = MaterialTheme.colorScheme.primary, unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                            content = {
                                Text(title, modifier = Modifier.padding(top = 6.dp, bottom = 6.dp), fontSize = 16.sp)
                            })
                    }
                }

                HorizontalDivider()
            }
        }

        // This repeats the ID list from hasKnockoutStage. For example, league 18 with tab 1 shows
        // the bracket, and league 18 with tab 0 shows standings. Other leagues always get
        // standings, whatever index the conference tabs left in selectedTab.
        if (model.league.LeagueID in setOf(11, 18, 76) && selectedTab.value == 1) {
            val playoffs = model.playoffs
            // Loading shows a spinner and Error shows the resource's own message, or nothing if it
            // is null; any other state draws nothing.
            when (playoffs) {
                is Resource.Loading -> {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.width(24.dp))
                    }
                }
                is Resource.Error -> {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(), contentAlignment = Alignment.Center) {
                        Text(playoffs.message ?: "", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                    }
                }
                is Resource.Success -> {
                    val localDensity = LocalDensity.current
                    val bgColor = MaterialTheme.colorScheme.primaryContainer.toArgb()

                    // The bracket gets a fixed 1200x700dp canvas converted to pixels; at density
                    // 2.0 that is 2400x1400 px, and ZoomLayout pans and zooms over it.
                    val itemWidth = with(localDensity) { 1200.dp.toPx().toInt() }
                    val itemHeight = with(localDensity) { 700.dp.toPx().toInt() }

                    AndroidView(factory = { context ->
                        ZoomLayout(context).apply {
                            setAlignment(Gravity.CENTER)
                            // This lets taps reach the series views inside the zoomable layout, so
                            // setSeriesClickListener below can fire.
                            setHasClickableChildren(true)
                            setMaxZoom(4.5f, 0)
                            // Zoom is bounded between 2 and 4.5.
                            setMinZoom(2f, 0)

                            val playoffBracketView = PlayoffBracketView(context).apply {
                                layoutParams = FrameLayout.LayoutParams(itemWidth, itemHeight)
                                // The non-null assertion relies on Success always carrying data; a
                                // null here throws.
                                setPlayoffSeries(playoffs.data!!, null, model.league.LeagueID)
                                // The league ID is read from the model when this listener is
                                // created, and each tapped series is routed through
                                // openPlayoffSerie.
                                setSeriesClickListener { serie -> openPlayoffSerie(context, model.league.LeagueID, serie) }
                            }
                            // The card wraps the bracket at its own size and uses the theme's
                            // primaryContainer color, converted to an ARGB int because the View
                            // API takes an int.
                            addView(CardView(context).apply {
                                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                setBackgroundColor(bgColor)

                                addView(playoffBracketView)
                            })
                        }
                    }, modifier = Modifier.fillMaxSize(), update = { zoomLayout ->
                    })
                }
                else -> {}
            }
        } else {
            // The standings branch mirrors the playoffs one, except that Error shows a fixed text
            // instead of the resource message.
            val standings = model.standings
            when (standings) {
                is Resource.Loading -> {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.width(24.dp))
                    }
                }
                is Resource.Error -> {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(), contentAlignment = Alignment.Center) {
                        Text(text = "Failed to load data", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp)
                    }
                }
                is Resource.Success -> {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(MaterialTheme.colorScheme.secondaryContainer), contentAlignment = Alignment.TopStart) {
                        // StandingsList receives the premium and refreshing flags from the model.
                        // Its callback asks for a forced reload with loadStandings(true).
                        StandingsList(model.league, standings.data!!, model.isPremium(), model.isRefreshing(), {
                            model.loadStandings(true)
                        })
                    }
                }

                else -> {}
            }
        }
    }
}

/**
 * If the series has a Game, that game opens in GameActivity by gameID; otherwise the league ID and
 * the whole series go to PlayoffGamesActivity.launch.
 */
fun openPlayoffSerie(context: Context, leagueId: Int, serie: PlayoffSerie) {
    if (serie.Game != null) {
        context.startActivity(Intent(context, GameActivity::class.java).apply {
            putExtra("gameID", serie.Game.GameID)
        })
    } else {
        PlayoffGamesActivity.launch(context, leagueId, serie)
    }
}

/**
 * Draws one Tab per conference, marked selected when its ConferenceID matches the given
 * conference, so a null conference leaves none selected. A tap reports the list index, not the ID,
 * and callers map it back through the same list. ConferenceName is asserted non-null and throws if
 * it is missing.
 */
@Composable
fun TabsView(conferences: List<Conference>, conference: Conference?, onSelect: (Int) -> Unit) {
    conferences.forEachIndexed { index, conf ->
        Tab(selected = conference?.ConferenceID == conf.ConferenceID, onClick = {
            onSelect(index)
        }, modifier = Modifier.padding(start = 6.dp, end = 6.dp), selectedContentColor = MaterialTheme.colorScheme.primary, unselectedContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            content = {
                AutoResizeText(Modifier.padding(top = 6.dp, bottom = 6.dp), conf.ConferenceName!!, fontSize = 16.sp)
            })
    }
}
