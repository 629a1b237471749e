/*
 * Builds three fixed code tables in the constructor and returns the code stored at a given
 * position. cities maps positions 1-18 to 11-28, and carType returns its own index for 0-12.
 */
package com.obravan.unitechz.oolltacab;

class FormData {
    private int[] serviceType = new int[15];
    private int[] cities = new int[19];
    private int[] carType = new int[13];

    FormData() {
        setServiceType();
        setCities();
        setCarType();
    }

    /**
     * Service codes are not contiguous: position 2 returns 12 and position 3 returns 16.
     */
    private void setServiceType() {
        serviceType[0] = 0;
        serviceType[1] = 11;
        serviceType[2] = 12;
        serviceType[3] = 16;
        serviceType[4] = 17;
        serviceType[5] = 20;
        serviceType[6] = 21;
        serviceType[7] = 26;
    }

    private void setCities(){
        cities[0] = 0;
        cities[1] = 11;
        cities[2] = 12;
        cities[3] = 13;
        cities[4] = 14;
        cities[5] = 15;
        cities[6] = 16;
        cities[7] = 17;
        cities[8] = 18;
        cities[9] = 19;
        cities[10] = 20;
        cities[11] = 21;
        cities[12] = 22;
        cities[13] = 23;
        cities[14] = 24;
        cities[15] = 25;
        cities[16] = 26;
        cities[17] = 27;
        cities[18] = 28;
    }

    private void setCarType(){
        carType[0] = 0;
        carType[1] = 1;
        carType[2] = 2;
        carType[3] = 3;
        carType[4] = 4;
        carType[5] = 5;
        carType[6] = 6;
        carType[7] = 7;
        carType[8] = 8;
        carType[9] = 9;
        carType[10] = 10;
        carType[11] = 11;
        carType[12] = 12;
    }

    /**
     * None of the getters checks the range, so an index past an array's length throws
     * ArrayIndexOutOfBoundsException.
     */
    int getServiceTypeCode(int i) {
        return serviceType[i];
    }

    int getCityCode(int i) {
        return cities[i];
    }

    int getCarType(int i) {
        return carType[i];
    }
}
