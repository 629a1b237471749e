/*
 * Holds the current ride stage as one int starting at 0, which is outside the MODE constants 1 to
 * 6; updateRideMode stores any int without checking it.
 */
package com.obravan.unitechz.oolltacab;

class RideMode {
    final static int MODE_SELECT_RIDE = 1;
    final static int MODE_CONFIRM_BOOKING = 2;
    final static int MODE_ACCEPT_DRIVER = 3;
    final static int MODE_DRIVER_ARRIVING = 4;
    final static int MODE_TRIP_START = 5;
    final static int MODE_TRIP_END = 6;

    private int rideMode = 0;

    int getRideMode() {
        return rideMode;
    }

    void updateRideMode(int mode) {
        rideMode = mode;
    }

    void resetRideMode() {
        rideMode = 0;
    }
}
