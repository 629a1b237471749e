package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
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
public class FareTest extends BackendTestBase {

    /**
     * Only the fare and the payment mode vary. The same fare string fills both TotalFare and Fare,
     * and Paid is 0.
     */
    static JSONObject fareJson(String fare, String paymentMode) throws Exception {
        return new JSONObject().put("Offer", 0).put("TotalFare", fare).put("Discount", "0").put("Details", "")
                .put("Coupon", new JSONObject().put("allow", 1)).put("AirportFee", "").put("TollFee", "")
                .put("Fare", fare).put("DistanceTxt", "12 km").put("TimeTxt", "30 mins").put("ExtraDistanceTxt", "")
                .put("ExtraTimeTxt", "").put("PaymentMode", paymentMode).put("Paid", "0");
    }

    /**
     * Builds FareActivity from the intent that startFareActivity actually started, so it gets the
     * same extras the app would give it.
     */
    static FareActivity open(Application app, String rideId, String customerId, JSONObject fare) throws Exception {
        MapsActivity home = Robolectric.buildActivity(MapsActivity.class).setup().get();
        RideQuery.startFareActivity(home, rideId, customerId, fare);
        return Robolectric.buildActivity(FareActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Remembers the latest dialog before the action and waits until a different AlertDialog
     * appears. Without this, a dialog left over from an earlier step would be taken as the answer.
     */
    private static AlertDialog dialogAfter(Runnable action) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads a ride by its position in the backend's rides array.
     */
    private JSONObject ride(int index) throws Exception {
        return backend.data().getJSONArray("rides").getJSONObject(index);
    }

    @Test
    public void fareShowsAndCashIsChosen() throws Exception {
        FareActivity activity = open(app, "601", "1001", fareJson("250", "0"));
        assertEquals("\u20B9 250/-", text(activity, R.id.fare_txt_netFare));
        assertEquals("Distance: 12 km", text(activity, R.id.fare_txt_distance));
        assertEquals("Duration: 30 mins", text(activity, R.id.fare_txt_duration));
        assertTrue(activity.findViewById(R.id.fare_linearLayout_coupon).isShown());

        // Choosing cash stores paymentMode 1 on the ride at index 1, hides the cash button and
        // shows done.
        AlertDialog done = dialogAfter(() -> Device.tap(activity, R.id.fare_btn_cash));
        assertEquals("Pay the fare in cash to your driver.", message(done));
        assertEquals(1, ride(1).getInt("paymentMode"));
        assertTrue(activity.findViewById(R.id.fare_btn_done).isShown());
        assertTrue(!activity.findViewById(R.id.fare_btn_cash).isShown());

        // Done before the driver confirms receipt only shows a status dialog.
        AlertDialog status = dialogAfter(() -> Device.tap(activity, R.id.fare_btn_done));
        assertEquals("Driver not yet gave fare receive confirmation.", message(status));
    }

    @Test
    public void walletPaysAfterConfirmation() throws Exception {
        FareActivity activity = open(app, "601", "1001", fareJson("250", "0"));

        // Wallet payment first asks for confirmation and shows the balance, here 1000.
        AlertDialog confirm = dialogAfter(() -> Device.tap(activity, R.id.fare_btn_wallet));
        assertEquals("Your wallet balance: \u20B91000. Are you sure to pay.", message(confirm));
        AlertDialog paid = dialogAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Fare paid from your wallet.", message(paid));
        // Worked number: 1000 in the wallet minus the fare of 250 leaves 750 on the first
        // customer.
        assertEquals(750, backend.data().getJSONArray("customers").getJSONObject(0).getLong("balance"));

        Device.tap(activity, R.id.fare_btn_done);
        // Once the fare is paid, done finishes the activity.
        Device.waitFor(activity::isFinishing);
    }

    @Test
    public void shortBalanceShowsServerError() throws Exception {
        // Ride 602 for customer 1002 with a fare of 300, which the backend refuses for lack of
        // balance.
        FareActivity activity = open(app, "602", "1002", fareJson("300", "0"));

        AlertDialog confirm = dialogAfter(() -> Device.tap(activity, R.id.fare_btn_wallet));
        AlertDialog error = dialogAfter(() -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        assertEquals("Insufficient wallet balance.", message(error));
        // After the refusal, the ride at index 2 stays unpaid.
        assertEquals(0, ride(2).getInt("paid"));
    }

    @Test
    public void couponLowersNetFare() throws Exception {
        FareActivity activity = open(app, "601", "1001", fareJson("250", "0"));
        // An empty coupon code gives a toast instead of a dialog.
        Device.tap(activity, R.id.fare_btn_couponVerify);
        assertEquals("Enter coupon code.", ShadowToast.getTextOfLatestToast());

        Device.type(activity, R.id.fare_edit_couponCode, "SAVE50");
        dialogAfter(() -> Device.tap(activity, R.id.fare_btn_couponVerify));

        // SAVE50 takes 50 off, so 250 - 50 = 200 net.
        assertEquals("\u20B9 200/-", text(activity, R.id.fare_txt_netFare));
        assertEquals("Flat 50 off on this ride", text(activity, R.id.fare_txt_couponDescription));
    }

    @Test
    public void doneWhenNotPaidOffersPaymentAgain() throws Exception {
        // PaymentMode 2 opens the screen with the cash button hidden.
        FareActivity activity = open(app, "601", "1001", fareJson("250", "2"));
        assertTrue(!activity.findViewById(R.id.fare_btn_cash).isShown());

        // Done on an unpaid ride brings back the cash and wallet buttons and hides done.
        Device.tap(activity, R.id.fare_btn_done);
        Device.waitFor(() -> activity.findViewById(R.id.fare_btn_cash).isShown());

        assertTrue(activity.findViewById(R.id.fare_btn_wallet).isShown());
        assertTrue(!activity.findViewById(R.id.fare_btn_done).isShown());
    }
}
