/*
 * Checks whether Google Play services is usable on the device. When the problem is one the user
 * can fix, it shows the library's error dialog over the given activity.
 */
package com.obravan.unitechz.oolltacab;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

class GooglePlayServices {
    static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private Activity activity;
    private Context context;

    GooglePlayServices(Context c, Activity a) {
        context = c;
        activity = a;
    }

    /**
     * Check if the google play services is set up in the device.
     */
    boolean isGoogleAPIAvailable() {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // Any result other than success returns false, whether or not a dialog was shown. The
        // dialog's outcome returns to the activity with request code 9000.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity,
                        resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            }
            return false;
        }
        return true;
    }
}
