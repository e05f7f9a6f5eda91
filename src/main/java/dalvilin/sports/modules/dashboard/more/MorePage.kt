/*
 * Builds the "More" tab screen for a given League with Jetpack Compose. The screen has a themed
 * header, a list of tappable rows that each start another activity, and, depending on the app
 * build or the league, an "Extras" block with a button that opens the fan wars dashboard. MorePage
 * lays out the screen and hands each row to ActionItemCell, along with a click lambda that
 * captures the composition's Context. The screen holds no state of its own, so each recomposition
 * rebuilds it from the league and the current theme locals.
 */
package dalvilin.sports.modules.dashboard.more

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.fanwars.modules.dashboard.FWDashboardActivity
import dalvilin.sports.R
import dalvilin.sports.modules.notifications.list.NotificationsListActivity
import dalvilin.sports.modules.settings.AppInfoActivity
import dalvilin.sports.modules.settings.SettingsActivity
import dalvilin.sports.modules.trivia.TriviaActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.picks.touts.ToutsActivity
import dalvilin.sportslib.utils.ApplicationUtils

@Composable
fun MorePage(league: League) {

    // The Context is read once from the composition local, and every click lambda below captures
    // it to build explicit intents and call startActivity.
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // The header takes its background and text colors from LocalAppResources rather than the
        // Material color scheme, so it follows the app-specific theme values.
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppResources.current.dashboardHeaderBgColor)
            .padding(start = 10.dp, end = 10.dp, top = 16.dp, bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "More",
                modifier = Modifier.weight(1f),
                color = LocalAppResources.current.dashboardHeaderTextColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Full-width dividers frame the group of action rows, here and after the last row, while
        // the inset dividers between rows separate the items inside the group.
        HorizontalDivider()

        // The lambda is only invoked from ActionItemCell's clickable handler, so no activity is
        // started during composition.
        ActionItemCell(icon = R.drawable.cappers_icon, title = stringResource(id = R.string.nav_drawer_expert_handicappers)){
            context.startActivity(Intent(context, ToutsActivity::class.java))
        }
        // The 48dp start inset moves each divider past most of the row's leading area (20dp
        // padding, 20dp icon and a 10dp gap), so it sits under the text rather than the icon.
        HorizontalDivider(modifier = Modifier.padding(start = 48.dp))
        ActionItemCell(icon = R.drawable.outline_circle_notifications_24, title = "Set Notifications"){
            // This row goes through NotificationsListActivity.launch and passes the league, so
            // what it opens depends on the League given to MorePage. The other rows build a plain
            // Intent and pass no data.
            NotificationsListActivity.launch(context, league)
        }
        HorizontalDivider(modifier = Modifier.padding(start = 48.dp))
        ActionItemCell(icon = R.drawable.im_trivia_header, title = stringResource(id = R.string.sports_trivia)){
            val intent = Intent(context, TriviaActivity::class.java)
            context.startActivity(intent)
        }
        HorizontalDivider(modifier = Modifier.padding(start = 48.dp))
        ActionItemCell(icon = R.drawable.ic_settings, title = stringResource(id = R.string.nav_drawer_settings)){
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
        HorizontalDivider(modifier = Modifier.padding(start = 48.dp))
        ActionItemCell(icon = R.drawable.outline_info_white_24, title = stringResource(id = R.string.app_info)){
            context.startActivity(Intent(context, AppInfoActivity::class.java))
        }
        HorizontalDivider()
        // The extras section is only shown in the all-sports app or for league 2
        if (ApplicationUtils.isAllSportsApp() || league.LeagueID == 2) {
            Text(
                text = "Extras",
                modifier = Modifier.padding(top = 40.dp, start = 32.dp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The Extras content centers its rows horizontally, unlike the start-aligned action
            // list above it.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                    // The image is decorative next to its text label, so it has no content
                    // description.
                    Image(painter = painterResource(R.drawable.fw_menu_icon), contentDescription = null, modifier = Modifier.size(24.dp))
                    Text(text = stringResource(id = R.string.nav_drawer_fan_wars), modifier = Modifier.padding(start = 16.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
                }
                Row(modifier = Modifier.padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically){
                    Text(text = "Game picks again the spread\nCompare to see if your team is\nthe best at picking winners", color = MaterialTheme.colorScheme.onSecondaryContainer, fontSize = 14.sp, modifier = Modifier, textAlign = TextAlign.Center, lineHeight = 14.sp)
                    // Tapping the button opens FWDashboardActivity. Its container color comes from
                    // the app resources, not from ButtonDefaults.
                    Button(onClick = {
                        context.startActivity(Intent(context, FWDashboardActivity::class.java))
                    },
                        modifier = Modifier.padding(start = 10.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = LocalAppResources.current.greenTextColor
                        )) {}
                }
            }
        }
    }
}

/**
 * Draws one full-width clickable row with a tinted 20dp icon and a title. icon must be a drawable
 * resource id, because painterResource resolves it while composing. onClick runs on each tap of
 * the row.
 */
@Composable
fun ActionItemCell(icon: Int, title: String, onClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }
        .padding(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The title text already labels the row, so the icon gets a null content description and
        // accessibility services read only the title.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = MaterialTheme.colorScheme.onSecondaryContainer
        )
        Text(title, modifier = Modifier.padding(start = 10.dp), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
    }
}
