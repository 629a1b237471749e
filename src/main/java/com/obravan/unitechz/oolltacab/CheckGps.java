package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;

/**
 * isGpsAvailable checks for the hardware. isGpsEnabled checks whether the GPS provider is
 * currently switched on.
 */
class CheckGps {

    private static final String LOG_TAG = "LOG_CHECK_GPS";


    /* Method to check whether gps is available or not on device */
    static boolean isGpsAvailable(Context context){

        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)){          //feature supported
            return true;
        }else                                                                                           // feature not supported
            return false;

    }

    /* Method to check whether device state for gps is enabled or not */
    static boolean isGpsEnabled(Context context){
        // Returns false when there is no LocationManager or a SecurityException occurs. Callers
        // cannot tell this apart from GPS being off.
        LocationManager locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (SecurityException se) {
                Log.e(LOG_TAG, se.getMessage());
                return false;
            }
        }
        return false;
    }

}
