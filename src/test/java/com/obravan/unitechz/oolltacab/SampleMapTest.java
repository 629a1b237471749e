/*
 * Opens MapsActivity2 and obtains its GoogleMap from the map fragment's callback. It then checks
 * the single marker's title and position and the camera target.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SampleMapTest {

    @Test
    public void markerInSydneyAndCameraThere() {
        MapsActivity2 activity = Robolectric.buildActivity(MapsActivity2.class).setup().get();
        // A one-element array lets the callback lambda hand the map out, since a lambda cannot
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        // map[0] is read right after getMapAsync, so the callback must already have run by then.
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals("Marker in Sydney", marker.getTitle());
        assertEquals(-34, marker.getPosition().latitude, 0);
        assertEquals(151, marker.getPosition().longitude, 0);
        LatLng camera = map[0].getCameraPosition().target;
        assertEquals(-34, camera.latitude, 0);
        assertEquals(151, camera.longitude, 0);
    }
}
