/*
 * Holds the ride category as an int that starts at ONE_WAY. reset stores 0, which matches none of
 * the three constants.
 */
package com.obravan.unitechz.oolltacab;

class RideCategory {

    static final int ONE_WAY = 1;
    static final int ROUND_TRIP = 2;
    static final int OUTSTATION = 3;

    private int mRideCategory;

    public RideCategory() {

        mRideCategory = ONE_WAY;
    }

    int getRideCategory() {
        return mRideCategory;
    }

    void setRideCategory(int rideCategory) {
        this.mRideCategory = rideCategory;
    }

    void reset() {
        mRideCategory = 0;
    }


}
