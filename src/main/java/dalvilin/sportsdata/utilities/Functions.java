/*
 * Helpers for manifest meta-data, image links and the device maker. Every image link is the
 * image_base_url resource, then images/, a path and .png; for team 12 the logo path is
 * images/teams/12.png.
 */
package dalvilin.sportsdata.utilities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dalvilin.sports.R;

public class Functions {

    /**
     * Returns a meta-data value as text, or an empty string when the package, the meta-data bundle
     * or the key is missing.
     */
    public static String getMetaStringValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static String getPlayerURL(Context context, int playerId, boolean small) {
        // small picks the players/small/ folder: player 7 gives images/players/small/7.png.
        return imageUrl(context, (small ? "players/small/" : "players/") + playerId);
    }

    public static String getTeamLogoFullUrl(Context context, int teamId) {
        return imageUrl(context, "teams/" + teamId);
    }

    public static String getTeamAltImageURL(Context context, int teamId) {
        return imageUrl(context, "teams/alt/" + teamId);
    }

    public static String getCountryLogo(Context context, int countryId) {
        return imageUrl(context, "countries/" + countryId);
    }

    public static boolean isAmazonDevice() {
        // Calling equalsIgnoreCase on the constant tolerates a null MANUFACTURER and any letter
        // case.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static String imageUrl(Context context, String path) {
        return context.getString(R.string.image_base_url) + "images/" + path + ".png";
    }
}
