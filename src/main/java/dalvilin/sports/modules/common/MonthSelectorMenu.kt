/*
 * Shows the selected month's name in a tappable card across a full-width strip, and tapping it
 * opens a dropdown of the given months. Picking an item passes that month to onSelect and closes
 * the menu. The only local state is the open flag, which the card click sets and a dismiss or item
 * click clears. The caller owns selectedDate and must pass the new value back for the label to
 * change.
 */
package dalvilin.sports.modules.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Items appear in the order of months, unfiltered, so a duplicate shows twice and an empty list
 * opens an empty menu.
 */
@Composable
fun MonthSelectorMenu(months: List<DateTime>, selectedDate: DateTime, onSelect: (DateTime) -> Unit) {
    // Remembered so the open flag survives recomposition; it starts false whenever the composable
    // enters composition.
    val menu = remember {
        mutableStateOf(false)
    }
    // The UTC zone applies to every label, so 1 March 00:30 at +02:00 is 28 or 29 February 22:30
    // UTC and prints as "February".
    val fmt = remember {
        DateTimeFormat.forPattern("MMMM").withZoneUTC()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .padding(start = 0.dp, end = 0.dp, top = 6.dp, bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.clickable {
                menu.value = true
            },
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.tertiaryContainer,
            ),
        ) {
            Row(
                modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 4.dp, bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 100dp width keeps the card the same size as month names change length.
                Text(
                    text = selectedDate.toString(fmt),
                    modifier = Modifier.padding(end = 6.dp).width(100.dp),
                    textAlign = TextAlign.Center,
                    fontSize = 14.sp,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                )
                Icon(
                    painter = painterResource(id = R.drawable.baseline_unfold_more_24),
                    contentDescription = null,
                )
                // The menu is composed only while the flag is set, so expanded can stay true and
                // closing removes it entirely.
                if (menu.value) {
                    DropdownMenu(
                        expanded = true,
                        onDismissRequest = { menu.value = false },
                        modifier = Modifier.width(160.dp)
                            .background(
                                MaterialTheme.colorScheme.primaryContainer
                            ),
                    ) {
                        // The bold test compares month-of-year in each DateTime's own zone and
                        // ignores the year, so January of two different years would both be bold.
                        months.forEach { month ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = month.toString(fmt),
                                        fontWeight = if (month.monthOfYear == selectedDate.monthOfYear) FontWeight.Bold else FontWeight.Normal,
                                    )
                                },
                                onClick = {
                                    onSelect(month)
                                    menu.value = false
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
