/*
 * Checks the go-online button of MainActivity. With a stored driver id, the backend records the
 * driver as online and the home screen opens. With no stored user or no network, a toast is shown.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoOnlineTest extends BackendTestBase {

    private MainActivity goOnline() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.tap(activity, R.id.main_btn_goOnline);
        return activity;
    }

    @Test
    public void driverGoesOnlineAndHomeOpens() throws Exception {
        User user = new User(new DBHelper(app));
        // Stores driver 2001 locally. The backend pairs that id with vehicle 1001 of type 14.
        user.addUser("2001", "Ravi Kumar", "");

        MainActivity activity = goOnline();

        assertEquals(MapsActivity.class.getName(), Device.nextStarted(activity).getComponent().getClassName());
        JSONObject online = backend.data().getJSONObject("online").getJSONObject("2001");
        assertEquals("1001", online.getString("vehicleId"));
        assertEquals("14", online.getString("vehicleType"));
    }

    @Test
    public void emptyDriverIdIsInvalid() {
        // No user is stored in this test, and the backend's Invalid Data answer comes back as a
        // toast.
        goOnline();

        Device.waitFor(() -> "Invalid Data".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noConnectionIsShown() {
        // With no active network the toast is already shown after the tap, so no wait is needed.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        goOnline();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
