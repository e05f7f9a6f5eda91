/*
 * Builds a Compose settings screen with a top bar and two rows: a theme picker and a
 * keep-screen-on switch, each writing its choice through LocalStorage. ThemeSettingsMenu reads the
 * process-wide night mode from AppCompatDelegate to label itself and tick the active entry. On
 * selection it applies the mode, closes the menu, then hands the mode to its caller for storage.
 * ThemeMenuItem draws one menu row: a fixed check-mark slot, the title and an optional preview
 * image.
 */
package dalvilin.sports.modules.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dalvilin.sports.R
import dalvilin.sports.modules.common.TopAppBar
import dalvilin.sports.storage.LocalStorage
import dalvilin.sports.theme.AppTheme

/**
 * The app settings: the theme, kept in LocalStorage and applied again when the app starts, and
 * whether the dashboard and game screens keep the screen on.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(color = MaterialTheme.colorScheme.background) {
                    Column {
                        // The back action of the top bar only finishes this activity; no result is
                        // returned.
                        TopAppBar(title = getString(R.string.nav_drawer_settings)) { finish() }
                        Row(
                            modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer).padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("App theme", modifier = Modifier.weight(1f), fontSize = 16.sp, color = MaterialTheme.colorScheme.onPrimaryContainer)
                            // The row colour is passed as an ARGB Int and turned back into a Color
                            // inside the menu, so the clickable label matches the row. The
                            // callback only saves the mode, because the menu has already applied
                            // it.
                            ThemeSettingsMenu(MaterialTheme.colorScheme.primaryContainer.toArgb()) { mode ->
                                LocalStorage.from(this@SettingsActivity).setNightMode(mode)
                            }
                        }
                        HorizontalDivider()
                        Row(
                            modifier = Modifier.background(MaterialTheme.colorScheme.primaryContainer).padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("Keep screen on", modifier = Modifier.weight(1f), fontSize = 16.sp, color = MaterialTheme.colorScheme.onPrimaryContainer)
                            // The stored flag seeds the switch once; later recompositions keep the
                            // remembered value instead of reading storage again.
                            var keepScreenOn by remember { mutableStateOf(LocalStorage.from(this@SettingsActivity).isKeepScreenOn) }
                            // Local state changes first so the switch moves at once, then each
                            // toggle is written straight to LocalStorage.
                            Switch(checked = keepScreenOn, onCheckedChange = {
                                keepScreenOn = it
                                LocalStorage.from(this@SettingsActivity).setKeepScreenOn(it)
                            })
                        }
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}

@Composable
fun ThemeSettingsMenu(cardColor: Int, onChangeTheme: (mode:Int) -> Unit) {
    val showMenu = remember { mutableStateOf(false) }
    // Read from AppCompatDelegate on every recomposition rather than held in Compose state.
    // setDefaultNightMode applies the new mode to running AppCompat activities, which can recreate
    // this one and rebuild the menu with the new value.
    val currentMode = AppCompatDelegate.getDefaultNightMode()

    // The order is: apply the mode globally, close the menu, then let the caller store it, so the
    // caller only ever receives a mode that is already in effect.
    fun onSelectTheme(onChangeTheme: (mode:Int) -> Unit, showMenu: MutableState<Boolean>, mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
        showMenu.value = false
        onChangeTheme(mode)
    }

    // The 8 dp padding sits outside the click area and the 4 dp padding inside it. The coloured
    // background covers both, while the touch target reaches 4 dp above and below the label.
    Row(
        modifier = Modifier
            .background(Color(cardColor))
            .padding(vertical = 8.dp)
            .clickable { showMenu.value = true }
            .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = when (currentMode) {
                    AppCompatDelegate.MODE_NIGHT_YES -> "Dark"
                    AppCompatDelegate.MODE_NIGHT_NO -> "Light"
                    else -> "Default"
                },
                fontSize = 16.sp,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .width(64.dp),
                textAlign = TextAlign.Center
            )
            Icon(
                painter = painterResource(id = R.drawable.baseline_unfold_more_24),
                contentDescription = null
            )
        // The menu is composed only while open and is always given expanded = true; a dismiss
        // request, such as a tap outside, just clears the flag.
        if (showMenu.value) {
            DropdownMenu(
                expanded = true,
                onDismissRequest = { showMenu.value = false },
                modifier = Modifier.width(200.dp).background(MaterialTheme.colorScheme.primaryContainer)
            ) {
                // System default is ticked for every mode that is neither dark nor light, which
                // mirrors the label's else branch, and choosing it sets MODE_NIGHT_FOLLOW_SYSTEM.
                DropdownMenuItem(
                    text = { ThemeMenuItem(
                        "System default",
                        null,
                        currentMode != AppCompatDelegate.MODE_NIGHT_YES
                                && currentMode != AppCompatDelegate.MODE_NIGHT_NO
                    ) },
                    onClick = { onSelectTheme(onChangeTheme, showMenu, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) }
                )
                HorizontalDivider()
                DropdownMenuItem(
                    text = { ThemeMenuItem("Light", R.drawable.phone_light, currentMode == AppCompatDelegate.MODE_NIGHT_NO) },
                    onClick = { onSelectTheme(onChangeTheme, showMenu, AppCompatDelegate.MODE_NIGHT_NO) }
                )
                HorizontalDivider()
                DropdownMenuItem(
                    text = { ThemeMenuItem("Dark", R.drawable.phone_dark, currentMode == AppCompatDelegate.MODE_NIGHT_YES) },
                    onClick = { onSelectTheme(onChangeTheme, showMenu, AppCompatDelegate.MODE_NIGHT_YES) }
                )
            }
        }
    }

}

@Composable
fun ThemeMenuItem(title: String, icon: Int?, isActive: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16 dp box stays even when empty, so titles line up whether or not a row shows the
        // check mark.
        Box(modifier = Modifier
            .padding(end = 4.dp)
            .size(16.dp)
            , contentAlignment = Alignment.TopStart){
            if (isActive) {
                Icon(
                    painter = painterResource(id = R.drawable.baseline_check_black_24),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
        Text(
            text = title,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            modifier = Modifier.weight(1f))
        // Only the light and dark entries pass a drawable; System default passes null and gets no
        // image.
        if (icon != null) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.width(24.dp)
            )
        }
    }
}
