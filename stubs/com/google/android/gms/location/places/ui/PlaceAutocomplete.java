// Stand-in for a class of Google Play services (the on-device Play services program can't run here):
// the place search screen is Play services' own; its intent and result are passed as they are.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_PLACE_NAME = "place_name";
    private static final String EXTRA_STATUS = "status";

    public static Place getPlace(Context context, final Intent intent) {
        return new Place() {
            @Override
            public CharSequence getName() {
                return intent.getStringExtra(EXTRA_PLACE_NAME);
            }
        };
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getStringExtra(EXTRA_STATUS));
    }

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Any result other than success throws the not-available exception, even the
            // missing-service code that this stub counts as user-resolvable, whereas Play services
            // throws the repairable exception when the problem can be repaired.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                throw new GooglePlayServicesNotAvailableException();
            }
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE").putExtra(EXTRA_MODE, mode);
        }
    }
}
