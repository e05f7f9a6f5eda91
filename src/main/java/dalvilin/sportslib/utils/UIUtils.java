/*
 * Static helpers that read the theme, configuration and display metrics of the given context, and
 * open a link in a Custom Tab.
 */
package dalvilin.sportslib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsIntent;

public class UIUtils {

    public static int getAttributeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value; data holds the color only when
        // the attribute resolves to one.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static boolean isMaterialDarkTheme(Context context) {
        // Masks out the night bits of uiMode, so other mode flags in the same field don't affect
        // the result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void sendLinkToCustomTabs(Context context, String url) {
        new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url));
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels from the context's current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
