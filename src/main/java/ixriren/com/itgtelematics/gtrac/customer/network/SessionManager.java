package ixriren.com.itgtelematics.gtrac.customer.network;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the customer has signed in, and the instId that the OTP check returned.
 */
public class SessionManager {
    SharedPreferences mSharedPreferences;

    public SessionManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("SESSION", Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn, String instId) {
        mSharedPreferences.edit().putBoolean("isLoggedIn", isLoggedIn).putString("instId", instId).apply();
    }

    public boolean isLoggedIn() {
        return mSharedPreferences.getBoolean("isLoggedIn", false);
    }
}
