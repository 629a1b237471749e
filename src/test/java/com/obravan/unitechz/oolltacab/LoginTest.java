package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void sendCode(LoginActivity activity, String mobile) {
        Device.type(activity, R.id.login_edit_mobile, mobile);
        Device.tap(activity, R.id.login_btn_next);
        // The code request runs as background work, so the form is awaited rather than checked at
        // once.
        Device.waitFor(() -> activity.findViewById(R.id.login_linearLayout_verificationCode).isShown());
    }

    /**
     * The backend keeps the latest code sent to each mobile under codes.
     */
    private String sentCode(String mobile) throws Exception {
        return backend.data().getJSONObject("codes").getString(mobile);
    }

    static Intent verify(LoginActivity activity, String code) {
        Device.type(activity, R.id.login_edit_verificationCode, code);
        Device.tap(activity, R.id.login_btn_next);
        return Device.nextStarted(activity);
    }

    @Test
    public void launcherShowsMobileFormAndVersion() {
        LoginActivity activity = login();

        assertTrue(activity.findViewById(R.id.login_edit_mobile).isShown());
        assertEquals("Version 1.1.9.5 (beta)", ((TextView) activity.findViewById(R.id.login_txt_appVer)).getText().toString());
    }

    @Test
    public void knownCustomerSignsInAndIsStored() throws Exception {
        LoginActivity activity = login();
        sendCode(activity, "9876543210");

        // A known number signs in and is stored as customer 1001 with its mobile, read back here
        // through a new User on the same database.
        Intent next = verify(activity, sentCode("9876543210"));

        assertEquals(MapsActivity.class.getName(), next.getComponent().getClassName());
        User user = new User(new DBHelper(app));
        assertEquals("1001", user.getUserId());
        assertEquals("9876543210", user.getMobileNo());
    }

    @Test
    public void newCustomerGoesToRegisterWithMobile() throws Exception {
        LoginActivity activity = login();
        sendCode(activity, "9000012345");

        Intent next = verify(activity, sentCode("9000012345"));

        // An unknown number goes to RegisterActivity with the number in the mobile extra, and
        // nothing is stored yet.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9000012345", next.getStringExtra("mobile"));
        assertTrue(!new User(new DBHelper(app)).isUserExists());
    }

    @Test
    public void shortMobileAndWrongCodeAreRefused() throws Exception {
        LoginActivity activity = login();
        // Nine digits are refused at once with a toast.
        Device.type(activity, R.id.login_edit_mobile, "987654321");
        Device.tap(activity, R.id.login_btn_next);
        assertEquals("Enter a valid Mobile Number.", ShadowToast.getTextOfLatestToast());

        sendCode(activity, "9876543210");
        // Picks a code that differs from the real one, whichever the real one is.
        String wrong = sentCode("9876543210").equals("000000") ? "111111" : "000000";
        Device.type(activity, R.id.login_edit_verificationCode, wrong);
        Device.tap(activity, R.id.login_btn_next);
        Device.waitFor(() -> "Wrong Verification Code.".equals(ShadowToast.getTextOfLatestToast()));
        // The code field stays shown after a wrong code, so the user can try again.
        assertTrue(activity.findViewById(R.id.login_edit_verificationCode).isShown());
    }

    @Test
    public void resendSendsNewCode() throws Exception {
        LoginActivity activity = login();
        sendCode(activity, "9876543210");
        JSONObject codes = backend.data().getJSONObject("codes");
        // Kept so it can be compared after the resend.
        String first = codes.getString("9876543210");

        Device.tap(activity, R.id.login_txt_resendCode);
        Device.waitFor(() -> "Verification Code Successfully Resend.".equals(ShadowToast.getTextOfLatestToast()));

        // codes is the same object read before the resend, so the new code shows that it is the
        // backend's live data.
        assertNotEquals(first, codes.getString("9876543210"));
    }

    @Test
    public void storedUserGoesStraightHome() {
        User user = new User(new DBHelper(app));
        user.setMobileNo("9876543210");
        // A user stored before launch sends the activity straight home and finishes it.
        user.addUser("1001", "Asha Rao", "");

        LoginActivity activity = login();

        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceWithoutGpsShowsError() {
        // Without the GPS feature, the forms are gone and the compatibility error shows the
        // device_not_support_gps string.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, false);

        LoginActivity activity = login();

        TextView error = activity.findViewById(R.id.login_txt_compatibilityError);
        assertEquals(app.getString(R.string.device_not_support_gps), error.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.login_linearLayout_forms).getVisibility());
    }
}
