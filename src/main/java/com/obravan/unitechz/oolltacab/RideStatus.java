/*
 * Holds one ride-status code in a mutable field that starts at 0, which matches none of the
 * constants. The public constants run from 5 to 14 and cover the request, the accept and reject
 * outcomes, driver arrival, and trip start and end. updateRideStatus stores any int without
 * checking it.
 */
package com.obravan.unitechz.oolltacab;

public class RideStatus {
    public static final int RIDE_REQUEST_CUSTOMER = 5;
    public static final int DRIVER_ACCEPT_RIDE = 6;
    public static final int DRIVER_REJECT_RIDE = 7;
    public static final int SYSTEM_REJECT_RIDE = 8;
    public static final int CUSTOMER_ACCEPT_DRIVER = 9;
    public static final int CUSTOMER_REJECT_DRIVER = 10;
    public static final int SYSTEM_REJECT_CUSTOMER = 11;
    public static final int DRIVER_ARRIVING = 12;
    public static final int TRIP_STARTED = 13;
    public static final int TRIP_ENDED = 14;

    private int mRideStatus = 0;
    RideStatus(){

    }
    int getRideStatus() {
        return mRideStatus;
    }
    void updateRideStatus(int rideStatus) {
        mRideStatus = rideStatus;
    }
    void resetRideStatus(){
        mRideStatus = 0;
    }
}
