/*
 * Shows the user's alert subscriptions for one league, grouped into sections, and lets each entry
 * be edited in a modal. The activity turns the league ID passed by launch into a League and hands
 * it, with its activity-scoped view model, to NotificationsListView. That composable draws each
 * group with notificationGroupBuilder and keeps one piece of state, editingTarget, which picks
 * which modal is open. When a modal closes, the target is cleared and only the matching list is
 * reloaded from the view model, so the counts shown can change.
 */
package dalvilin.sports.modules.notifications.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import dagger.hilt.android.AndroidEntryPoint
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import dalvilin.sports.modules.common.AutoResizeText
import dalvilin.sports.modules.notifications.SetNotificationsCategory
import dalvilin.sports.modules.notifications.SetNotificationsCategory.CategoryCustomTeam
import dalvilin.sports.modules.notifications.SetNotificationsCategory.CategoryLeague
import dalvilin.sports.modules.notifications.SetNotificationsCategory.CategoryPlayer
import dalvilin.sports.modules.notifications.SetNotificationsCategory.CategoryTeam
import dalvilin.sports.modules.notifications.SetNotificationsCategoryTout
import dalvilin.sports.modules.notifications.SetNotificationsModal
import dalvilin.sports.modules.notifications.SetNotificationsTarget
import dalvilin.sports.modules.notifications.tout.ToutNotificationsModal
import dalvilin.sports.modules.notifications.tout.ToutNotificationsViewModel
import dalvilin.sports.modules.root.BottomLeagueSelectView
import dalvilin.sportsdata.model.League
import dalvilin.sportslib.utils.ApplicationUtils

/**
 * The user's alert subscriptions, opened for a league with [launch].
 */
@AndroidEntryPoint
class NotificationsListActivity : Hilt_NotificationsListActivity() {
    /**
     * Scoped to this activity, so the same instance survives recomposition and is passed into
     * NotificationsListView rather than created there.
     */
    private val viewModel by viewModels<NotificationsListActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ID comes from the extra written by launch; when the extra is missing, 0 is looked up
        // in the stored leagues instead.
        val league = ApplicationUtils.getLeagueById(LocalStorage.from(this).leagues, intent.getIntExtra(EXTRA_LEAGUE_ID, 0))
        setContent {
            AppTheme {
                Surface(color = MaterialTheme.colorScheme.background) {
                    Column {
                        // The top bar's back action just finishes the activity, and nothing is
                        // saved on the way out.
                        TopAppBar(title = "Set Notifications") { finish() }
                        NotificationsListView(league, viewModel)
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_LEAGUE_ID = "leagueID"

        /**
         * Writes the league's LeagueID under the same key onCreate reads, so the two must keep
         * using EXTRA_LEAGUE_ID.
         */
        fun launch(context: Context, league: League) {
            context.startActivity(Intent(context, NotificationsListActivity::class.java).putExtra(EXTRA_LEAGUE_ID, league.LeagueID))
        }
    }
}

/**
 * Lists every group from the view model and opens the matching editing modal when a header button
 * or a row is tapped. A non-null editingTarget means a modal is open. Its concrete type decides
 * between the category modal and the tout modal.
 */
@Composable
fun NotificationsListView(
    activeLeague: League,
    viewModel: NotificationsListActivityViewModel,
    toutViewModel: ToutNotificationsViewModel = hiltViewModel()
) {
    // Tied to the composition, so a tout save started from the modal is cancelled if this screen
    // leaves composition first.
    val scope = rememberCoroutineScope()
    var showLeagueSelector by remember { mutableStateOf(false) }
    // Only one target is edited at a time; setting a new one replaces whatever modal was showing.
    var editingTarget by remember { mutableStateOf<SetNotificationsTarget?>(null) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 32.dp),
    ) {
        // Each group adds its own header, rows and trailing spacer to the same LazyColumn, in the
        // order the view model lists them.
        for (group in viewModel.notificationGroups) {
            notificationGroupBuilder(group,
                onClickLeagueButton = {
                    // The all-sports app asks for a league before editing its alerts
                    if (ApplicationUtils.isAllSportsApp()) {
                        showLeagueSelector = true
                    } else {
                        editingTarget = CategoryLeague(activeLeague)
                    }
                },
                onClickNotification = { target ->
                    if (target is SetNotificationsCategoryTout) {
                        // The tout view model is loaded with this tout and league before the modal
                        // opens, so the modal can show its leagues.
                        toutViewModel.initializeLeagues(target.tout.ToutID, activeLeague)
                    }
                    editingTarget = target
                })
        }
        // Extra space after the last group, on top of the content's 32dp bottom padding.
        item {
            Spacer(modifier = Modifier.height(32.dp).fillMaxSize())
        }
    }

    // Choosing a league in the selector opens the league modal for that league, not for
    // activeLeague. The trailing lambda hides the selector again.
    if (showLeagueSelector) {
        BottomLeagueSelectView(null, viewModel.getActiveLeagues(), "select league",
            false, { league -> editingTarget = CategoryLeague(league) }) {
            showLeagueSelector = false
        }
    }
    // Copied to a local val so the when below can smart-cast; a delegated var can't be smart-cast.
    val target = editingTarget
    if (target != null) {
        when (target) {
            is SetNotificationsCategory -> {
                // Closing clears the target and then reloads only the list that this category
                // changes. For example, a CategoryTeam edit calls loadTeamNotifications and leaves
                // the league list as it was.
                SetNotificationsModal(target) {
                    editingTarget = null
                    when (target) {
                        is CategoryLeague -> viewModel.loadLeagueNotifications()
                        is CategoryTeam -> viewModel.loadTeamNotifications()
                        is CategoryCustomTeam -> viewModel.loadCustomTeamNotifications()
                        is CategoryPlayer -> viewModel.loadTennisPlayerNotifications()
                    }
                }
            }

            is SetNotificationsCategoryTout -> {
                // The modal closes at once, because editingTarget is cleared right after launching
                // the save rather than when it ends. The tout list is reloaded only if
                // saveNotifications returns true.
                ToutNotificationsModal(target.tout, {
                    scope.launch {
                        if (toutViewModel.saveNotifications(target.tout.ToutID)) {
                            viewModel.loadToutNotifications()
                        }
                    }
                    editingTarget = null
                }, toutViewModel)
            }
        }
    }
}

/**
 * Adds one group as three kinds of lazy items: a header item, one card per entry, and a trailing
 * spacer.
 */
private fun LazyListScope.notificationGroupBuilder(
    group: NotificationsListActivityViewModel.NotificationGroup,
    onClickLeagueButton: () -> Unit,
    onClickNotification: (SetNotificationsTarget) -> Unit,
) {
    item {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            // Outside the all-sports app a league group shows no title. With entries, its header
            // row stays empty; with none, only the "Add" button below appears.
            if (ApplicationUtils.isAllSportsApp() || !group.isLeagueGroup) {
                Text(
                    text = group.title,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 16.sp
                )
                // The small add button appears only when the league group already has entries. An
                // empty group gets the wider labelled button further down instead, so only one of
                // the two is ever shown.
                if (group.isLeagueGroup && group.items.isNotEmpty()) {
                    FilledTonalIconButton(
                        onClick = { onClickLeagueButton() },
                        modifier = Modifier
                            .padding(start = 24.dp)
                            .size(28.dp),
                        colors = IconButtonDefaults.filledTonalIconButtonColors(
                            containerColor = MaterialTheme.colorScheme.tertiaryContainer
                        )
                    ) {
                        Icon(
                            Icons.Rounded.Add,
                            contentDescription = "Add",
                        )
                    }
                }
            }
        }
        // Still inside the header item, so this button scrolls together with the header row.
        if (group.isLeagueGroup && group.items.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                FilledTonalButton(
                    onClick = { onClickLeagueButton() },
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer
                    )
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Rounded.Add,
                            contentDescription = "Add",
                            modifier = Modifier
                                .size(16.dp),
                        )
                        // The label uses the app's LEAGUE name, not the league passed to this
                        // screen.
                        Text(
                            text = "Add ${ApplicationUtils.LEAGUE.name}",
                            color = MaterialTheme.colorScheme.onSecondaryContainer,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .padding(start = 2.dp)
                        )
                    }
                }
            }
        }
    }

    itemsIndexed(group.items) { index, item ->
        val isFirst = index == 0
        // With a single entry both flags are true, so that card gets all four corners rounded and
        // no divider.
        val isLast = index == group.items.size - 1

        // Only the first and last cards of a group get rounded corners
        val shape = RoundedCornerShape(
            topStart = if (isFirst) 12.dp else 0.dp,
            topEnd = if (isFirst) 12.dp else 0.dp,
            bottomEnd = if (isLast) 12.dp else 0.dp,
            bottomStart = if (isLast) 12.dp else 0.dp
        )

        ElevatedCard(
            modifier = Modifier
                .fillMaxWidth(),
            shape = shape,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer
            )
        ) {
            Row(
                modifier = Modifier
                    .clickable {
                        // Passes the row's own target up, and NotificationsListView decides which
                        // modal it opens.
                        onClickNotification(item.target)
                    }
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When an entry has no icon, no image is drawn, and the title starts right at the
                // row's padding.
                item.icon?.let { icon ->
                    Image(
                        painter = painterResource(icon),
                        contentDescription = item.title,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(16.dp),
                        colorFilter = ColorFilter.tint(
                            color = MaterialTheme.colorScheme.onPrimaryContainer
                        )
                    )
                }
                // Weight 1f lets the title take the remaining width, which keeps the count pinned
                // to the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    AutoResizeText(
                        text = item.title,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        fontSize = 16.sp
                    )
                }
                // Only counts above 1 use the plural: 3 shows "3 alerts", 1 shows "1 alert", and 0
                // shows "0 alert".
                Text(
                    text = "${item.count} ${if (item.count > 1) "alerts" else "alert"}",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                )
            }
            // A divider separates stacked cards, and none is drawn under the last one, so the
            // rounded bottom stays clean.
            if (!isLast)
                HorizontalDivider()
        }
    }

    // Gap between this group and the next group's header.
    item {
        Spacer(modifier = Modifier
            .height(16.dp)
            .fillMaxWidth())
    }
}
