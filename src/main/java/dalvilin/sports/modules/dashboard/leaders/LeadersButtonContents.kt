package dalvilin.sports.modules.dashboard.leaders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dalvilin.sports.R

// Icon shown inside the roster button of the league leaders page
@Composable
internal fun RowScope.RosterButtonContent()  {
    // The RowScope receiver limits this to row content, such as a button's content slot. The tint
    // matches content placed on primaryContainer.
    Icon(
        painter = painterResource(id = R.drawable.roster_icon_square),
        contentDescription = null,
        modifier = Modifier.width(20.dp),
        tint = MaterialTheme.colorScheme.onPrimaryContainer
    )
}

// Icon shown inside the teams button of the league leaders page
@Composable
internal fun RowScope.TeamsButtonContent()  {
    // This is sized and tinted the same as the roster icon, so both buttons stay consistent.
    Icon(
        painter = painterResource(id = R.drawable.teams_icon),
        contentDescription = null,
        modifier = Modifier.width(20.dp),
        tint = MaterialTheme.colorScheme.onPrimaryContainer
    )
}
