package com.obravan.unitechz.oolltacab;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened by sign-in, registration and going online.
 */
public class MapsActivity extends AppCompatActivity {

    RideLaterDateTime rideLaterDT = new RideLaterDateTime();

    void setRideLater_time(int hour, int minute) {
        rideLaterDT.setTime(hour, minute);
    }
}
