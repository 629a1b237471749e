package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsMobileFormAndVersion() {
        Device.ready();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_linearLayout_forms).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_edit_mobile).getVisibility());
        assertEquals("Version 1.1.9.5 (beta)", ((TextView) activity.findViewById(R.id.login_txt_appVer)).getText().toString());
    }
}
