/*
 * Robolectric tests of RegisterActivity, checked both on screen and in the backend's JSON data.
 * Each test opens the activity with "mobile" and "ShowPending" extras. The helpers are then used
 * in form order: fill the fields, deliver a GPS fix, optionally return a camera photo, and only
 * then tap the register button. The tests cover a successful registration, the order in which the
 * form checks report problems, refusal of a mobile already on record, and the pending mode.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode makes the Bitmap that takePhoto creates and compresses go through real
 * native rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest extends BackendTestBase {

    /**
     * setup() takes the activity through create, start and resume, so the form is on screen when
     * the test gets it.
     */
    private ActivityController<RegisterActivity> open(String mobile, int showPending) {
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("mobile", mobile).putExtra("ShowPending", showPending);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    /**
     * Spinner position 2 for the title is what the first test reads back as "Mrs". The agree flag
     * sets the terms checkbox, so formIsCheckedInOrder can pass false to stop at that check.
     */
    private void fill(RegisterActivity activity, boolean agree) {
        ((Spinner) activity.findViewById(R.id.register_spinner_name_prefix)).setSelection(2);
        Device.type(activity, R.id.register_edit_name, "Meera Nair");
        ((Spinner) activity.findViewById(R.id.register_spinner_sex)).setSelection(2);
        Device.type(activity, R.id.register_edit_city, "Kochi");
        ((CheckBox) activity.findViewById(R.id.register_checkBox_agreeTnC)).setChecked(agree);
    }

    /**
     * After the fix is simulated, the main looper is idled so that location callbacks queued there
     * run before the helper returns.
     */
    private void gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Acts as a camera app. The tap must start an ACTION_IMAGE_CAPTURE intent, and the file behind
     * its EXTRA_OUTPUT URI is filled with a 1600x1200 JPEG. The result is then delivered between
     * pause and resume, as after returning from another activity.
     */
    private void takePhoto(ActivityController<RegisterActivity> controller) throws Exception {
        RegisterActivity activity = controller.get();
        Device.tap(activity, R.id.register_profile_picture);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI path must begin with "/external_files/". That prefix is cut off and the rest is
        // placed under external storage, so "/external_files/p.jpg" becomes p.jpg there.
        File file = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external_files/".length()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        controller.pause();
        shadowOf(activity).receiveResult(capture, RegisterActivity.RESULT_OK, null);
        controller.resume();
    }

    @Test
    public void newCustomerRegistersWithFixAndPhoto() throws Exception {
        ActivityController<RegisterActivity> controller = open("9000012345", 0);
        RegisterActivity activity = controller.get();
        fill(activity, true);
        gpsFix(9.93, 76.26);
        takePhoto(controller);

        Device.tap(activity, R.id.register_btn_register);

        assertEquals(MapsActivity.class.getName(), Device.nextStarted(activity).getComponent().getClassName());
        JSONArray customers = backend.data().getJSONArray("customers");
        // The registration is appended to the end of the customers array, so the last entry is the
        // new one.
        JSONObject customer = customers.getJSONObject(customers.length() - 1);
        assertEquals("9000012345", customer.getString("mobile"));
        assertEquals("Mrs", customer.getString("prefix"));
        // The location is stored as POINT(longitude latitude), so the fix at 9.93, 76.26 reads
        // back with 76.26 first.
        assertEquals("POINT(76.26 9.93)", customer.getString("geoLoc"));
        assertTrue(customer.getInt("profilePictureBytes") > 0);
        // The customer id the backend assigned must also be the user id now kept in the local
        // database.
        assertEquals(customer.getString("id"), new User(new DBHelper(app)).getUserId());
    }

    /**
     * Each tap reports only the first failing check. With nothing filled it is the title; with the
     * form filled but no fix, the location request; with a fix but terms unticked, the terms
     * message.
     */
    @Test
    public void formIsCheckedInOrder() {
        RegisterActivity activity = open("9000012345", 0).get();
        Device.tap(activity, R.id.register_btn_register);
        assertEquals("Select Title", ShadowToast.getTextOfLatestToast());

        fill(activity, false);
        Device.tap(activity, R.id.register_btn_register);
        assertEquals(app.getString(R.string.request_enable_location), ShadowToast.getTextOfLatestToast());

        gpsFix(9.93, 76.26);
        Device.tap(activity, R.id.register_btn_register);
        assertEquals("Agree Terms & Conditions to register with Obravan Cab.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredMobileIsRefused() {
        // This mobile must already be a customer in the backend data.
        RegisterActivity activity = open("9876543210", 0).get();
        fill(activity, true);
        gpsFix(9.93, 76.26);

        Device.tap(activity, R.id.register_btn_register);

        // The refusal comes from the backend reply, which arrives asynchronously, so the test
        // waits for the toast.
        Device.waitFor(() -> "User already exists. Try with another Mobile No.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pendingShowsMessageInsteadOfForm() {
        // Given ShowPending 1 and no mobile, the pending message must show while the form's scroll
        // view stays hidden.
        RegisterActivity activity = open(null, 1).get();

        assertTrue(activity.findViewById(R.id.register_txt_pending).isShown());
        assertTrue(!activity.findViewById(R.id.register_scrollView).isShown());
    }
}
