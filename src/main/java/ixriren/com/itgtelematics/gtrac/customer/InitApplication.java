/*
 * Keeps a static handle to itself and a boolean night-mode flag in the NIGHT preferences file.
 * getInstance gives null until onCreate has run.
 */
package ixriren.com.itgtelematics.gtrac.customer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application. It keeps the night-mode flag that Home reads on each start.
 */
public class InitApplication extends Application {
    private static InitApplication singleton;
    SharedPreferences mSharedPreferences;

    public static InitApplication getInstance() {
        return singleton;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        singleton = this;
        mSharedPreferences = getSharedPreferences("NIGHT", Context.MODE_PRIVATE);
    }

    public boolean isNightModeEnabled() {
        // False until the flag has first been written.
        return mSharedPreferences.getBoolean("nightmode", false);
    }

    public void setIsNightModeEnabled(boolean isNightModeEnabled) {
        // apply updates the in-memory copy at once, so a read right after sees the new value.
        mSharedPreferences.edit().putBoolean("nightmode", isNightModeEnabled).apply();
    }
}
