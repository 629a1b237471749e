/*
 * Shows a 24-hour time picker for the ride-later time and passes the chosen time back to the
 * hosting MapsActivity. The starting hour and minute come from the activity's rideLaterDT when a
 * time is already set, and otherwise from the current clock.
 */
package com.obravan.unitechz.oolltacab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default unless a ride-later time is already set
        final Calendar c = Calendar.getInstance();
        int hour, min;

        // The cast requires a MapsActivity host; any other activity throws ClassCastException.
        MapsActivity mActivity = (MapsActivity)getActivity();

        if(mActivity.rideLaterDT.isTimeSet()){
            hour = mActivity.rideLaterDT.getHour();
            min = mActivity.rideLaterDT.getMinute();
        }else{
            hour = c.get(Calendar.HOUR_OF_DAY);
            min = c.get(Calendar.MINUTE);
        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(),
                AlertDialog.THEME_HOLO_LIGHT, this, hour, min,
                true);
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        MapsActivity mActivity = (MapsActivity)getActivity();
        // Only forwards the values; storing and checking the time is left to setRideLater_time.
        mActivity.setRideLater_time(hourOfDay, minute);
    }
}
