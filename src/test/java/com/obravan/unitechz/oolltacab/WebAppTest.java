/*
 * Robolectric tests of WebAppActivity, which takes "UrlType" and "CustomerId" extras and loads the
 * matching ServerURL page. The tests read the page through the WebView shadow's last loaded URL.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebAppTest {

    private Application app;

    @Before
    public void setUp() {
        app = Device.ready();
    }

    private ActivityController<WebAppActivity> open(int urlType) {
        Intent intent = new Intent(app, WebAppActivity.class).putExtra("UrlType", urlType).putExtra("CustomerId", "1001");
        return Robolectric.buildActivity(WebAppActivity.class, intent).setup();
    }

    private static WebView webView(WebAppActivity activity) {
        return activity.findViewById(R.id.webApp_webView);
    }

    @Test
    public void eachTypeLoadsItsPage() {
        // Index type - 1 gives the page for types 1 to 7. Some pages have the customer id
        // appended, and type 2 also adds "&vm=viw".
        String[] pages = {ServerURL.MY_RIDES + "1001", ServerURL.EDIT_PROFILE + "1001&vm=viw", ServerURL.OBRAVAN_FOODS,
                ServerURL.OBRAVAN_WELL_WISHERS, ServerURL.FEEDBACK, ServerURL.MY_WALLET + "1001", ServerURL.REFER_FRIEND + "1001"};
        for (int type = 1; type <= 7; type++) {
            assertEquals(pages[type - 1], shadowOf(webView(open(type).get())).getLastLoadedUrl());
        }
    }

    @Test
    public void unknownTypeCloses() {
        // Type 8 is outside 1 to 7, and the activity finishes.
        assertTrue(open(8).get().isFinishing());
    }

    @Test
    public void recreateKeepsThePageShown() {
        ActivityController<WebAppActivity> controller = open(1);
        WebView webView = webView(controller.get());
        String next = ServerURL.MY_RIDES + "1001&page=2";
        // Calling the WebViewClient directly acts as a link followed inside the page. After
        // recreate, the new WebView must load that page, not the first one.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next);

        controller.recreate();

        assertEquals(next, shadowOf(webView(controller.get())).getLastLoadedUrl());
    }
}
