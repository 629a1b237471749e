/*
 * Maps the fixed integer vehicle codes to display names for the six types defined here.
 */
package com.obravan.unitechz.oolltacab;

public class VehicleType {

    public static final int BIKE = 11;
    public static final int AUTO = 12;
    public static final int MICRO = 14;
    public static final int MINI = 15;
    public static final int SEDAN = 16;
    public static final int SUV = 19;

    /**
     * The codes are not contiguous, so a value between them, such as 13, or any other unmatched
     * code returns an empty string instead of throwing.
     */
    public static String toString(int vehicleType){

        String strVehicleType = "";

        if(vehicleType == BIKE)
            strVehicleType = "Bike";
        else if(vehicleType == AUTO)
            strVehicleType = "Auto";
        else if(vehicleType == MICRO)
            strVehicleType = "Micro";
        else if(vehicleType == MINI)
            strVehicleType = "Mini";
        else if(vehicleType == SEDAN)
            strVehicleType = "Sedan";
        else if(vehicleType == SUV)
            strVehicleType = "SUV";

        return strVehicleType;

    }

}
