/*
 * Runs the home screen. onCreate opens the local database through DBHelper, reads the stored
 * customer through User, and sets the ride-later button to show a TimePickerFragment. The picker
 * reports back through setRideLater_time, which stores the time in rideLaterDT and shows it on the
 * same button. The options menu starts UpcomingRidesActivity, or WalletActivity with the
 * customer's id, or WebAppActivity with a ServerURL page type and the customer id. The database
 * helper is closed in onDestroy.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen, opened by sign-in, registration and going online. It keeps the ride-later time
 * picked in TimePickerFragment, and its menu opens the customer's other screens.
 */
public class MapsActivity extends AppCompatActivity {

    /**
     * Package-visible, so HomeTest reads its hour, minute and isTimeSet directly.
     */
    RideLaterDateTime rideLaterDT = new RideLaterDateTime();

    private Button btn_rideLaterTime;
    private DBHelper dbHelper;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        dbHelper = new DBHelper(this);
        user = new User(dbHelper);

        btn_rideLaterTime = findViewById(R.id.maps_btn_rideLaterTime);
        btn_rideLaterTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager returns the platform FragmentManager, not the AndroidX one.
                new TimePickerFragment().show(getFragmentManager(), "timePicker");
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dbHelper != null)
            dbHelper.close();
        super.onDestroy();
    }

    /**
     * Receives the picked hour and minute. The button text comes from rideLaterDT, so in HomeTest
     * 18 and 5 show as 18:05.
     */
    void setRideLater_time(int hour, int minute) {
        rideLaterDT.setTime(hour, minute);
        btn_rideLaterTime.setText(rideLaterDT.getTimeString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each matched id starts a screen and falls through to return true. Any other id goes to
        // the superclass.
        if (id == R.id.maps_menu_upcomingRides)
            startActivity(new Intent(this, UpcomingRidesActivity.class));
        else if (id == R.id.maps_menu_wallet)
            startActivity(new Intent(this, WalletActivity.class).putExtra("UserId", user.getUserId()));
        else if (id == R.id.maps_menu_myRides)
            startWebAppActivity(ServerURL.URL_TYPE_MY_RIDES);
        else if (id == R.id.maps_menu_editProfile)
            startWebAppActivity(ServerURL.URL_TYPE_EDIT_PROFILE);
        else if (id == R.id.maps_menu_foods)
            startWebAppActivity(ServerURL.URL_TYPE_OBRAVAN_FOODS);
        else if (id == R.id.maps_menu_wellWishers)
            startWebAppActivity(ServerURL.URL_TYPE_OBRAVAN_WELL_WISHERS);
        else if (id == R.id.maps_menu_feedback)
            startWebAppActivity(ServerURL.URL_TYPE_FEEDBACK);
        else if (id == R.id.maps_menu_referFriend)
            startWebAppActivity(ServerURL.URL_TYPE_REFER_FRIEND);
        else
            return super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Every web page gets the same two extras. UrlType picks the page, and CustomerId is the
     * stored user's id, read from User on each call.
     */
    private void startWebAppActivity(int urlType) {
        Intent intent = new Intent(this, WebAppActivity.class);
        intent.putExtra("UrlType", urlType);
        intent.putExtra("CustomerId", user.getUserId());
        startActivity(intent);
    }
}
