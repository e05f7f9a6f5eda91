/*
 * Checks the app info screen: its version line and the two rows that leave the app. Each row fires
 * an ACTION_VIEW intent, which is read from Robolectric's record of started activities.
 */
package dalvilin.sports.modules.settings

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dalvilin.sports.storage.LocalStorage

@RunWith(RobolectricTestRunner::class)
class AppInfoActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<AppInfoActivity>()

    @Test
    fun contactRowMailsTheContactAddressAndTermsRowOpensItsPage() {
        // The screen is already open when the user ID is stored, yet the mail body must contain
        // it, so the ID has to be picked up after the screen opened.
        LocalStorage.from(rule.activity).setUserUID("u-42")
        rule.onNodeWithText("version 1.0 (1)", substring = true).assertExists()
        rule.onNodeWithText("Contact Us").performClick()
        val mail = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, mail.action)
        // The whole mailto string is compared, so any change to the subject, the body or their
        // encoding breaks this check.
        assertEquals("mailto:support@sampleapps.example?subject=All Sports%20Android&body=User%20ID:%20u-42", mail.dataString)
        rule.onNodeWithText("Terms of Service").performClick()
        val terms = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals("https://www.sampleapps.example/sports-alerts-terms.html", terms.dataString)
    }
}
