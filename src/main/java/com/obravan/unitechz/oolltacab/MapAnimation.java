/*
 * Animates a map marker in two chained phases: rotateMarker turns it toward a target bearing along
 * the shorter arc over one second, then animateMarker slides it linearly to a target position over
 * one second. Both phases advance through Handler posts about every 16 ms. A static five-slot flag
 * array indexed by num marks a slot busy from the start of rotation until movement ends, so a call
 * for a busy slot is ignored rather than queued. num must be 0 to 4. Calls need a thread with a
 * Looper, since new Handler() binds to it.
 */
package com.obravan.unitechz.oolltacab;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapAnimation {

    private static boolean isRotating[] = {false,false,false,false,false};

    public static void rotateMarker(final GoogleMap map, final int num, final Marker marker, final float to, final LatLng latLng) {
        if (isRotating[num] == false) {
            isRotating[num] = true;

            final Handler handler = new Handler();
            final long start = SystemClock.uptimeMillis();
            final float startRotation = marker.getRotation();
            final float difRotation = to - startRotation;

            // Rotate along the shorter arc
            float rot = Math.abs(difRotation) % 360;
            if (rot > 180){
                rot = 360 - rot;
            }
            // Example: from 350 to 10, difRotation is -340, rot is 340 reduced to 20, and -340
            // lies in [-360, -180], so finRot is +20. The last frame sets 370 % 360 = 10.
            final float finRot = difRotation >= 0 && difRotation <= 180
                    || difRotation <= -180 && difRotation >= -360 ? rot : -rot;

            final LinearInterpolator interpolator = new LinearInterpolator();
            handler.post(new Runnable() {
                @Override
                public void run() {

                    long elapsed = SystemClock.uptimeMillis() - start;
                    // t goes from 0 to 1 over 1000 ms, with a frame every 16 ms; the last frame is
                    // held at 1 so the marker ends exactly at its target.
                    float t = Math.min(1f, interpolator.getInterpolation(elapsed / 1000.0f));
                    float rot = startRotation + finRot * t;
                    marker.setRotation(rot % 360);

                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        animateMarker(map, marker, latLng, num);
                    }
                }
            });
        }
    }

    private static void animateMarker(final GoogleMap map, final Marker marker, final LatLng toPosition, final int num) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        map.getProjection();
        final LatLng startLatLng = marker.getPosition();
        final float duration = 1000;

        final Interpolator interpolator = new LinearInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no start position there is nothing to interpolate, so the slot is freed at
                // once.
                if (startLatLng != null) {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = Math.min(1f, interpolator.getInterpolation(elapsed / duration));
                    // Straight blend of the two ends; at t = 0.5 the marker sits at the midpoint.
                    double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                    double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                    marker.setPosition(new LatLng(lat, lng));
                    if (t < 1.0) {
                        handler.postDelayed(this, 16);
                    } else {
                        isRotating[num] = false;
                    }
                }else {
                    isRotating[num] = false;
                }
            }
        });
    }
}
