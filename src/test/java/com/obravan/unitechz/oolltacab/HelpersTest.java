/*
 * Checks helpers without the backend: marker animation on the map, bitmap scaling and compression,
 * EXIF rotation, URL tracking in the web view client, and the network check. advance moves the
 * main looper's clock, so animations run in fake time.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Runs everything the main looper has due within the given span of fake time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void markerTurnsTheShorterWayThenMovesAndFreesItsSlot() {
        GoogleMap map = new GoogleMap();
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(0, 0)));
        // A start of 350 toward 10 turns forward through 360, 20 degrees, not back 340. Halfway
        // through, at 250 ms, it is near 355.
        marker.setRotation(350);

        MapAnimation.rotateMarker(map, 0, marker, 10, new LatLng(1, 2));
        advance(250);
        assertEquals(355, marker.getRotation(), 1);
        // This call comes while the marker is still animating and is not applied. The rotation
        // ends at 10, not 90.
        MapAnimation.rotateMarker(map, 0, marker, 90, new LatLng(5, 5));
        advance(1000);
        assertEquals(10, marker.getRotation(), 1e-3);
        // The move comes after the turn, and the marker ends at the first call's target (1, 2),
        // not (5, 5).
        advance(1100);
        assertEquals(1, marker.getPosition().latitude, 1e-9);
        assertEquals(2, marker.getPosition().longitude, 1e-9);

        // Once the first animation is over, a new call is taken again and moves the marker to (3,
        // 3).
        MapAnimation.rotateMarker(map, 0, marker, 10, new LatLng(3, 3));
        advance(2200);
        assertEquals(3, marker.getPosition().latitude, 1e-9);
    }

    @Test
    public void scalingClampsTheLongerSide() {
        ImageEditor editor = new ImageEditor();
        // Fitting 4000x3000 into 1280x1280 makes the longer side 1280 and keeps the ratio for the
        // other, 3000 * 1280 / 4000 = 960.
        Bitmap wide = editor.scaleBitmap(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1280, 1280);
        assertEquals(1280, wide.getWidth());
        assertEquals(960, wide.getHeight());
        Bitmap tall = editor.scaleBitmap(Bitmap.createBitmap(3000, 4000, Bitmap.Config.ARGB_8888), 1280, 1280);
        assertEquals(960, tall.getWidth());
        assertEquals(1280, tall.getHeight());
        // For a 4000x1 strip the short side would be 1 * 1280 / 4000, below one pixel, and the
        // same bitmap object comes back.
        Bitmap strip = Bitmap.createBitmap(4000, 1, Bitmap.Config.ARGB_8888);
        assertSame(strip, editor.scaleBitmap(strip, 1280, 1280));

        // compress scales the same way before encoding, so the decoded stream is 1280x960.
        Bitmap compressed = BitmapFactory.decodeStream(
                new ImageCompress().compress(Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888), 1280, 1280));
        assertEquals(1280, compressed.getWidth());
        assertEquals(960, compressed.getHeight());
    }

    @Test
    public void imageIsRotatedByItsExifAngle() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A freshly written JPEG has no orientation tag, which reads as 0.
        assertEquals(0, ImageEditor.getEXIFOrientation(file.getPath()));
        ExifInterface exif = new ExifInterface(file.getPath());
        // With the ROTATE_90 tag, getEXIFOrientation returns 90, and rotating the 40x20 image by
        // it gives 20x40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        int angle = ImageEditor.getEXIFOrientation(file.getPath());
        Bitmap rotated = ImageEditor.rotateImage(BitmapFactory.decodeFile(file.getPath()), angle);

        assertEquals(90, angle);
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
    }

    @Test
    public void webViewClientTracksTheUrlItLoads() {
        Application app = RuntimeEnvironment.getApplication();
        WebView webView = new WebView(app);
        KLibWebViewClient client = new KLibWebViewClient(app);
        // isURLSet is false until the first load.
        assertFalse(client.isURLSet());

        // The String overload returns true, loads the URL in the view itself, and records it as
        // the current URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://cabservice.example/a"));
        assertEquals("http://cabservice.example/a", client.getUrl());
        assertEquals("http://cabservice.example/a", shadowOf(webView).getLastLoadedUrl());

        // The WebResourceRequest overload does the same with the request's URL.
        client.shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://cabservice.example/b"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
        assertEquals("http://cabservice.example/b", client.getUrl());
        assertEquals("http://cabservice.example/b", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void connectionTypeOrNA() {
        Application app = RuntimeEnvironment.getApplication();
        // ServerConnectivity is used through the CheckNet type.
        CheckNet checkNet = new ServerConnectivity(app);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(checkNet.isNetConnected());
        assertEquals(manager.getActiveNetworkInfo().getTypeName(), checkNet.getConnectionType());

        // With no active network, isNetConnected is false and getConnectionType falls back to NA.
        shadowOf(manager).setActiveNetworkInfo(null);

        assertFalse(checkNet.isNetConnected());
        assertEquals("NA", checkNet.getConnectionType());
    }
}
