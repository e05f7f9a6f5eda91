/*
 * Shows a modal bottom sheet of checkbox lists for one notification's settings: news sources, line
 * sub-types and line types, or reminder lead times, depending on the notification's type. On first
 * composition it asks the view model to load data for the given category and notification. Each
 * checkbox row then adds ids to, or removes them from, the model's selection lists directly.
 * Nothing is saved while the sheet is open; only dismissal hands the current selection to the save
 * callback for that type, right after onDismiss runs. SettingsItemCell is the shared row that
 * turns a tap on the row or on its checkbox into a toggled value.
 */
package dalvilin.sports.modules.notifications.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import dalvilin.sports.R
import dalvilin.sports.modules.notifications.SetNotificationsCategory
import dalvilin.sportsdata.data.Notification
import dalvilin.sportsdata.data.NewsSource
import dalvilin.sportsdata.network.Resource

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun NotificationSettingsBottomSheet(
    category: SetNotificationsCategory,
    notification: Notification,
    model: NotificationSettingsViewModel = hiltViewModel(),
    onSaveNewsSources: (newsSourceIds: List<Int>) -> Unit,
    onSaveLineTypes: (lineTypeIds: List<Int>, lineSubTypeIds: List<Int>) -> Unit,
    onSaveReminderTimes: (reminderTimes: List<Int>) -> Unit,
    onDismiss: () -> Unit,
) {
    // With skipPartiallyExpanded false, the sheet can rest half-open before the user drags it to
    // full height.
    val state = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    // Keyed on Unit, so initializeData runs once when the sheet enters composition. A later
    // recomposition with a different category or notification does not reload the data.
    LaunchedEffect(Unit) {
        model.initializeData(category, notification)
    }

    // Dismissal calls onDismiss first and then the save callback that matches the notification
    // type. A type other than the three listed triggers no save at all.
    ModalBottomSheet(
        onDismissRequest = {
            onDismiss()
            // 56: news sources, 76: line types, 82: reminder times
            when (notification.NotificationType) {
                Notification.TYPE_NEWS -> {
                    // Receives the news source selection as it stands at dismissal, for example
                    // [3, 7] after ticking sources 3 and 7.
                    onSaveNewsSources(model.selectedNewsSources)
                }
                Notification.TYPE_LINES -> {
                    // Both line lists are sent together, even if the user changed only one of
                    // them.
                    onSaveLineTypes(model.selectedLineTypes, model.selectedLineSubTypes)
                }
                Notification.TYPE_REMINDER -> {
                    onSaveReminderTimes(model.selectedReminderTimes)
                }
            }
        },
        sheetState = state,
        containerColor = MaterialTheme.colorScheme.primaryContainer,
        content = {
            Column(
                modifier = Modifier.heightIn(min = 320.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The body is chosen by the same notification type as the save in
                // onDismissRequest, so each list edits exactly the selection that is later saved.
                when (notification.NotificationType) {
                    Notification.TYPE_NEWS -> {
                        // Binding the resource to a val lets the Success branch smart-cast and
                        // read its data.
                        when (val newsSources = model.newsSources) {
                            is Resource.Loading -> {
                                // fillMaxSize inside a Column held at least 320dp tall centres the
                                // spinner in that space while sources load.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.width(24.dp)
                                    )
                                }
                            }
                            is Resource.Error -> {
                                // This calls onDismiss directly rather than going through
                                // onDismissRequest, so no save callback runs on this path. It
                                // runs once, after the composition.
                                LaunchedEffect(Unit) { onDismiss() }
                            }
                            is Resource.Success -> {
                                LazyColumn {
                                    // Each row shows the source's Name but stores its
                                    // NewsSourceID, so the selection is kept by id, not by label.
                                    items(newsSources.data!!) { item: NewsSource ->
                                        SettingsItemCell(
                                            title = item.Name,
                                            selected = model.selectedNewsSources.contains(item.NewsSourceID),
                                            onChange = {
                                                if (it) {
                                                    // This is reached only when the row was shown
                                                    // unchecked, because SettingsItemCell passes the
                                                    // negation of selected. A single render therefore
                                                    // cannot add the same id twice.
                                                    model.selectedNewsSources.add(item.NewsSourceID)
                                                } else {
                                                    model.selectedNewsSources.remove(item.NewsSourceID)
                                                }
                                            }
                                        )
                                        HorizontalDivider()
                                    }
                                }
                                // The description sits in the Column below the LazyColumn and
                                // appears only after the sources have loaded successfully.
                                Text(
                                    text = stringResource(R.string.notification_settings_news_sources_description),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 6.dp, top = 16.dp, end = 6.dp, bottom = 20.dp),
                                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                    Notification.TYPE_LINES -> {
                        LazyColumn {
                            // Sub-type rows come first. Each item is destructured as an (id,
                            // description) pair, and ticks go to selectedLineSubTypes.
                            items(model.getLineSubTypeItems(category)) { (lineSubTypeId, lineSubTypeDesc) ->
                                SettingsItemCell(
                                    title = lineSubTypeDesc,
                                    selected = model.selectedLineSubTypes.contains(lineSubTypeId),
                                    onChange = {
                                        if (it) {
                                            model.selectedLineSubTypes.add(lineSubTypeId)
                                        } else {
                                            model.selectedLineSubTypes.remove(lineSubTypeId)
                                        }
                                    },
                                )
                                HorizontalDivider()
                            }

                            // Line types follow the sub-types in the same scrolling list but use
                            // their own selection list, so the two id sets are never mixed.
                            val lineTypeItems = model.getLineTypeItems(category)
                            if (lineTypeItems.isNotEmpty()) {
                                items(lineTypeItems) { (lineTypeId, lineTypeDesc) ->
                                    SettingsItemCell(
                                        title = lineTypeDesc,
                                        selected = model.selectedLineTypes.contains(lineTypeId),
                                        onChange = {
                                            if (it) {
                                                model.selectedLineTypes.add(lineTypeId)
                                            } else {
                                                model.selectedLineTypes.remove(lineTypeId)
                                            }
                                        }
                                    )
                                    HorizontalDivider()
                                }
                            }
                        }
                    }
                    Notification.TYPE_REMINDER -> {
                        LazyColumn {
                            // Each pair is a lead time in minutes with its label; for example,
                            // ticking "2 hours" stores 120. The labels are fixed here rather than
                            // read from string resources.
                            items(arrayOf<Pair<Int, String>>(5 to "5 minutes", 15 to "15 minutes", 30 to "30 minutes", 60 to "1 hour", 120 to "2 hours", 240 to "4 hours")) { (reminderTime, reminderTimeDesc) ->
                                SettingsItemCell(
                                    title = reminderTimeDesc,
                                    selected = model.selectedReminderTimes.contains(reminderTime),
                                    onChange = {
                                        if (it) {
                                            model.selectedReminderTimes.add(reminderTime)
                                        } else {
                                            model.selectedReminderTimes.remove(reminderTime)
                                        }
                                    }
                                )
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * A reusable row that puts a checkbox and a title on the sheet's primary container background.
 */
@Composable
private fun SettingsItemCell(
    title: String,
    selected: Boolean,
    onChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable {
                // A tap anywhere on the row reports the opposite of the current state, the same
                // value the Checkbox passes itself, so both paths toggle the same way.
                onChange(!selected)
            }
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The unchecked colour is overridden so the empty box stays visible against the primary
        // container background.
        Checkbox(
            checked = selected,
            onCheckedChange = onChange,
            colors = CheckboxDefaults.colors(
                uncheckedColor = MaterialTheme.colorScheme.onSecondaryContainer
            )
        )

        // weight(1f) gives the title all the width left after the checkbox, so long names wrap
        // instead of overflowing.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = 16.sp
        )
    }
}
