/*
 * Starts RootActivity under different stored states and checks the dialogs and window flags it
 * sets up, with DashboardRule preparing league 2 first. Dialogs are read through ShadowDialog,
 * which keeps the latest dialog shown. Storage or shared preferences are seeded before a launch or
 * read back after a click. The compose rule is used only to find the switch on the Settings
 * screen.
 */
package dalvilin.sports.modules.root

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import dalvilin.sports.DashboardRule
import dalvilin.sports.modules.settings.SettingsActivity
import dalvilin.sports.storage.LocalStorage

/** What the dashboard does as it starts and resumes: permission rationale, rate prompt, keep screen on. */
@RunWith(RobolectricTestRunner::class)
class RootActivityStartTest {
    @get:Rule(order = 0)
    val dashboard = DashboardRule(leagueId = 2)

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val application = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun noThanksOnThePermissionRationaleIsStoredAndTheDialogNotShownAgain() {
        // Makes the system report that a rationale should be shown for the notification
        // permission, so the launch opens the rationale dialog.
        shadowOf(application.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        ActivityScenario.launch(RootActivity::class.java).use { scenario ->
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Clicks the negative button, then idles the main looper so the click handler's
            // storage write runs before the check.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(LocalStorage.from(application).hasDeniedNotificationsPermission())
            // Clearing ShadowDialog's record means that any dialog seen after recreate would be
            // new, so a null latest dialog shows that none was opened.
            ShadowDialog.reset()
            scenario.recreate()
            assertNull(ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun ratePromptShowsOnlyOnceInstalledLongEnoughAndLaunchedOftenEnough() {
        val rate = application.getSharedPreferences("app_rate", Context.MODE_PRIVATE)
        // Seeds an install date five days back (5 × 24 × 3600 × 1000 ms) and a launch count of 8.
        // The first launch after seeding shows no prompt and the next one does, so the prompt
        // depends on the stored count rising across launches as well as on the install age.
        rate.edit().putLong("install_date", System.currentTimeMillis() - 5 * 24 * 3600 * 1000L).putInt("launch_times", 8).commit()
        // The first launch is closed at once, before the second one starts.
        ActivityScenario.launch(RootActivity::class.java).close()
        assertNull(ShadowDialog.getLatestDialog())
        ActivityScenario.launch(RootActivity::class.java).use {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The positive button's label identifies the dialog as the rate prompt.
            assertEquals("Rate It Now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        }
    }

    @Test
    fun keepScreenOnSwitchInTheSettingsSetsTheDashboardsFlagWhenItResumes() {
        ActivityScenario.launch(RootActivity::class.java).use { scenario ->
            scenario.onActivity { assertFalse(it.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0) }
            // On, then off again from the stored state the settings screen shows
            for (on in listOf(true, false)) {
                ActivityScenario.launch(SettingsActivity::class.java).use {
                    // The switch is the toggleable node beside the "Keep screen on" label. Each
                    // pass flips it, on in the first pass and off in the second, matching the
                    // expected flag.
                    compose.onNode(isToggleable() and hasAnySibling(hasText("Keep screen on"))).performClick()
                }
                // Dropping to STARTED and returning to RESUMED reruns the dashboard's resume path,
                // which sets or clears the flag from the stored setting.
                scenario.moveToState(Lifecycle.State.STARTED)
                scenario.moveToState(Lifecycle.State.RESUMED)
                scenario.onActivity { assertEquals(on, it.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0) }
            }
        }
    }
}
