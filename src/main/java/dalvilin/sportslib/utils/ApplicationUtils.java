/*
 * Holds the app's League object and small lookups over leagues and package info. LEAGUE is one
 * shared, mutable instance; isAllSportsApp reads its LeagueID, so any code that changes that field
 * changes the answer. The version lookups fall back to defaults instead of throwing when the
 * package manager cannot find the app.
 */
package dalvilin.sportslib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import dalvilin.sportsdata.model.League;

public class ApplicationUtils {

    // The app's own league; this app covers all leagues, so it is the generic one
    public static final League LEAGUE = new League();

    static {
        LEAGUE.Name = "League";
    }

    public static boolean isAllSportsApp() {
        return LEAGUE.LeagueID == 0;
    }

    /**
     * Linear scan returning the first league with the id; a null list or no match gives null.
     */
    public static League getLeagueById(List<League> leagues, int leagueId) {
        if (leagues != null) {
            for (League league : leagues) {
                if (league.LeagueID == leagueId) {
                    return league;
                }
            }
        }
        return null;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An unknown package or a missing versionName both yield an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getAppBuild(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.getLongVersionCode();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
