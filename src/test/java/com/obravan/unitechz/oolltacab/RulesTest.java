/*
 * Plain logic tests of fare calculation, ride-later date and time, ride query state and vehicle
 * type names; no activity is started.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The expected values imply distance in metres and time in seconds, each cut down to whole
     * units before pricing. For example, type 2 with 15000 m and 600 s gives 200 + 9 × 6 + 10 ×
     * 1.5 = 269, because the 15 km is capped at 9.
     */
    @Test
    public void fareIsBasePlusCappedKmPlusMinutes() {
        FareData fareData = new FareData();
        // type 1: base 60, 10 per km up to 12 km, 3.5 per minute
        assertEquals(60, fareData.calculateFare(1, 0, 0));
        // Here 12999 m counts as 12 km and 119 s as 1 minute, giving 60 + 120 + 3.5 = 183.5; the
        // 0.5 tolerance allows for rounding.
        assertEquals(60 + 12 * 10 + 1 * 3.5, fareData.calculateFare(1, 12999, 119), 0.5);
        assertEquals(60 + 12 * 10, fareData.calculateFare(1, 20000, 0));
        // type 2: base 200, 6 per km capped at 9 km, 1.5 per minute
        assertEquals(269, fareData.calculateFare(2, 15000, 600));
    }

    @Test
    public void rideLaterDateAndTimeStrings() {
        RideLaterDateTime dateTime = new RideLaterDateTime();
        assertFalse(dateTime.isDateTimeSet());
        dateTime.setDate(2026, 0, 5);
        dateTime.setTime(7, 5);

        // setDate takes a zero-based month as Calendar does, so 0 is January and getMonth reports
        // 1.
        assertEquals(1, dateTime.getMonth());
        assertTrue(dateTime.isDateTimeSet());
        assertEquals("05/01/2026", dateTime.getDateString());
        assertEquals("07:05", dateTime.getTimeString());
        assertEquals("2026-01-05 07:05:00", dateTime.getDBFormatDateTime());
    }

    @Test
    public void rideLaterIsValidOnlyAfterNow() {
        Calendar now = Calendar.getInstance();
        RideLaterDateTime dateTime = new RideLaterDateTime();
        dateTime.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 2);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -2);
        // The minute checks run only when two minutes before and after now both fall on today.
        // Near midnight, one of them would land on a different date from the one set.
        boolean sameDay = later.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)
                && earlier.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
        if (sameDay) {
            assertTrue(dateTime.isValid(later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE)));
            assertFalse(dateTime.isValid(earlier.get(Calendar.HOUR_OF_DAY), earlier.get(Calendar.MINUTE)));
        }
        // Any time on a future date is valid, while even the last minute of a past date is not.
        dateTime.setDate(now.get(Calendar.YEAR) + 1, 0, 1);
        assertTrue(dateTime.isValid(0, 0));
        dateTime.setDate(now.get(Calendar.YEAR) - 1, 11, 31);
        assertFalse(dateTime.isValid(23, 59));
    }

    @Test
    public void rideQueryFareAndDestination() {
        RideQuery query = new RideQuery();
        assertFalse(query.isFareCalculated());
        // The fourth amount is what getFare returns, and the third is what getGST returns.
        query.setFare(2, "10.00", "5.00", "150.00");
        assertTrue(query.isFareCalculated());
        assertEquals("150.00", query.getFare(2));
        assertEquals("5.00", query.getGST(2));
        // A later all-zero fare, even for another type, leaves isFareCalculated false.
        query.setFare(3, "0.00", "0.00", "0.00");
        assertFalse(query.isFareCalculated());
        query.setFare(2, "10.00", "5.00", "150.00");
        query.resetFare();
        assertFalse(query.isFareCalculated());
        assertEquals("0.00", query.getFare(2));
        assertEquals("0.00", query.getObravanFee(2));

        query.setDestination("Airport");
        assertTrue(query.isDestinationGiven());
        query.setDestination("");
        assertFalse(query.isDestinationGiven());
        query.setDestination("Airport");
        query.resetDestination();
        assertFalse(query.isDestinationGiven());
        assertEquals("", query.getDestination());
    }

    @Test
    public void vehicleTypeNames() {
        // The code 13 is expected to give an empty name.
        int[] codes = {VehicleType.BIKE, VehicleType.AUTO, VehicleType.MICRO, VehicleType.MINI, VehicleType.SEDAN, VehicleType.SUV, 13};
        String[] names = {"Bike", "Auto", "Micro", "Mini", "Sedan", "SUV", ""};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(names[i], VehicleType.toString(codes[i]));
        }
    }
}
