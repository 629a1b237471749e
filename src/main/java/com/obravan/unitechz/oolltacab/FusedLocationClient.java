/*
 * Wraps the fused location provider for one activity: it asks for fine-location permission, checks
 * the device location settings, and starts or stops high-accuracy updates. A caller gets an
 * instance from initiateClient. startLocationUpdates registers the callback only when the
 * permission is granted and no updates are running; a flag tracks this, and removeLocationUpdates
 * clears it. The permission and settings prompts report back through the activity with request
 * codes 110 and 120.
 */
package com.obravan.unitechz.oolltacab;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class FusedLocationClient {

    static final int PERMISSION_ACCESS_FINE_LOCATION = 110;
    static final int REQUEST_CHECK_LOCATION_SETTINGS = 120;
    /**
     * These are not final. checkLocationSetting reads them, in milliseconds, when it builds its
     * request.
     */
    static int LOCATION_INTERVAL = 1000, LOCATION_FASTEST_INTERVAL = 500;
    /**
     * Guards against registering a second callback. It is set only after requestLocationUpdates
     * and cleared by removeLocationUpdates.
     */
    private boolean isLocationUpdateStart = false;
    private Activity mActivity;
    private FusedLocationProviderClient mLocationClient;

    private FusedLocationClient(Activity a) {
        mActivity = a;
        mLocationClient = LocationServices.getFusedLocationProviderClient(a);
    }

    /**
     * This is the only way to build an instance, because the constructor is private.
     */
    static FusedLocationClient initiateClient(Activity a) {
        return new FusedLocationClient(a);
    }

    private void startLocationUpdates(LocationRequest r, LocationCallback c) {
        // When the permission is missing, this asks for it and returns without starting. The flag
        // stays false, so a later call after the grant can start updates.
        if (!isLocationUpdateStart && checkAccessFineLocationPermission(true)) {
            mLocationClient.requestLocationUpdates(r, c, null);
            isLocationUpdateStart = true;
        }
    }

    void startLocationUpdates(int interval, int fastInterval, LocationCallback c) {

        startLocationUpdates(getLocationRequest(interval, fastInterval), c);
    }

    /**
     * Clears the flag whatever the removal did, so the next startLocationUpdates can register
     * again.
     */
    void removeLocationUpdates(LocationCallback c) {

        mLocationClient.removeLocationUpdates(c);
        isLocationUpdateStart = false;
    }

    /**
     * Both intervals are in milliseconds. The fastest interval lets updates arrive sooner than the
     * interval when another source already produces them.
     */
    private LocationRequest getLocationRequest(long interval, long fastInterval) {

        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(interval);
        mLocationRequest.setFastestInterval(fastInterval);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    void checkLocationSetting() {

        // Uses the same high-accuracy request as startLocationUpdates, so the check matches what
        // will later be requested.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(getLocationRequest(LOCATION_INTERVAL, LOCATION_FASTEST_INTERVAL));
        builder.setAlwaysShow(true);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());
        // Both listeners are tied to mActivity, so they are dropped when that activity stops.
        task.addOnSuccessListener(mActivity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied.
            }
        });
        task.addOnFailureListener(mActivity, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The user's choice reaches the activity's onActivityResult with request
                        // code 120. If the intent cannot be sent, nothing further happens, and no
                        // update is started here.
                        resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_LOCATION_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the permission is already granted. With requestIfDenied, the system
     * prompt is shown and the answer arrives later in onRequestPermissionsResult with code 110, so
     * this call still returns false.
     */
    boolean checkAccessFineLocationPermission(boolean requestIfDenied) {

        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (requestIfDenied) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
            }
            return false;
        }
        return true;
    }
}
