/*
 * Renders the received-alerts screen in Compose: a delete button and divider sit above content
 * chosen by the state of the view model's notifications resource, which is a spinner, an error
 * message, an empty-state text or a lazy list. NotificationList draws each row with AlertTableCell
 * and gives it a click handler that picks a destination from whichever ID the notification
 * carries. The delete button only invokes the callback passed in, so clearing the alerts and
 * updating the resource happen in the caller.
 */
package dalvilin.sports.modules.dashboard.alerts

import android.content.Intent
import android.text.format.DateFormat
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.activities.CombatMatchesActivity
import dalvilin.sports.activities.GameActivity
import dalvilin.sports.modules.event.tennis.TennisMatchActivity
import dalvilin.sports.modules.player.details.PlayerDetailsActivity
import dalvilin.sports.modules.root.getLeagueLogo
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.data.SentNotification
import dalvilin.sportsdata.network.Resource
import dalvilin.sportslib.extensions.isToday
import dalvilin.sportslib.utils.UIUtils
import org.joda.time.DateTime

/**
 * The button row and the divider are emitted beside the state content without a wrapping
 * container, so the caller's layout decides how they stack.
 */
@Composable
fun ReceivedAlertsView(viewModel: AlertsPageViewModel, onDeleteNotifications: () -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        IconButton(
            onClick = { onDeleteNotifications() },
            content = {
                Icon(
                    modifier = Modifier.size(30.dp),
                    painter = painterResource(id = R.drawable.baseline_delete_outline_24),
                    contentDescription = "delete notifications"
                )
            }
        )
    }
    HorizontalDivider()

    // Copying the property into a local val lets the when branches smart-cast one snapshot of it,
    // so Success data can be read directly.
    val notificationResource = viewModel.notifications
    // Any Resource subtype other than Loading, Error or Success renders nothing below the divider.
    when (notificationResource) {
        is Resource.Loading -> {
            Loader()
        }
        is Resource.Error -> {
            ErrorView()
        }
        is Resource.Success -> {
            // The non-null assertion means a Success without data throws a NullPointerException
            // during composition.
            val notifications = notificationResource.data!!
            if (notifications.isEmpty()) {
                Text(
                    modifier = Modifier
                        .padding(top = 60.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.received_alerts_no_alerts_received),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            } else {
                NotificationList(viewModel = viewModel, notifications = notifications)
            }
        }
        else -> {}
    }
}

@Composable
fun NotificationList(viewModel: AlertsPageViewModel, notifications: List<SentNotification>) {
    val context = LocalContext.current
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Rows are addressed by index with no keys, so Compose identifies each row by its position
        // in the list.
        items(notifications.size) { index ->
            val notification = notifications[index]
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AlertTableCell(notification) {
                    // The ID checks run in this order and the first positive one wins: GameID 0,
                    // TennisMatchID 0, CombatEventID 7 and NewsItemID 3 opens the combat screen
                    // and ignores the news item. If no checked ID is positive, the click does
                    // nothing.
                    if (notification.GameID > 0) {
                        val intent = Intent(context, GameActivity::class.java)
                        intent.putExtra("gameID", notification.GameID)
                        context.startActivity(intent)
                    } else if (notification.TennisMatchID > 0) {
                        val intent = Intent(context, TennisMatchActivity::class.java)
                        intent.putExtra("EXTRA_TENNIS_MATCH_ID", notification.TennisMatchID)
                        context.startActivity(intent)
                    } else if (notification.CombatEventID > 0) {
                        val intent = Intent(context, CombatMatchesActivity::class.java)
                        // The combat screen receives the league, event and event-match IDs
                        // together, and CombatEventMatchID is passed even when it is zero.
                        intent.putExtra("leagueID", notification.LeagueID)
                        intent.putExtra("eventID", notification.CombatEventID)
                        intent.putExtra("eventMatchID", notification.CombatEventMatchID)
                        context.startActivity(intent)
                    } else if (notification.NewsItemID > 0) {
                        // The view model builds the article URL from the news, league and team IDs
                        // plus the current dark-theme flag. The page then opens in a Custom Tab,
                        // not inside the app.
                        val url = viewModel.generateNewsItemURL(
                            notification.NewsItemID,
                            notification.LeagueID,
                            notification.TeamID,
                            UIUtils.isMaterialDarkTheme(context)
                        )
                        UIUtils.sendLinkToCustomTabs(context, url)
                    } else if (notification.PlayerID > 0 && context is AppCompatActivity) {
                        // This branch is reached only when the composition's context is an
                        // AppCompatActivity, which smart-casts it for launch. Under any other
                        // context a player alert does nothing.
                        PlayerDetailsActivity.launch(
                            context,
                            notification.PlayerID,
                            notification.LeagueID
                        )
                    }
                }
                HorizontalDivider()
            }
        }
    }
}

@Composable
fun AlertTableCell(
    notification: SentNotification,
    onClick: () -> Unit
) {
    // The alert date picks the format: an alert at 3:05 PM today shows "Today 3:05 PM", and on
    // another day "Mar 4 @ 3:05 PM", with h as the 12-hour hour and a as the AM/PM marker.
    val isToday = isToday(DateTime(notification.alertDate))
    val dateText =
        if (isToday) "Today ${DateFormat.format("h:mm a", notification.alertDate)}" else DateFormat.format(
            "MMM d @ h:mm a",
            notification.alertDate
        ).toString()

    // clickable comes before padding, so the touch target and ripple include the vertical padding.
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClick
            )
            .padding(top = 6.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(start = 10.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the date take all the free width, which pushes the new-alert dot to
            // the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = dateText,
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 15.sp
            )
            // The blue dot appears only while NewAlert is true and has no content description.
            if (notification.NewAlert)
                Icon(
                    modifier = Modifier.size(12.dp),
                    painter = painterResource(id = R.drawable.baseline_circle_24),
                    contentDescription = null,
                    tint = LocalAppResources.current.blueTextColor
                )
        }
        Row(
            modifier = Modifier.padding(top = 4.dp, start = 10.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The league logo is tinted with one theme color, so it draws as a single-color glyph.
            Icon(
                modifier = Modifier.size(16.dp),
                painter = painterResource(id = getLeagueLogo(notification.LeagueID)),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSecondaryContainer
            )
            // The stored text may hold the two characters backslash and n, which become a real
            // line break, so "Goal\nScore 1-0" stored that way shows on two lines.
            val alertText = notification.AlertText.replace("\\n", "\n")
            // Long alerts are cut to five lines and end with an ellipsis.
            Text(
                modifier = Modifier.padding(start = 10.dp),
                text = alertText,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
        }
    }
}

@Composable
private fun Loader() {
    // Loader fills the space it is given and centers a 24 dp spinner.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.width(24.dp)
        )
    }
}

@Composable
private fun ErrorView() {
    // ErrorView shows a fixed English message, centered in the available space.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
       Text(
            text = "Failed to load data",
            color = MaterialTheme.colorScheme.onSecondaryContainer,
            fontSize = 14.sp
        )
    }
}
