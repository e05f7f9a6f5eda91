/*
 * Tracks the install time and launch count in its own SharedPreferences file and shows a
 * three-button rating dialog once thresholds are met. monitor() has to run on each launch before
 * the check, since it writes the install time and launch count that shouldShowRateDialog reads.
 * The setters chain and change only this instance's thresholds, not the stored values. The
 * dialog's buttons write back to the same preferences: rating or declining clears the show flag,
 * while reminding later stores a time that restarts the wait of remindInterval days.
 */
package dalvilin.sportslib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks the user to rate the app once it has been installed long enough and launched often enough.
 */
public class AppRate {
    private static final String PREFS = "app_rate";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String REMIND_DATE = "remind_date";
    private static final String AGREE_SHOW_DIALOG = "agree_show_dialog";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;
    /**
     * Defaults: ten days since install, ten launches, and one day between reminders; the setters
     * override them per instance.
     */
    private int installDays = 10;
    private int launchTimes = 10;
    private int remindInterval = 1;
    /**
     * When true the dialog shows regardless of the stored counters and flags.
     */
    private boolean debug = false;

    public AppRate(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public AppRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public AppRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public AppRate setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
        return this;
    }

    public AppRate setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * Counts this launch, and stores the install date on the first one.
     */
    public void monitor() {
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first monitor() call stores the install time, so later launches never move it.
        if (!preferences.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        // Read-then-write counter: with 9 launches stored this writes 10, which meets the default
        // launchTimes of 10.
        editor.putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * All four conditions must hold. With installDays 10 the install must be at least 10 ×
     * 86,400,000 = 864,000,000 ms old. With no install time stored, now is used, the age is 0 and
     * the check fails for any positive installDays. With no remind time stored, 0 is used, so the
     * reminder gap passes.
     */
    private boolean shouldShowRateDialog() {
        long now = System.currentTimeMillis();
        return preferences.getBoolean(AGREE_SHOW_DIALOG, true)
                && preferences.getInt(LAUNCH_TIMES, 0) >= launchTimes
                && now - preferences.getLong(INSTALL_DATE, now) >= installDays * DAY_MILLIS
                && now - preferences.getLong(REMIND_DATE, 0) >= remindInterval * DAY_MILLIS;
    }

    public boolean showRateDialogIfMeetsConditions(Activity activity) {
        boolean show = debug || shouldShowRateDialog();
        // The dialog is skipped when the activity is finishing, yet the method still returns true
        // when the conditions held.
        if (show && !activity.isFinishing()) {
            new MaterialAlertDialogBuilder(activity)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy using this app, would you mind taking a moment to rate it?")
                    .setPositiveButton("Rate It Now", (dialog, which) -> {
                        // The flag is saved before leaving for the store, so the prompt stops even
                        // if the store page fails to open.
                        preferences.edit().putBoolean(AGREE_SHOW_DIALOG, false).apply();
                        try {
                            // When no app handles the market: link, the exception is swallowed and
                            // nothing further happens.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException ignored) {
                        }
                    })
                    .setNeutralButton("Remind Me Later", (dialog, which) ->
                            preferences.edit().putLong(REMIND_DATE, System.currentTimeMillis()).apply())
                    .setNegativeButton("No, Thanks", (dialog, which) ->
                            preferences.edit().putBoolean(AGREE_SHOW_DIALOG, false).apply())
                    .show();
        }
        return show;
    }
}
