/*
 * Draws the app's standard top bar: a Material 3 top app bar inside a Surface with a 3dp shadow,
 * showing the title, a back arrow that invokes onBack, and any trailing actions the caller
 * supplies. The container colour comes from LocalAppResources, so a theme providing it must be in
 * scope, while the arrow and title are tinted from MaterialTheme's colour scheme.
 */
package dalvilin.sports.modules.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.theme.LocalAppResources

@Composable
fun TopAppBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    onBack: () -> Unit
) {
    Surface(shadowElevation = 3.dp) {
        // The explicit import of the Material 3 TopAppBar takes priority over this same-named
        // package function in Kotlin, so this call reaches the library bar, not itself.
        TopAppBar(
            title = { Text(title, fontSize = 20.sp, fontWeight = FontWeight.Medium) },
            modifier = Modifier.heightIn(max = 56.dp),
            navigationIcon = {
                IconButton(onClick = { onBack() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back"
                    )
                }
            },
            actions = actions,
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = LocalAppResources.current.appBarBgColor,
                navigationIconContentColor = MaterialTheme.colorScheme.primary,
                titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        )
    }
}
