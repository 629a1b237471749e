/*
 * Stores a ride date and time picked separately and reports when both are set. setDate receives a
 * zero-based month and stores it plus one. The class formats the values for display as
 * day/month/year and hours:minutes, and for storage as year-month-day hours:minutes:00. isValid
 * checks whether the stored date, combined with a given time, lies after the current moment.
 */
package com.obravan.unitechz.oolltacab;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class RideLaterDateTime
{

    private boolean mDateSet;
    private boolean mTimeSet;
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;


    void setDate(int year, int month, int day)
    {
        // The incoming month is zero-based. For example, 0 is stored as 1 and formatted as "01".
        this.mMonth = month + 1;
        this.mDay = day;
        this.mYear = year;
        mDateSet = true;

    }

    void setTime(int hour, int minute)
    {
        this.mHour = hour;
        this.mMinute = minute;
        mTimeSet = true;

    }

    boolean isDateSet() {
        return mDateSet;
    }
    boolean isTimeSet() {
        return mTimeSet;
    }
    boolean isDateTimeSet() {
        return mDateSet && mTimeSet;
    }

    int getMonth() {
        return mMonth;
    }

    int getDay() {
        return mDay;
    }

    int getYear() {
        return mYear;
    }

    int getHour() {
        return mHour;
    }

    int getMinute() {
        return mMinute;
    }



    boolean isValid(int hour, int minute)
    {
        boolean isValid = false;

        // For example, hour 9 and minute 5 give the time part "09:05:00", which is appended to the
        // stored date in year-month-day order.
        String formattedDateTime = getDBFormatDate() + " " + format2Digit(hour) + ":" + format2Digit(minute) + ":00";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
        // With a ParsePosition, parse returns null instead of throwing on bad input, and null
        // leaves the result false.
        Date date = format.parse(formattedDateTime, new ParsePosition(0));
        if (date != null) {
            // The moment must lie strictly after now, so a time equal to the current instant
            // counts as invalid.
            isValid = Calendar.getInstance().getTime().before(date);
        }

        return isValid;
    }

    String getDateString() {
        return format2Digit(mDay) + "/" + format2Digit(mMonth) + "/" + format2Digit(mYear);
    }

    String getTimeString() {
        return format2Digit(mHour) + ":" + format2Digit(mMinute);
    }

    String getDBFormatDateTime() {
        return getDBFormatDate() + " " + format2Digit(mHour) + ":" + format2Digit(mMinute) + ":00";
    }

    private String getDBFormatDate() {
        return format2Digit(mYear) + "-" + format2Digit(mMonth) + "-" + format2Digit(mDay);
    }

    private String format2Digit(int number)
    {
        // Pads to at least two digits, so a four-digit year stays four digits. Locale.UK keeps the
        // digits ASCII on every device.
        return String.format(Locale.UK,"%02d", number);
    }

}
