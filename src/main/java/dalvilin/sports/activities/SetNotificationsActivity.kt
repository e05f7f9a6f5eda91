package dalvilin.sports.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.modules.notifications.SetNotificationsCategory
import dalvilin.sports.modules.notifications.SetNotificationsView
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import dalvilin.sportsdata.data.SportsConstants
import dalvilin.sportsdata.data.Team
import dalvilin.sportslib.utils.ApplicationUtils

/**
 * The alert types of one team, from the extras "notificationCategory", "EXTRA_TEAM" and "leagueID".
 */
@AndroidEntryPoint
class SetNotificationsActivity : Hilt_SetNotificationsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val team = intent.getSerializableExtra("EXTRA_TEAM") as Team
        val league = ApplicationUtils.getLeagueById(LocalStorage.from(this).leagues, intent.getIntExtra("leagueID", 0))
        val category = if (intent.getIntExtra("notificationCategory", 0) == SportsConstants.NotificationCategory.NOTIFICATION_CATEGORY_CUSTOM) {
            SetNotificationsCategory.CategoryCustomTeam(league, team.TeamID, team.TeamName)
        } else {
            SetNotificationsCategory.CategoryTeam(league, team.TeamID, team.TeamName)
        }
        setContent {
            AppTheme {
                Surface(color = MaterialTheme.colorScheme.primaryContainer) {
                    Column {
                        TopAppBar(title = team.TeamName) { finish() }
                        SetNotificationsView(category)
                    }
                }
            }
        }
    }
}
