/*
 * Checks under Robolectric that clicking the node showing "Default" and then the one showing
 * "Dark" on the settings screen stores night mode YES in local storage. It also checks that
 * AppInfoActivity, launched afterwards, comes up in the night configuration.
 */
package dalvilin.sports.modules.settings

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import dalvilin.sports.storage.LocalStorage

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<SettingsActivity>()

    @Test
    fun darkThemeIsStoredAndUsedByTheNextScreen() {
        rule.onNodeWithText("Default").performClick()
        rule.onNodeWithText("Dark").performClick()
        // Lets Compose and the main looper go idle, so the choice is handled before storage is
        // read.
        rule.waitForIdle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, LocalStorage.from(rule.activity).nightMode)
        ActivityScenario.launch(AppInfoActivity::class.java).use { scenario ->
            scenario.onActivity {
                assertEquals(Configuration.UI_MODE_NIGHT_YES, it.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            }
        }
        // AppCompatDelegate keeps the default night mode in a static field, so it is set back to
        // following the system for later tests in the same process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
