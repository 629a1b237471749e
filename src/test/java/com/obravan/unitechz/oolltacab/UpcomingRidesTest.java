/*
 * Robolectric tests of UpcomingRidesActivity for customer 1001, whom the backend data gives
 * scheduled ride 501, and customer 1002, who has none. open stores the customer in the local user
 * table, builds the activity and waits for the reply. cancelWithReason goes through the cancel
 * flow and its confirmation dialog. The assertions read the ride's state straight from the backend
 * data.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpcomingRidesTest extends BackendTestBase {

    private UpcomingRidesActivity open(String customerId) {
        User user = new User(new DBHelper(app));
        user.addUser(customerId, "Customer", "");
        UpcomingRidesActivity activity = Robolectric.buildActivity(UpcomingRidesActivity.class).setup().get();
        // Either view becoming visible means the asynchronous lookup has answered, so the test
        // waits instead of inspecting an empty screen.
        Device.waitFor(() -> activity.findViewById(R.id.upcoming_rides_linearLayout_rideDetails).isShown()
                || activity.findViewById(R.id.upcoming_rides_txt_message_1).isShown());
        return activity;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Position 0 of the reason spinner is expected to mean no reason, and 1 to be "Change of
     * plans". The dialog's positive button confirms, and idling the main looper runs what that
     * click posted.
     */
    private void cancelWithReason(UpcomingRidesActivity activity, int reason) {
        Device.tap(activity, R.id.upcoming_rides_btn_cancelRideOption);
        ((Spinner) activity.findViewById(R.id.upcoming_rides_spinner_cancelReason)).setSelection(reason);
        Device.tap(activity, R.id.upcoming_rides_btn_cancelRide);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Relies on ride 501 being the first entry of the backend's rides array.
     */
    private JSONObject ride501() throws Exception {
        return backend.data().getJSONArray("rides").getJSONObject(0);
    }

    @Test
    public void scheduledRideShowsAndIsCancelledWithReason() throws Exception {
        UpcomingRidesActivity activity = open("1001");
        assertEquals("Ride ID: 501", text(activity, R.id.upcoming_rides_txt_rideId));
        assertEquals("MG Road", text(activity, R.id.upcoming_rides_txt_pickupPoint));
        assertEquals("Airport Terminal 1", text(activity, R.id.upcoming_rides_txt_dropPoint));
        assertEquals("Driver Name: Ravi Kumar", text(activity, R.id.upcoming_rides_txt_driverName));

        cancelWithReason(activity, 1);
        // The activity is expected to finish once the cancel reply arrives, so the test waits for
        // that.
        Device.waitFor(activity::isFinishing);

        assertEquals("Your ride was successfully cancelled.", ShadowToast.getTextOfLatestToast());
        assertEquals("CANCELLED", ride501().getString("status"));
        assertEquals("Change of plans", ride501().getString("cancelReason"));
    }

    @Test
    public void customerWithoutRideSeesMessage() {
        UpcomingRidesActivity activity = open("1002");

        assertTrue(activity.findViewById(R.id.upcoming_rides_txt_message_1).isShown());
    }

    @Test
    public void cancelNeedsReason() throws Exception {
        UpcomingRidesActivity activity = open("1001");

        cancelWithReason(activity, 0);

        assertEquals("Select Ride Cancel Reason", ShadowToast.getTextOfLatestToast());
        // With no reason selected, the toast appears and the ride stays SCHEDULED in the backend.
        assertEquals("SCHEDULED", ride501().getString("status"));
    }

    @Test
    public void rideNowStartsOnlyWithinThirtyMinutes() throws Exception {
        UpcomingRidesActivity activity = open("1001");
        Device.tap(activity, R.id.upcoming_rides_btn_rideNow);
        Device.waitFor(() -> "You can initiate your ride before 30 minutes only.".equals(ShadowToast.getTextOfLatestToast()));

        ride501().put("scheduledAt", System.currentTimeMillis() + 10 * 60_000L);
        Device.tap(activity, R.id.upcoming_rides_btn_rideNow);
        Device.waitFor(activity::isFinishing);

        // A started ride ends the activity with RESULT_OK and an intent naming the driver and the
        // ride.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("RideStart", false));
        assertEquals(2001, result.getIntExtra("DriverID", 0));
        assertEquals(501, result.getIntExtra("RideID", 0));
    }
}
