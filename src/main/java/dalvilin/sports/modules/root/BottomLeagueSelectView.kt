/*
 * Shows a modal bottom sheet from which the user picks one league from the given list. A header
 * row holds the title and an optional Edit button that opens LeagueEditActivity. Each league row
 * shows its logo and display name, tinted green when it is the active league, and tapping a row
 * reports that league through onSelect and then calls onDismiss. The sheet keeps no selection
 * state of its own: it stays on screen until the caller stops composing it in response to
 * onDismiss.
 */
package dalvilin.sports.modules.root

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.modules.settings.LeagueEditActivity
import dalvilin.sports.theme.LocalAppResources
import dalvilin.sportsdata.model.League

/**
 * A null activeLeague means no row is highlighted. An empty leagues list still shows the header
 * and divider.
 */
@Composable
fun BottomLeagueSelectView(
    activeLeague: League? = null,
    leagues: List<League>,
    title: String = "Select Active League",
    showEditButton: Boolean = true,
    onSelect: (League) -> Unit,
    onDismiss: () -> Unit
) {
    // Read here during composition because composition locals cannot be read inside the plain
    // click lambda below.
    val context = LocalContext.current
    // With skipPartiallyExpanded set to false, the sheet may rest half open before it expands
    // fully.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
        containerColor = MaterialTheme.colorScheme.primaryContainer,
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .padding(start = 10.dp, end = 10.dp, top = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )

                //edit button
                if (showEditButton) {
                    // The activity starts first and onDismiss follows, so the sheet goes away as
                    // the editor opens.
                    TextButton(onClick = {
                        context.startActivity(Intent(context, LeagueEditActivity::class.java))
                        onDismiss()
                    }) {
                        Text("Edit")
                    }
                }

            }

            HorizontalDivider()

            LazyColumn {
                // Rows are keyed only by position, so idx always indexes directly into leagues.
                items(
                    count = leagues.size,
                ) { idx ->
                    val league = leagues[idx]
                    // The match uses LeagueID, not object equality. A separate League instance
                    // whose LeagueID equals activeLeague's is still shown in green, and the same
                    // colour tints both its logo and its name.
                    val textColor = if (activeLeague != null && league.LeagueID == activeLeague.LeagueID)
                        LocalAppResources.current.greenTextColor else MaterialTheme.colorScheme.onPrimaryContainer
                    Column {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onSelect(league); onDismiss() }
                                .padding(10.dp)
                        ) {
                            //league logo
                            Image(
                                painter = painterResource(id = getLeagueLogo(league.LeagueID)),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(16.dp),
                                colorFilter = ColorFilter.tint(textColor)
                            )
                            //league name
                            Text(
                                text = league.DisplayName,
                                modifier = Modifier.padding(start = 10.dp),
                                color = textColor,
                                fontSize = 14.sp
                            )
                        }
                        // A divider is drawn under every row, including the last one.
                        HorizontalDivider()
                    }
                }
            }

        }
    }
}
