package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

/**
 * Replacement for the rating-prompt library, which no registry serves: it counts launches, keeps
 * the first launch's date, and once the Config's days and launches are both reached asks the user
 * to rate the app on this package's store page.
 */
public class RateThisApp {

    private static final String PREFS = "rate_this_app";
    private static final String INSTALL_DATE = "install_date";
    private static final String LAUNCH_TIMES = "launch_times";
    private static final String RATED = "rated";

    private static Config config = new Config(7, 10);

    public static class Config {
        private final int installDays;
        private final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config newConfig) {
        config = newConfig;
    }

    /** Counts one launch; the first one also keeps today's date. */
    public static void onCreate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains(INSTALL_DATE)) {
            editor.putLong(INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long installedFor = System.currentTimeMillis() - preferences.getLong(INSTALL_DATE, System.currentTimeMillis());
        if (preferences.getBoolean(RATED, false)
                || installedFor < config.installDays * DateUtils.DAY_IN_MILLIS
                || preferences.getInt(LAUNCH_TIMES, 0) < config.launchTimes) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    preferences.edit().putBoolean(RATED, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                })
                .setNegativeButton("Later", null)
                .show();
        return true;
    }
}
