/*
 * Shows a medium Material3 top app bar inside a surface with a shadow. It uses a fixed title style
 * and a back arrow that calls onBack, passes the caller's actions and scroll behavior through
 * unchanged, and takes its colors from the app theme. The normal and scrolled container colors are
 * the same app-bar background, so the bar keeps one color while content scrolls under it.
 */
package dalvilin.sports.modules.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.theme.LocalAppResources

/**
 * The opt-in is required because the Material3 top app bar APIs used here are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediumTopAppBar(
    title: String,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    actions: @Composable RowScope.() -> Unit = {},
    onBack: () -> Unit
) {
    // The 3dp shadow elevation separates the bar visually from the content below it.
    Surface (shadowElevation = 3.dp) {
        // This call resolves to the Material3 MediumTopAppBar, not to this function, because it
        // passes a composable title lambda and expandedHeight, which this function's parameters do
        // not accept, so it does not recurse.
        MediumTopAppBar(
            title = {
                Text(
                    text = title,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { onBack() }
                ) {
                    // The icon tint matches navigationIconContentColor, so the arrow stays
                    // primary-colored either way.
                    AppIcon(
                        painterResource = "materialIcon:ArrowBack".resourceAsPainterResource(),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            },
            actions = actions,
            expandedHeight = 56.dp,
            colors = TopAppBarDefaults.mediumTopAppBarColors(
                containerColor = LocalAppResources.current.appBarBgColor,
                scrolledContainerColor = LocalAppResources.current.appBarBgColor,
                navigationIconContentColor = MaterialTheme.colorScheme.primary,
                titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ),
            scrollBehavior = scrollBehavior
        )
    }
}
