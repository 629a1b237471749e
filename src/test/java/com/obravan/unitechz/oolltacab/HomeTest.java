/*
 * Checks the home screen with a customer stored in the local database, covering the ride-later
 * time picker and the options menu. setUp prepares the device and stores customer 1001 before it
 * builds MapsActivity, because the activity reads the user in onCreate.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MapsActivity activity;

    @Before
    public void setUp() {
        Application app = Device.ready();
        User user = new User(new DBHelper(app));
        user.setMobileNo("9876543210");
        user.addUser("1001", "Asha Rao", "");
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    }

    /**
     * The idle inside tap lets the picker dialog appear, so the latest dialog is the picker.
     */
    private TimePickerDialog openPicker() {
        Device.tap(activity, R.id.maps_btn_rideLaterTime);
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickedTimeIsKeptShownAndReopened() {
        TimePickerDialog picker = openPicker();
        picker.updateTime(18, 5);
        // The positive button hands 18:05 to MapsActivity.setRideLater_time, and waitFor covers
        // the delivery through the looper.
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Device.waitFor(() -> activity.rideLaterDT.isTimeSet());

        assertEquals(18, activity.rideLaterDT.getHour());
        assertEquals(5, activity.rideLaterDT.getMinute());
        assertEquals("18:05", ((Button) activity.findViewById(R.id.maps_btn_rideLaterTime)).getText().toString());
        // The picker opens again at the kept time, 18:05.
        ShadowTimePickerDialog reopened = shadowOf(openPicker());
        assertEquals(18, reopened.getHourOfDay());
        assertEquals(5, reopened.getMinute());
    }

    private Intent choose(int itemId) {
        // Calls the menu handler directly with a fake item, so no menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheOtherScreens() {
        assertEquals(UpcomingRidesActivity.class.getName(), choose(R.id.maps_menu_upcomingRides).getComponent().getClassName());
        Intent wallet = choose(R.id.maps_menu_wallet);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("1001", wallet.getStringExtra("UserId"));
        // Pairs each menu id with the UrlType its page must carry; referFriend carries 7.
        int[][] pages = {{R.id.maps_menu_myRides, 1}, {R.id.maps_menu_editProfile, 2}, {R.id.maps_menu_foods, 3},
                {R.id.maps_menu_wellWishers, 4}, {R.id.maps_menu_feedback, 5}, {R.id.maps_menu_referFriend, 7}};
        // getNextStartedActivity consumes each intent, so each call to choose sees only its own
        // launch.
        for (int[] page : pages) {
            Intent web = choose(page[0]);
            assertEquals(WebAppActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page[1], web.getIntExtra("UrlType", 0));
            assertEquals("1001", web.getStringExtra("CustomerId"));
        }
    }
}
