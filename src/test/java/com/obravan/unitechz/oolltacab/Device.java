/*
 * Prepares Robolectric's simulated device and gives the tests small helpers to drive it. ready
 * must run before an activity is built, so that features, permissions, GPS, storage and a camera
 * handler are in place when the app checks them. waitFor polls a condition while idling the main
 * looper and gives up after 15 seconds. nextStarted uses it to wait for an activity launch. type
 * and tap act on views by id, and tap idles the looper so that posted work runs before the test
 * goes on.
 */
package com.obravan.unitechz.oolltacab;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

/** The simulated device the app runs on: GPS on, storage, a camera app, Play services, the permissions granted. */
final class Device {

    static Application ready() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Installs a package under the Play services name, so a lookup of that package finds it.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a placeholder activity that answers ACTION_IMAGE_CAPTURE with the default
        // category, so a camera intent resolves to a handler.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return app;
    }

    /** Runs the main looper until the condition holds, while background work (HTTP) goes on. */
    static void waitFor(BooleanSupplier condition) {
        // The 15000 ms limit turns a condition that never holds into an AssertionError instead of
        // a hung test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling delivers results that background threads posted to the main thread before the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms sleep gives background threads time to run between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another, and returns that intent. */
    static Intent nextStarted(Activity activity) {
        // The peek only waits. getNextStartedActivity then consumes the intent, so a later call
        // sees the launch after it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * performClick runs the listener, and idling the looper then runs whatever the listener
     * posted.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
