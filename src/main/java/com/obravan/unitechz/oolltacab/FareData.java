/*
 * Holds two fixed six-entry tables, vehicle codes and fare rows, which the constructor fills, and
 * computes a rounded fare from a row index, a distance and a time.
 */
package com.obravan.unitechz.oolltacab;

class FareData {
    private int[] vehicleType = new int[6];
    /**
     * Each row is picked by carType in calculateFare. Column 2 caps the distance that column 1 is
     * charged on, and row 0 is all zero, so it always gives a fare of 0.
     */
    private double fareData[][] = new double[6][4]; // 0=base,1=fare/km,2=dist,3=fare/min

    FareData() {
        setVehicleType();
        setFareData();
    }

    private void setVehicleType() {
        vehicleType[0] = 0;
        vehicleType[1] = 12;
        vehicleType[2] = 14;
        vehicleType[3] = 15;
        vehicleType[4] = 16;
        vehicleType[5] = 20;
    }

    int getVehicleTypeCode(int i) {
        return vehicleType[i];
    }

    private void setFareData() {

        fareData[0][0] = 0;
        fareData[0][1] = 0;
        fareData[0][2] = 0;
        fareData[0][3] = 0;

        fareData[1][0] = 60;
        fareData[1][1] = 10;
        fareData[1][2] = 12;
        fareData[1][3] = 3.5;

        fareData[2][0] = 200;
        fareData[2][1] = 6;
        fareData[2][2] = 9;
        fareData[2][3] = 1.5;

        fareData[3][0] = 230;
        fareData[3][1] = 8;
        fareData[3][2] = 10;
        fareData[3][3] = 1.5;

        fareData[4][0] = 250;
        fareData[4][1] = 1;
        fareData[4][2] = 12;
        fareData[4][3] = 1.5;

        fareData[5][0] = 60;
        fareData[5][1] = 5;
        fareData[5][2] = 10;
        fareData[5][3] = 2.5;
    }

    long calculateFare(int carType, long dist, long time) {
        // dist / 1000 and time / 60 are long divisions, so the remainders are dropped before the
        // values become doubles: 12500 and 90 become 12.0 and 1.0.
        double dDist = dist / 1000,
                dTime = time / 60;

        // The fare is the base, plus the per-unit rate times the distance capped at column 2, plus
        // the time rate. For row 1 with 15 and 10 this gives 60 + 12*10 + 10*3.5 = 215. An index
        // outside 0-5 throws ArrayIndexOutOfBoundsException.
        return Math.round(fareData[carType][0] + ((dDist <= fareData[carType][2]) ? dDist * fareData[carType][1] : fareData[carType][2] * fareData[carType][1]) + dTime * fareData[carType][3]);
    }
}
