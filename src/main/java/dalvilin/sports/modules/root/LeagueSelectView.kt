/*
 * Draws a header strip that scrolls sideways, with one button per league and an optional star
 * button that selects favorites, and reports every tap through a single callback. LeagueSelectView
 * lays out the items in a fixed order: a leading divider, then the star and its divider if shown,
 * then each league button with a divider between neighbours, then a trailing divider. A one-time
 * effect scrolls so the selected league sits near the middle. Its index arithmetic depends on that
 * exact item order, so any item added to or removed from the row must be matched there. The
 * selected button is found by comparing LeagueID values, and getLeagueLogo turns a league ID into
 * a small sport icon.
 */
package dalvilin.sports.modules.root

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.League

/**
 * A null league means favorites is selected: the star is highlighted and no league button is. The
 * star button sends onSelect(null), and each league button sends its own League.
 */
@Composable
fun LeagueSelectView(activeLeagues: List<League>,
                     league: League?,
                     showFavorite: Boolean,
                     onSelect: (League?) -> Unit) {

    val appResources = LocalAppResources.current
    val listState = rememberLazyListState()
    val density = LocalDensity.current

    // Keyed on Unit, so this runs only on first composition. A later change to league or
    // activeLeagues does not scroll the row again.
    LaunchedEffect(Unit) {
        if (league != null) {
            // Counts the items placed before the first league: the leading divider alone, or that
            // divider plus the star and the divider after it.
            val headerCount = if (showFavorite) 3 else 1
            // This is -1 when the selected league is not in activeLeagues, and the check below
            // then skips scrolling. Leagues at positions 0 to 2 are also left unscrolled, at the
            // start of the row.
            val leagueIndexOffsetFromStart = activeLeagues.indexOfFirst { it.LeagueID == league.LeagueID }

            if (leagueIndexOffsetFromStart > 2) {
                // The visible width of the row in pixels, measured from the list state's layout
                // info.
                val containerWidthPx = listState.layoutInfo.viewportEndOffset - listState.layoutInfo.viewportStartOffset
                // The 100dp width is a fixed estimate. League buttons get no set width, so the
                // centering is only approximate for wider or narrower labels.
                val itemWidthPx = with(density) { 100.dp.toPx() }.toInt()
                // Example: a 1080px viewport and 100dp at a density of 2.75 (275px) give 540 - 137
                // = 403. The negated value is passed as the offset so that the target item lands
                // about 403px in from the start edge instead of flush against it.
                val centerOffsetPx = containerWidthPx / 2 - itemWidthPx / 2

                // Every league item is followed by a divider item, hence the doubled index.
                listState.scrollToItem((headerCount + (leagueIndexOffsetFromStart * 2)), -centerOffsetPx)
            }
        }
    }
    // The row is 56dp tall with 6dp of vertical padding, which leaves 44dp for buttons that fill
    // its height.
    LazyRow(
        modifier = Modifier
            .background(appResources.headerBackgroundColor)
            .height(56.dp)
            .padding(top = 6.dp, bottom = 6.dp),
        state = listState) {

        item {
            VerticalDivider()
        }
        // The star only appears when showFavorite is true. It is the only control that sends a
        // null selection.
        if(showFavorite) {
            item {
                // The star button is fixed at 40dp wide with no inner padding, so the 28dp icon
                // fits inside it.
                Button(
                    onClick = {
                        onSelect(null)
                    },
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                        .width(40.dp)
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = if(league == null) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.8f) else Color.Transparent)
                ) {
                    // A filled star shows when favorites is selected (league is null), and an
                    // outlined star shows otherwise.
                    Icon(
                        painter = painterResource(id = if (league == null) R.drawable.baseline_star_24 else R.drawable.baseline_star_outline_24),
                        contentDescription = null,
                        tint = if(league == null) MaterialTheme.colorScheme.primary else appResources.headerTitleColor,
                        modifier = Modifier.size(28.dp)
                    )
                }

            }
            item { VerticalDivider() }
        }

        // Runs in the LazyRow's builder scope and registers one item per league, plus a divider
        // item after every league except the last. The index is used only for that check.
        activeLeagues.forEachIndexed {
            index, leagueItem ->

            item {

                // title and fontSize are vals, so Kotlin requires every branch below to assign
                // both exactly once. subtitle and its size stay null unless a branch sets them.
                val title: String
                val fontSize: TextUnit
                var subtitle: String? = null
                var subtitleFontSize: TextUnit? = null

                // Every NCAA league gets the title "NCAA" and a subtitle picked by ID. For an NCAA
                // ID not listed here, subtitleFontSize is set but subtitle stays null, so only the
                // title is drawn.
                if (leagueItem.isNCAALeague()) {
                    fontSize = 16.sp
                    subtitleFontSize = 12.sp
                    when (leagueItem.LeagueID) {
                        3 -> subtitle = "football"
                        5 -> subtitle = "men"
                        10 -> subtitle = "women"
                        77 -> subtitle = "baseball"
                        97 -> subtitle = "hockey"
                        98 -> subtitle = "softball"
                    }
                    title = "NCAA"
                } else {
                    // The listed IDs get short labels chosen by hand, often split into a title and
                    // a subtitle to fit on two lines. IDs 72, 73 and 101 use the league's own name
                    // fields at 16sp, and every other league uses Name at 18sp.
                    when (leagueItem.LeagueID) {
                        62 -> {
                            title = "F1"
                            fontSize = 18.sp
                        }
                        102 -> {
                            title = "PGA"
                            fontSize = 16.sp
                            subtitle = "Champions"
                            subtitleFontSize = 12.sp
                        }
                        in 72..73 -> {
                            title = leagueItem.DisplayName
                            fontSize = 16.sp
                        }
                        100 -> {
                            title = "Europa"
                            fontSize = 13.sp
                            subtitle = "Conference"
                            subtitleFontSize = 12.sp
                        }
                        101 -> {
                            title = leagueItem.Name
                            fontSize = 16.sp
                        }
                        17 -> {
                            title = "UEFA"
                            fontSize = 14.sp
                            subtitle = "Champions"
                            subtitleFontSize = 12.sp
                        }
                        18 -> {
                            title = "EURO"
                            fontSize = 14.sp
                            subtitle = "Cup"
                            subtitleFontSize = 14.sp
                        }
                        76 -> {
                            title = "Women's"
                            fontSize = 13.sp
                            subtitle = "World Cup"
                            subtitleFontSize = 13.sp
                        }
                        11 -> {
                            title = "World"
                            fontSize = 14.sp
                            subtitle = "Cup"
                            subtitleFontSize = 14.sp
                        }
                        15 -> {
                            title = "Bundes-"
                            fontSize = 14.sp
                            subtitle = "liga"
                            subtitleFontSize = 14.sp
                        }
                        33 -> {
                            title = "Bundes-"
                            fontSize = 13.sp
                            subtitle = "liga 2"
                            subtitleFontSize = 13.sp
                        }
                        36 -> {
                            title = "Serie B"
                            fontSize = 16.sp
                        }
                        13 -> {
                            title = "Primera"
                            fontSize = 14.sp
                            subtitle = "División"
                            subtitleFontSize = 12.sp
                        }
                        37 -> {
                            title = "Ligue 2"
                            fontSize = 16.sp
                        }
                        38 -> {
                            title = "Segunda"
                            fontSize = 14.sp
                            subtitle = "División"
                            subtitleFontSize = 12.sp
                        }
                        8 -> {
                            title = "Premier"
                            fontSize = 14.sp
                            subtitle = "League"
                            subtitleFontSize = 12.sp
                        }
                        66 -> {
                            title = "Europa"
                            fontSize = 16.sp
                        }
                        31 -> {
                            title = "Champ-"
                            fontSize = 13.sp
                            subtitle = "ionship"
                            subtitleFontSize = 13.sp
                        }
                        else -> {
                            title = leagueItem.Name
                            fontSize = 18.sp
                        }
                    }
                }

                 // A league button is highlighted when its LeagueID equals that of the selected
                 // league. It keeps horizontal padding but, unlike the star, has no fixed width.
                 Button(
                     onClick = {
                         onSelect(leagueItem)
                     },
                     contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                     modifier = Modifier
                         .padding(start = 4.dp, end = 4.dp)
                         .fillMaxHeight(),
                     shape = RoundedCornerShape(10.dp),
                     colors = ButtonDefaults.buttonColors(containerColor = if (league != null && leagueItem.LeagueID == league.LeagueID) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.8f) else Color.Transparent)
                 ) {
                     // Worked out once so that the title and the subtitle always share the same
                     // selected or unselected colour.
                     val textColor = if (league != null && leagueItem.LeagueID == league.LeagueID) {
                         appResources.headerTitleSelectedColor
                     } else {
                         appResources.headerTitleColor
                     }
                     Row(verticalAlignment = Alignment.CenterVertically) {
                         Column(horizontalAlignment = Alignment.CenterHorizontally) {
                             // Setting lineHeight equal to fontSize keeps the two stacked lines
                             // tight enough for the 44dp height.
                             Text(
                                 text = title,
                                 color = textColor,
                                 modifier = Modifier,
                                 fontSize = fontSize,
                                 lineHeight = fontSize
                             )
                             // subtitle and subtitleFontSize are vars captured by this nested
                             // lambda, so Kotlin will not smart-cast them. Copying them into vals
                             // lets the null check narrow their types.
                             val subtitleText = subtitle
                             val subtitleSize = subtitleFontSize
                             if (subtitleText != null && subtitleSize != null) {
                                 Text(
                                     text = subtitleText,
                                     color = textColor,
                                     modifier = Modifier,
                                     fontSize = subtitleSize,
                                     lineHeight = subtitleSize
                                 )
                             }
                         }

                         // The sport icon is drawn to the right of the text. It takes the primary
                         // colour when this league is selected and the header image tint
                         // otherwise.
                         Icon(
                             painter = painterResource(id = getLeagueLogo(leagueItem.LeagueID)),
                             contentDescription = null,
                             tint = if (league != null && leagueItem.LeagueID == league.LeagueID) MaterialTheme.colorScheme.primary else appResources.headerImageTintColor,
                             modifier = Modifier
                                 .padding(start = 4.dp)
                                 .size(18.dp)
                         )

                     }

                }

            }

            // Skipping the divider after the last league avoids a double line, because the
            // trailing divider item comes after this loop.
            if (index < activeLeagues.size - 1) {
                item {
                    VerticalDivider()
                }
            }

        }

        item { VerticalDivider() }
    }
}

/**
 * A 1dp gray line that fills the row's height minus 6dp at top and bottom, so it looks shorter
 * than the buttons.
 */
@Composable
fun VerticalDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .padding(top = 6.dp, bottom = 6.dp)
            .fillMaxHeight()
            .background(color = colorResource(id = R.color.gray_700))
    )
}

/**
 * Returns a drawable resource ID. The sport is found through League.sportIDFromID, and combat
 * sports are then split by league ID 59 or 60. Any combat league or sport not listed falls back to
 * the generic circle icon.
 */
fun getLeagueLogo(leagueID: Int) : Int {

    return when (League.sportIDFromID(leagueID)) {
        League.SPORT_BASEBALL -> R.drawable.ic_sport_baseball
        League.SPORT_FOOTBALL -> R.drawable.ic_sport_football
        League.SPORT_BASKETBALL -> R.drawable.ic_sport_basketball
        League.SPORT_HOCKEY -> R.drawable.ic_sport_hockey
        League.SPORT_SOCCER -> R.drawable.ic_sport_soccer
        League.SPORT_TENNIS -> R.drawable.ic_sport_tennis
        League.SPORT_GOLF -> R.drawable.ic_sport_golf
        League.SPORT_COMBAT -> {
            when(leagueID) {
                59 -> R.drawable.ic_sport_mma
                60 -> R.drawable.ic_sport_boxing
                else -> R.drawable.baseline_circle_24
            }

        }
        League.SPORT_AUTO_RACING -> R.drawable.ic_sport_auto_racing
        else -> R.drawable.baseline_circle_24
    }

}
