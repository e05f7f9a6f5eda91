/*
 * Builds the Compose list cell that shows one game. DefaultGameItem first turns the game's status
 * code and sport into local strings and flags, then lays them out: two TeamRow lines, an 80dp
 * center column for time or clock, an optional alert icon, and a lower block of optional detail
 * rows. For soccer the first and second rows hold home and away instead of away and home, and this
 * swap covers names, logo IDs, records, scores, bold flags and the aggregate. Each detail row is
 * drawn only when its string is non-null, so leaving a variable null hides that row. TeamRow is
 * private and only renders the values it is handed.
 */
package dalvilin.sports.modules.dashboard.events.group

import android.text.format.DateFormat
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import dalvilin.sports.R
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sports.theme.md_theme_dark_blue_text
import dalvilin.sports.theme.md_theme_dark_green_text
import dalvilin.sports.theme.md_theme_dark_red_text
import dalvilin.sportsdata.model.BasketballStats
import dalvilin.sportsdata.model.Game
import dalvilin.sportsdata.model.League
import dalvilin.sportsdata.utilities.Functions
import dalvilin.sports.views.FootballFieldView
import java.util.Locale
import kotlin.math.ceil

// Standard cell for displaying a game
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DefaultGameItem(
    game: Game,
    alertsEnabled: Boolean,
    hasFeaturedPick: Boolean,
    useDetailedGameCell: Boolean,
    useDecimalOdds:Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onClickInsideEdgeButton: () -> Unit
) {
    // "away" values belong to the first row, "home" values to the second row
    var awayScore: String? = null
    var homeScore: String? = null
    var centerText = ""
    var awayRecord: String? = null
    var homeRecord: String? = null
    var seriesText: String? = null
    var awayYards: String? = null
    var homeYards: String? = null
    // One status badge at most is computed per game, and indicatorOnHome later sends its text to
    // exactly one of the two rows.
    var indicatorText: String? = null
    var indicatorColor: Color? = null
    var indicatorOnHome = false
    var favoriteLine: String? = null
    var overUnder: String? = null
    var awayShots: String? = null
    var homeShots: String? = null
    var downText: String? = null
    var awayPossession = false
    var homePossession = false
    var awayLeader: String? = null
    var homeLeader: String? = null
    var awayTeamBold = false
    var homeTeamBold = false
    var halftimeLine: String? = null
    var overUnderText: String? = null
    var aggregateText: String? = null

    // Declared without a value and assigned exactly once after the status handling, when the
    // soccer row swap is applied to the names.
    var awayTeamText:String
    var homeTeamText:String

    // The sport derived from the league ID picks most branches below, while a few details test
    // game.League directly.
    val sportID: Int = League.sportIDFromID(game.League)

    // Statuses 1 (scheduled) and 2, 3, 4, 7 build scores, records and details, and 5 and 6 only
    // set a fixed short center text; any other value leaves centerText empty and both scores null,
    // so no score column is drawn.
    when (game.Status) {
        1 -> {
            //scheduled
            centerText = if (sportID == League.SPORT_FOOTBALL) {
                // Football shows the weekday and date before the time. Other sports show only the
                // time, or a localized TBD string.
                if (game.StartTimeTBD)
                    "${DateFormat.format("ccc M/d", game.startTime)} TBD"
                else
                    "${DateFormat.format("ccc M/d", game.startTime)} ${
                        DateFormat.format(
                            "h:mm a",
                            game.startTime
                        )
                    }"
            } else {
                // stringResource can be called here because DefaultGameItem is itself a
                // composable, so the TBD text follows the device language while the football form
                // above stays fixed.
                if (game.StartTimeTBD)
                    stringResource(R.string.game_details_fragment_to_be_defined)
                else
                    "${DateFormat.format("h:mm a", game.startTime)}"
            }
            if (sportID == League.SPORT_SOCCER) {
                // the home team is shown in the first row
                if (game.HomeTeamWins > 0 || game.HomeTeamLosses > 0 || (game.HomeTeamTies ?: 0) > 0)
                    // For soccer the record is wins-ties-losses with the home team's record on
                    // the first row. It is shown only if any count is positive, so a 0-0-0 record
                    // is hidden.
                    awayRecord = String.format(
                        Locale.US,
                        "%d-%d-%d",
                        game.HomeTeamWins,
                        game.HomeTeamTies ?: 0,
                        game.HomeTeamLosses
                    )
                // Each soccer record is checked on its own, so one row can show a record while the
                // other stays hidden.
                if (game.AwayTeamWins > 0 || game.AwayTeamLosses > 0 || (game.AwayTeamTies ?: 0) > 0)
                    homeRecord = String.format(
                        Locale.US,
                        "%d-%d-%d",
                        game.AwayTeamWins,
                        game.AwayTeamTies ?: 0,
                        game.AwayTeamLosses
                    )
            } else {
                // Series text takes the place of both records, since the record branch below runs
                // only when this condition fails. The leader's wins come first: away 3, home 2
                // gives "<away name> leads series 3-2", and 2 against 2 gives "series tied 2-2".
                if (useDetailedGameCell &&
                    game.SeasonType == 3 &&
                    (game.League == 4 || game.League == 6)
                ) {
                    //playoff series info
                    if (game.AwayTeamWins > game.HomeTeamWins)
                        seriesText =
                            String.format(
                                Locale.US,
                                "%s leads series %d-%d",
                                game.AwayTeamName,
                                game.AwayTeamWins,
                                game.HomeTeamWins
                            )
                    else if (game.HomeTeamWins > game.AwayTeamWins)
                        seriesText =
                            String.format(
                                Locale.US,
                                "%s leads series %d-%d",
                                game.HomeTeamName,
                                game.HomeTeamWins,
                                game.AwayTeamWins
                            )
                    else
                        seriesText =
                            String.format(Locale.US, "series tied %d-%d", game.AwayTeamWins, game.HomeTeamWins)
                } else {
                    // Only the away team's counts decide whether both records are built, so an 0-0
                    // away team hides the home record too. Non-soccer order is wins-losses-ties,
                    // with ties only when positive: wins 10, losses 3, ties 1 gives "10-3-1", and
                    // with no ties "10-3".
                    if (game.AwayTeamWins > 0 || game.AwayTeamLosses > 0 || (game.AwayTeamTies ?: 0) > 0) {
                        awayRecord = if ((game.AwayTeamTies ?: 0) > 0)
                            String.format(
                                Locale.US,
                                "%d-%d-%d",
                                game.AwayTeamWins,
                                game.AwayTeamLosses,
                                game.AwayTeamTies
                            )
                        else
                            String.format(
                                Locale.US,
                                "%d-%d",
                                game.AwayTeamWins,
                                game.AwayTeamLosses
                            )
                        homeRecord = if ((game.HomeTeamTies ?: 0) > 0)
                            String.format(
                                Locale.US,
                                "%d-%d-%d",
                                game.HomeTeamWins,
                                game.HomeTeamLosses,
                                game.HomeTeamTies ?: 0
                            )
                        else
                            String.format(
                                Locale.US,
                                "%d-%d",
                                game.HomeTeamWins,
                                game.HomeTeamLosses
                            )
                    }
                }
                // Pre-game line and over/under appear only for non-soccer scheduled games in the
                // detailed cell, and each is set on its own. The same helpers are called with true
                // further down for the second-half values.
                if ((game.Favorite != null || game.OverUnder != null) && useDetailedGameCell) {
                    if (game.Favorite != null)
                        favoriteLine = game.getLineText(false, useDecimalOdds)
                    if (game.OverUnder != null)
                        overUnder = game.getOverUnderText(false )
                }
            }
        }
        // Scores, center text, final bolding and the detailed stats below are shared by all four
        // of these statuses.
        2, 3, 4, 7 -> {
            if (sportID == League.SPORT_SOCCER) {
                // the home team is shown in the first row
                if (game.AwaySubScore == null && game.HomeSubScore == null) {
                    awayScore = game.HomeScore.toString()
                    homeScore = game.AwayScore.toString()
                } else {
                    awayScore =
                        String.format(Locale.US, "%d (%d)", game.HomeScore, game.HomeSubScore)
                    homeScore =
                        String.format(Locale.US, "%d (%d)", game.AwayScore, game.AwaySubScore)
                }
            } else {
                awayScore = game.AwayScore.toString()
                homeScore = game.HomeScore.toString()
            }

            if (sportID == League.SPORT_SOCCER) {
                // Soccer shows the period text unless the game is in progress. In progress and
                // outside Half or End periods, minutes are GameTimeFrac over 60 rounded up, so
                // 2710 gives 45.17 and then "46'".
                if (game.Status != 2) {
                    centerText = "" + game.Period
                } else if (game.Period?.startsWith("Half") != true && game.Period?.startsWith("End") != true) {
                    // elapsed minutes
                    centerText = String.format(
                        Locale.US,
                        "%.0f'",
                        ceil((game.GameTimeFrac / 60.0f).toDouble()).toFloat()
                    )
                    // When ExtraTime is non-zero, GameTimeFrac modulo 60 rounded up is appended;
                    // 2710 % 60 = 10 makes the text "46' +10'".
                    if (game.ExtraTime != 0)
                        centerText +=
                            String.format(
                                Locale.US,
                                " +%.0f'",
                                ceil((game.GameTimeFrac % 60.0f).toDouble()).toFloat()
                            )
                } else {
                    // Half and End periods show the period text as is, except that "Halftime" is
                    // shortened to fit the 80dp center column.
                    centerText = "" + game.Period
                    if (game.Period == "Halftime")
                        centerText = "Half"
                }
            } else {
                centerText = "" + game.Period
                // The clock line is added only for in-progress games and never for baseball. Half,
                // End and Start periods show just the period text.
                if (game.Status == 2 && sportID != League.SPORT_BASEBALL) {
                    // The clock goes on a second line. For leagues 4 and 5 under a minute it shows
                    // tenths, so 7.5 gives ":07.5". Otherwise minutes and zero-padded seconds are
                    // used, so 125.0 gives "2:05".
                    if (game.Period?.startsWith("Half") != true && game.Period?.startsWith("End") != true &&
                        game.Period?.startsWith("Start") != true
                    ) {
                        //when little time is left on the clock, display tenths of seconds as well
                        centerText += if ((game.League == 4 || game.League == 5) && game.GameTimeFrac < 60.0f)
                            String.format(Locale.US, "\n:%04.1f", game.GameTimeFrac)
                        else
                            String.format(
                                Locale.US,
                                "\n%d:%02d",
                                game.GameTimeFrac.toInt() / 60,
                                (game.GameTimeFrac.toInt() % 60)
                            )
                    }
                    // This replaces the whole center text. "Halftime" starts with "Half", so no
                    // clock line was added for it.
                    if (game.Period == "Halftime")
                        centerText = "Half"
                }
                // Baseball never gets a clock line, so centerText still equals the period here.
                // For a Top or Bot period of at least 7 characters, its last two characters are
                // cut and the outs go on a new line, so "Top 5th" with 2 outs becomes "Top 5" and
                // "2 out".
                if (sportID == League.SPORT_BASEBALL && game.League != 98 &&
                    (game.Period?.startsWith("Top") == true || game.Period?.startsWith("Bot") == true)
                ) {
                    if ((game.Period ?: "").length >= 7) {
                        centerText = centerText.removeRange(centerText.length - 2, centerText.length)
                        centerText += String.format(Locale.US, "\n%d out", game.Outs)
                    }
                }
            }
            // These short forms apply to every sport, but only when the center text begins with
            // the word; replace then changes every occurrence in it.
            if (centerText.startsWith("Suspended"))
                centerText = centerText.replace("Suspended", "Susp")
            else if (centerText.startsWith("Delayed"))
                centerText = centerText.replace("Delayed", "Delay")

            // Winner bolding is only done for the final status (3); the other statuses leave both
            // rows normal weight.
            if (game.Status == 3) {
                //final
                if (sportID == League.SPORT_SOCCER) {
                    // Missing sub scores count as 0, so with no sub scores only the regular score
                    // decides. A 1-1 draw with home sub 4 and away sub 3 bolds the first (home)
                    // row.
                    val homeSubScore: Int = game.HomeSubScore ?: 0
                    val awaySubScore: Int = game.AwaySubScore ?: 0
                    // In soccer the first row holds the home team, so its bold flag compares home
                    // values first. The second row can be bold only when the first is not, so at
                    // most one row is bold.
                    awayTeamBold = game.HomeScore > game.AwayScore || homeSubScore > awaySubScore
                    homeTeamBold = !awayTeamBold &&
                            (game.AwayScore > game.HomeScore || awaySubScore > homeSubScore)
                } else {
                    // Equal scores make both flags false, so a tie bolds neither row.
                    awayTeamBold = game.AwayScore > game.HomeScore
                    homeTeamBold = game.HomeScore > game.AwayScore
                }
            }

            // Detailed statistics are chosen by sport or league, and at most one of these branches
            // sets values for a game.
            if (useDetailedGameCell) {
                if (sportID == League.SPORT_FOOTBALL) {
                    if (game.Status == 2) {
                        // During play a Half period with a second-half line or total shows those.
                        // Otherwise a down-and-distance text is built, but only with known
                        // possession and non-zero down and yards to go.
                        if (game.Period?.startsWith("Half") == true && (game.HalftimeFavorite != null || game.HalftimeOverUnder != null)) {
                            halftimeLine = if (game.HalftimeFavorite != null)
                                game.getLineText(true, useDecimalOdds)
                            else
                                null
                            overUnderText =
                                if (game.HalftimeOverUnder != null)
                                    game.getOverUnderText(true)
                                else
                                    null
                        } else if (game.Possession != null && game.Down != 0 && game.YardsToGo != 0) {
                            // Build example: possession "A", down 3, 7 to go, ball on field "H" at
                            // the 35 gives "<away name> 3rd & 7 on <home abbrev> 35". A down
                            // outside 1–4 adds no ordinal, and a possession other than "A" or "H"
                            // leaves a leading space.
                            downText = ""
                            if (game.Possession == "A")
                                downText += game.AwayTeamName
                            else if (game.Possession == "H")
                                downText += game.HomeTeamName
                            downText += " "
                            when (game.Down) {
                                1 -> downText += "1st"
                                2 -> downText += "2nd"
                                3 -> downText += "3rd"
                                4 -> downText += "4th"
                            }
                            downText += " & "
                            // "GOAL" replaces the distance only when the yards to go equal the
                            // ball's yard line on the opponent's side, as with 1st and 5 at the
                            // opponent's 5.
                            if (game.YardsToGo == game.BallSpotYard && (game.Possession == "A" && game.BallSpotField == "H" || game.Possession == "H" && game.BallSpotField == "A"))
                                downText += "GOAL"
                            else
                                downText += game.YardsToGo
                            if (game.BallSpotYard != 0) {
                                downText += " on "
                                if (game.BallSpotYard != 50) {
                                    if (game.BallSpotField == "A")
                                        downText += game.AwayTeamAbbrev
                                    else if (game.BallSpotField == "H")
                                        downText += game.HomeTeamAbbrev
                                    downText += " "
                                }
                                downText += game.BallSpotYard
                            }
                        }
                    } else if (game.Status == 3 && game.AwayTotalYards != null && game.HomeTotalYards != null) {
                        // Total yards are shown only for a final game when both totals are
                        // present, and the display row below needs both strings.
                        awayYards = String.format(Locale.US, "%s: %d", game.AwayTeamAbbrev, game.AwayTotalYards)
                        homeYards = String.format(Locale.US, "%s: %d", game.HomeTeamAbbrev, game.HomeTotalYards)
                    }
                } else if (game.League == 4 || game.League == 5 || game.League == 9) {
                    // Only the first listed scoring leader per team is used. A null or empty list
                    // gives "n/a", so both strings are always set in this branch and the leaders
                    // rows always appear; for example "<player> -- 31 pts".
                    var stats: BasketballStats? =
                        game.AwayScoringLeaders?.firstOrNull()
                    awayLeader =
                        if (stats != null)
                            String.format(Locale.US, "%s -- %d pts", stats.PlayerName, stats.Points)
                        else
                            "n/a"
                    // The same variable is reused for the home leader after the away text has been
                    // built.
                    stats = game.HomeScoringLeaders?.firstOrNull()
                    homeLeader =
                        if (stats != null)
                            String.format(Locale.US, "%s -- %d pts", stats.PlayerName, stats.Points)
                        else
                            "n/a"
                } else if (game.League == 6) {
                    // Shots on goal are formatted for both teams whenever this branch runs,
                    // whatever the status among those handled here.
                    awayShots = String.format(
                        Locale.US,
                        "%s: %d",
                        game.AwayTeamAbbrev,
                        game.AwayShotsOnGoal
                    )
                    homeShots = String.format(
                        Locale.US,
                        "%s: %d",
                        game.HomeTeamAbbrev,
                        game.HomeShotsOnGoal
                    )
                }
            }
        }
        // Postponed and cancelled games get only this short text, so no scores, records or details
        // are shown for them.
        5 -> centerText = "PPD"
        6 -> centerText = "CNCL"
    }

    // This part runs after the status handling for every status: soccer may get an aggregate line,
    // and other sports get badges or possession only while the status is 2.
    if (sportID == League.SPORT_SOCCER) {
        // The aggregate is printed home-first to match the swapped rows of soccer. It is built if
        // either side has a value.
        if (useDetailedGameCell && (game.AwayAggregateScore != null || game.HomeAggregateScore != null)) {
            // The aggregate is printed home first: home 3 and away 2 gives "aggregate: 3-2".
            aggregateText = String.format(
                Locale.US,
                "aggregate: %d-%d",
                game.HomeAggregateScore,
                game.AwayAggregateScore
            )
        }
    } else if (game.Status == 2) {
        // A power play takes precedence over the status indicator, and the possession icon is
        // shown only when neither is present, so a row never gets both a badge and the icon.
        if (game.PowerPlay != null || game.statusIndicator != null) {
            if (game.PowerPlay != null) {
                // "H" puts the PP badge on the second row, and any other value puts it on the
                // first.
                indicatorOnHome = game.PowerPlay == "H"
                indicatorColor = md_theme_dark_blue_text
                indicatorText = "PP"
            } else {
                // Even indicator codes go to the second (home) row and odd codes to the first, so
                // 5 gives FG on the first row and 8 gives RZ on the second. Codes outside 1–8
                // leave the text null, so TeamRow shows no badge.
                indicatorOnHome = game.statusIndicator % 2 == 0
                when (game.statusIndicator) {
                    1, 2, 3, 4 -> {
                        indicatorText = "TD"
                        indicatorColor = md_theme_dark_green_text
                    }
                    5, 6 -> {
                        indicatorText = "FG"
                        indicatorColor = md_theme_dark_green_text
                    }
                    7, 8 -> {
                        indicatorText = "RZ"
                        indicatorColor = md_theme_dark_red_text
                    }
                }
            }
        } else if (game.Possession == "A") {
            awayPossession = true
        } else if (game.Possession == "H") {
            homePossession = true
        }
    }

    // In soccer the row texts are swapped so the home team leads. A rank of 0 means no "(n) "
    // prefix, so rank 5 gives "(5) Name".
    awayTeamText = if (sportID == League.SPORT_SOCCER)
        game.HomeTeamName
    else if (game.AwayTeamRank != 0)
        String.format(Locale.US, "(%d) %s", game.AwayTeamRank, game.AwayTeamName)
    else
        game.AwayTeamName
    homeTeamText = if (sportID == League.SPORT_SOCCER) {
        game.AwayTeamName
    } else if (game.HomeTeamRank != 0) {
        String.format(Locale.US, "(%d) %s", game.HomeTeamRank, game.HomeTeamName)
    } else {
        game.HomeTeamName
    }

    // Only one row receives the badge text; both get the shared color, but TeamRow needs both
    // values to draw the badge.
    val awayStatusText = if (!indicatorOnHome) indicatorText else null
    val homeStatusText = if (indicatorOnHome) indicatorText else null

    // Tap and long press cover the whole cell. The featured-pick image further down has its own
    // click handler for onClickInsideEdgeButton.
    Column(modifier = Modifier.combinedClickable(onClick =  onClick, onLongClick = onLongClick).padding(6.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(contentAlignment = Alignment.TopStart) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the team rows all the width left after the fixed 80dp center
                // text.
                Column(modifier = Modifier.weight(1F)) {
                    Row(verticalAlignment = Alignment.Top) {
                        // The team IDs are swapped for soccer so each logo matches the swapped
                        // name and score.
                        TeamRow(teamID = if (sportID == League.SPORT_SOCCER) game.HomeTeamID else game.AwayTeamID,teamName = awayTeamText,
                            isBold = awayTeamBold, teamRecord= awayRecord, teamScore= awayScore, statusIndicatorText = awayStatusText,
                            statusIndicatorColor = indicatorColor, showPossession = awayPossession)
                    }
                    // The second row takes the away team's ID in soccer, matching the swapped name
                    // and score passed with it.
                    Row(modifier = Modifier.padding(top = 4.dp), verticalAlignment = Alignment.Top) {
                        TeamRow(teamID = if (sportID == League.SPORT_SOCCER) game.AwayTeamID else game.HomeTeamID,teamName = homeTeamText,
                            isBold = homeTeamBold, teamRecord= homeRecord, teamScore= homeScore, statusIndicatorText = homeStatusText,
                            statusIndicatorColor = indicatorColor, showPossession = homePossession
                        )
                    }
                }
                // The center text may hold a line break for the clock or outs, which gives two
                // centered lines in the fixed 80dp width.
                Text(text = centerText, modifier = Modifier
                    .padding(end = 16.dp)
                    .width(80.dp), color  = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp, textAlign = TextAlign.Center)
            }
            // The alert icon is aligned to the Box's top end, so it sits over the right edge of
            // the team rows and takes no layout space.
            if (alertsEnabled)
                Image(
                    painter = painterResource(R.drawable.alert_icon),
                    contentDescription = null,
                    modifier= Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(start = 0.dp, top = 4.dp, end = 4.dp, bottom = 0.dp)
                        .width(16.dp).height(16.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSecondaryContainer)
                )
        }

        // Detail rows stack in a fixed order, and each appears only if the strings it needs were
        // set above.
        Box(contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Either value alone is enough for this row, and each label is drawn only with its
                // own value.
                if (favoriteLine != null || overUnder != null) {
                    Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.Top) {
                        if (favoriteLine != null) {
                            Text(text = "line:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                            Text(text = favoriteLine!!, modifier= Modifier.padding(start = 6.dp).width(80.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                        }
                        if (overUnder != null) {
                            Text(text = "O/U:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                            Text(text = overUnder!!, modifier= Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                        }
                    }

                }
                // The aggregate row uses the secondary color, unlike the series text below, which
                // uses the primary content color.
                if (aggregateText != null)
                    Text(text = aggregateText!!, color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                if (seriesText != null)
                    Text(text = seriesText!!, modifier= Modifier, color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                // A down text exists only for in-progress football in the detailed cell. It
                // triggers the field graphic and the text under it.
                if (downText != null) {
                    Column(modifier = Modifier
                        .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The factory creates the FootballFieldView once, and update runs again on
                        // each recomposition, so the view gets the current game each time.
                        AndroidView(
                            factory = { context -> FootballFieldView(context) },
                            modifier = Modifier
                                .width(260.dp)
                                .height(24.dp),
                            update = { view ->
                                // View's been inflated or state read in this block has been updated
                                view.setGame(game)
                            }
                        )
                        Text(text = downText!!, modifier= Modifier.padding(top= 10.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                    }

                }
                // Both team strings are required, and they are always set together in the football
                // final branch.
                if (awayYards != null && homeYards != null) {
                    Row(modifier = Modifier.padding(top = 10.dp),verticalAlignment = Alignment.Top
                    ) {
                        Text(text = "total yards:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                        Text(text = awayYards!!, modifier= Modifier.padding(start= 10.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                        Text(text = homeYards!!, modifier= Modifier.padding(start=16.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                    }
                }
                // Both shot strings are set together in the branch for league 6.
                if (awayShots != null && homeShots != null)
                {
                    Row(modifier = Modifier.padding(top = 10.dp),verticalAlignment = Alignment.Top
                    ) {
                        Text(text = "shots on goal:", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                        Text(text = awayShots!!, modifier= Modifier.padding(start= 10.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                        Text(text = homeShots!!, modifier= Modifier.padding(start=16.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                    }

                }
                // The leader rows use the regular team abbreviations with no soccer swap, because
                // this branch runs only for leagues 4, 5 and 9.
                if(awayLeader != null && homeLeader != null)
                {
                    Row(modifier = Modifier.padding(top = 10.dp),verticalAlignment = Alignment.Top
                    ) {
                        Text(text = game.AwayTeamAbbrev + ":", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                        Text(text = awayLeader!!, modifier= Modifier.padding(start= 10.dp), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                    }
                    Row(verticalAlignment = Alignment.Top) {
                        Text(text =  game.HomeTeamAbbrev + ":", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                        Text(text = homeLeader!!, modifier= Modifier.padding(start= 10.dp), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                    }
                }
                // The second-half row is shown when either the halftime line or the halftime total
                // exists.
                if (halftimeLine != null || overUnderText != null) {
                    Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.Top) {
                        Text(text = "2nd Half")
                        if (halftimeLine != null) {
                            Text(
                                text = "line:",
                                modifier = Modifier.padding(start = 10.dp), color = MaterialTheme.colorScheme.onSecondaryContainer,
                                fontSize = 14.sp
                            )
                            Text(
                                text = halftimeLine!!,
                                modifier = Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer,
                                fontSize =  14.sp
                            )
                        }

                        if (overUnderText != null) {
                            Text(text = "O/U:", modifier= Modifier.padding(start = 16.dp), color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize =  14.sp)
                            Text(text = overUnderText!!, modifier= Modifier.padding(start = 6.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize =  14.sp)
                        }
                    }
                }
                // The featured-pick image comes from the theme's LocalAppResources, and a tap on
                // it calls onClickInsideEdgeButton.
                if (hasFeaturedPick) {
                    val localResources = LocalAppResources.current
                    val painter = painterResource(localResources.insideEdgeReasonsLogo)
                    Image(painter = painter, modifier = Modifier
                        .width(24.dp)
                        .height((24.dp)).clickable(onClick = { onClickInsideEdgeButton() }), contentDescription = null)
                }
            }
        }
    }
}

/**
 * Draws one team line from values already prepared by DefaultGameItem: logo, name, optional badge,
 * possession icon and record on a weighted left side, then an optional fixed-width score on the
 * right.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TeamRow(teamID: Int, teamName: String, isBold: Boolean, teamRecord: String?,
                    teamScore: String?, statusIndicatorText: String?, statusIndicatorColor: Color?, showPossession: Boolean?) {

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {

        // Weighting the left side keeps the score column at 80dp on the right, under the same
        // width as the center text above.
        Row(modifier = Modifier.weight(1F), verticalAlignment = Alignment.CenterVertically) {
            val context = LocalContext.current
            // The logo URL is built from the team ID with the current context and loaded by Glide
            // at 20dp square.
            val url = Functions.getTeamLogoFullUrl(context, teamID)
            GlideImage(model = url, contentDescription = null,
            modifier = Modifier.width(20.dp)
                .height(20.dp))

            // weight with fill false lets the name take only the width it needs up to 160dp, so
            // badge, icon and record follow right after it; it is given 16sp with a 12sp minimum.
            AutoResizeText(modifier = Modifier
                .weight(1f, false)
                .widthIn(min = 0.dp, max = 160.dp)
                .padding(start = 10.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                text = teamName,
                fontSize = 16.sp,
                minFontSize = 12.sp,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1)

            // The badge needs both text and color, so a row that only got the shared color shows
            // nothing.
            if (statusIndicatorText != null && statusIndicatorColor != null) {
                Card(modifier = Modifier.padding(2.dp), shape = RoundedCornerShape(4.dp)) {
                    Text(text = statusIndicatorText, fontSize = 12.sp)
                }
            }
            // The parameter is nullable, so only an explicit true draws the icon.
            if (showPossession == true) {
                val localResources = LocalAppResources.current
                val painter = painterResource(localResources.footballPossessionIcon)
                Image(painter= painter, modifier = Modifier
                    .width(18.dp)
                    .height((14.dp)), contentDescription = "")
            }
            if (teamRecord != null) {
                Text(text = teamRecord, color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize =  14.sp)
            }
        }
        // Scheduled and postponed games pass no score, so the column is left out and the left side
        // takes the full width.
        if (teamScore != null) {
            Text(text = teamScore,  modifier= Modifier.width(80.dp), color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize =  16.sp, textAlign = TextAlign.Center)
        }
    }
}
