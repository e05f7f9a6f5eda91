/*
 * Supplies the content for a tab label as a composable lambda on a column scope, showing the given
 * text with 6 dp padding above and below.
 */
package dalvilin.sports.modules.dashboard.standings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class TabLabel(private val text: String) : @Composable() ColumnScope.() -> Unit {
  @Composable
  override fun invoke(columnScope: ColumnScope) {
    Text(text, modifier = Modifier.padding(top = 6.dp, bottom = 6.dp))
  }
}
