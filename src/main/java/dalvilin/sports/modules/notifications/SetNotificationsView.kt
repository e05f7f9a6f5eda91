/*
 * Renders a scrollable screen of notification toggles for one category, backed by a
 * SetNotificationsViewModel that loads, lists and saves them. SetNotificationsView loads the
 * category's notifications, draws each one as a SetNotificationTableCell, and sends each checkbox
 * change inside a coroutine to the view model's toggle method for the category's subtype. Two
 * pieces of local state drive overlays: an error message opens ErrorModal, and a chosen
 * notification opens NotificationSettingsBottomSheet. The sheet's save callbacks act only for team
 * categories, and clearing either state closes its overlay.
 */
package dalvilin.sports.modules.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import dalvilin.sports.R
import dalvilin.sports.modules.common.ErrorModal
import dalvilin.sports.modules.notifications.settings.NotificationSettingsBottomSheet
import dalvilin.sportsdata.data.Notification

/**
 * The view model comes from Hilt by default, and the category decides which notifications are
 * loaded and which toggle method receives changes.
 */
@Composable
fun SetNotificationsView(category: SetNotificationsCategory, model: SetNotificationsViewModel = hiltViewModel()) {
    // Toggle and save calls are launched in this scope, so it ties them to this composable rather
    // than to the click handlers.
    val coroutineScope = rememberCoroutineScope()
    // A non-null value shows the error modal and is also the message it displays.
    var showErrorMessage by remember { mutableStateOf<String?>(null) }
    // A non-null value opens the settings sheet for that notification. It is set by enabling a
    // notification that has settings or by tapping its gear icon.
    var notificationToSetup by remember { mutableStateOf<Notification?>(null) }
    // The title is recomputed only when the category changes, not on every recomposition.
    val headerTitle = remember(category) { model.getHeaderTitle(category) }

    // Notifications are reloaded only when the category changes.
    LaunchedEffect(category) {
        model.initializeUserNotifications(category)
    }

    LazyColumn {
        item {
            Text(
                text = headerTitle,
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
        // Each notification row is followed by a divider.
        items(model.getNotifications()) { notification ->
            SetNotificationTableCell(
                notification = notification,
                onChange = {
                    coroutineScope.launch {
                        // Turning on a notification that has settings opens the sheet instead, and
                        // nothing is saved here. Turning any notification off always goes straight
                        // to the toggle below.
                        if (notification.hasSettings && it) {
                            notificationToSetup = notification
                            return@launch
                        }
                        // Each branch of the when covers one of the four category subtypes and
                        // replaces this default with the view model's result.
                        var success = true
                        when(category) {
                            is SetNotificationsCategory.CategoryLeague -> {
                                success = model.toggleLeagueNotification(category, notification, it)
                            }
                            is SetNotificationsCategory.CategoryTeam -> {
                                success = model.toggleTeamNotification(category, notification, it)
                            }
                            is SetNotificationsCategory.CategoryCustomTeam -> {
                                success = model.toggleCustomTeamNotification(category, notification, it)
                            }
                            is SetNotificationsCategory.CategoryPlayer -> {
                                success = model.togglePlayerNotification(category, notification, it)
                            }
                        }
                        if(!success) {
                            // For example, a failed enable shows "Error adding notification" and a
                            // failed disable shows "Error removing notification".
                            showErrorMessage = "Error ${if(it) "adding" else "removing"} notification"
                        }
                    }
                },
                onClickSettings = {
                    notificationToSetup = notification
                }
            )
            HorizontalDivider()
        }
        item {
            // This empty 200 dp column adds blank space after the last row.
            Column(Modifier.height(200.dp)) {}
        }
    }
    showErrorMessage?.let {
        // Pressing OK resets the message to null, which removes the modal on the next
        // recomposition.
        ErrorModal(
            isOpen = true,
            title = "Error",
            message = it,
            onClickOk = { showErrorMessage = null }
        )
    }
    // Inside the callbacks below, it refers to the notification being set up, captured when the
    // sheet was composed.
    notificationToSetup?.let {
        NotificationSettingsBottomSheet(
            category = category,
            notification = it,
            onSaveNewsSources = {newsSources ->
                coroutineScope.launch {
                    // The save callbacks act only for CategoryTeam. For any other category they
                    // launch a coroutine that does nothing.
                    if (category is SetNotificationsCategory.CategoryTeam) {
                        model.saveTeamNewsSources(category, it, newsSources)
                    }
                }
            },
            onSaveLineTypes = {lineTypes, lineSubTypes ->
                coroutineScope.launch {
                    if (category is SetNotificationsCategory.CategoryTeam) {
                        model.saveNotificationLineTypes(category, it, lineTypes, lineSubTypes)
                    }
                }
            },
            onSaveReminderTimes = { reminderTimes: List<Int> ->
                coroutineScope.launch {
                    if (category is SetNotificationsCategory.CategoryTeam) {
                        model.saveReminderTimes(category, it, reminderTimes)
                    }
                }
            },
            onDismiss = {
                notificationToSetup = null
            }
        )
    }
}

/**
 * Draws one row with a checkbox, the title and an optional description, plus a gear icon when the
 * notification has settings.
 */
@Composable
private fun SetNotificationTableCell(
    notification: Notification,
    onChange: (Boolean) -> Unit,
    onClickSettings: (() -> Unit)? = null
) {
    val checkboxColors = CheckboxDefaults.colors(
        uncheckedColor = MaterialTheme.colorScheme.onSecondaryContainer
    )
    // Tapping anywhere on the row sends the inverse of notification.On, which is the same value
    // the checkbox would send.
    Row(
        modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer)
            .clickable { onChange(!notification.On) }
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The checked state comes only from notification.On, so the box changes only when the
        // caller's data changes.
        Checkbox(
            checked = notification.On,
            onCheckedChange = onChange,
            colors = checkboxColors
        )
        Column(Modifier.weight(1f)) {
            Text(stringResource(notification.title), color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 16.sp)
            // A description of -1 marks a missing string resource, so no second line is drawn.
            if (notification.description != -1) {
                Text(
                    text = stringResource(notification.description),
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    fontSize = 14.sp,
                )
            }
        }
        if (notification.hasSettings) {
            // The gear stays at full opacity while the notification is on and drops to 40% while
            // it is off.
            Image(
                painter = painterResource(R.drawable.ic_settings),
                contentDescription = null,
                modifier = Modifier.padding(end = 10.dp).size(20.dp)
                    .alpha(if (notification.On) 1f else 0.4f)
                    .clickable {
                        // Taps on the gear are ignored while the notification is off, so settings
                        // open from here only for enabled notifications.
                        if (notification.On) {
                            onClickSettings?.invoke()
                        }
                    }
            )
        }
    }
}
