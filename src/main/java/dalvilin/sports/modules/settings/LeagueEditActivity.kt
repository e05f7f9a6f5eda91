/*
 * Shows every stored league as a checkbox row and writes the chosen ids to LocalStorage on each
 * tap, so there is nothing left to save on leaving. The checked ids live in a snapshot list that
 * starts from the stored selection, or from all leagues when none is stored. The stored list is
 * always in the order of the full league list.
 */
package dalvilin.sports.modules.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme

/**
 * Lets the user choose the leagues that the league strip and sheet show.
 */
class LeagueEditActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leagues are read once, so the rows reflect the stored leagues at creation.
        val localStorage = LocalStorage.from(this)
        val leagues = localStorage.leagues
        setContent {
            AppTheme {
                // remember keeps the set across recompositions but not through activity
                // recreation; after one it is rebuilt from LocalStorage, which already holds every
                // tap.
                val selected = remember { mutableStateListOf<Int>().apply { addAll(localStorage.selectedLeagues ?: leagues.map { it.LeagueID }) } }
                Surface(color = MaterialTheme.colorScheme.primaryContainer) {
                    Column {
                        // The back arrow only finishes, because the selection is already stored.
                        TopAppBar(title = "Edit Leagues") { finish() }
                        LazyColumn {
                            items(leagues) { league ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // A league keeps its place in the full list, and the
                                            // last one shown can't be removed.
                                            if (!selected.remove(league.LeagueID)) {
                                                // remove returns false when the id was not checked,
                                                // so a tap on an unchecked row adds it.
                                                selected.add(league.LeagueID)
                                            } else if (selected.isEmpty()) {
                                                // With only league 5 checked, a tap removes 5, finds
                                                // the list empty and adds 5 again.
                                                selected.add(league.LeagueID)
                                            }
                                            // Checking 9 and then 2 stores [2, 9] when 2 comes
                                            // first in the full list, whatever the order of the
                                            // taps.
                                            localStorage.setSelectedLeagues(leagues.map { it.LeagueID }.filter { it in selected })
                                        }
                                        .padding(horizontal = 10.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // With onCheckedChange null the row's clickable takes the tap,
                                    // and the checkbox only displays the state.
                                    Checkbox(checked = league.LeagueID in selected, onCheckedChange = null)
                                    Text(league.DisplayName, modifier = Modifier.padding(10.dp), color = MaterialTheme.colorScheme.onPrimaryContainer)
                                }
                                HorizontalDivider()
                            }
                        }
                    }
                }
            }
        }
    }
}
