/*
 * Keeps the state of one ride booking in a mutable object: ids, ride type, origin and destination
 * text with coordinates, route, distance and time text, and fare strings for each vehicle type.
 * Setters and getters read and write these fields directly, and the string overloads of the
 * coordinate setters parse decimals. Fare data lives in three parallel five-slot arrays indexed by
 * vehicle type id, and resetFare clears them together. The static startFareActivity does not touch
 * the instance state: it copies fields from a server JSON reply into Intent extras and opens
 * FareActivity.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

class RideQuery {

    /**
     * Ride type codes 1 to 4; setRideType stores any int without checking it against these.
     */
    final static int RIDE_TYPE_ONE_WAY = 1;
    final static int RIDE_TYPE_ROUND_TRIP = 2;
    final static int RIDE_TYPE_RIDE_LATER = 3;
    final static int RIDE_TYPE_QUICK_BOOK = 4;
    int acceptDriver = 0;

    private int rideId = 0;
    private String customerId = "";
    private String driverId = "";
    private int rideType;
    private String origin = "";
    private String destination = "";
    private int route = 0;
    /**
     * Kept in step with destination by setDestination and resetDestination, and false until a
     * non-empty destination is set.
     */
    private boolean destGiven;
    private String distanceText = "0";
    private String timeText = "0";
    private double origin_lat, origin_lng;
    private double destination_lat, destination_lng;
    private boolean fareCalculated;
    /**
     * Three parallel arrays in which slot i holds the fee, GST and fare for vehicle type id i;
     * valid ids are 0 to 4, and any other id throws ArrayIndexOutOfBoundsException.
     */
    private String[] obravanFee = {"0.00", "0.00", "0.00", "0.00", "0.00"},
            gst = {"0.00", "0.00", "0.00", "0.00", "0.00"},
            fare = {"0.00", "0.00", "0.00", "0.00", "0.00"};

    long TimeSecond;
    long DistanceMeter = 0;
    long HourDays_timeSecond;
    String HourDays_timeText = "0";

    void setRideId(int setRideId) {
        rideId = setRideId;
    }

    int getRideId(){
        return rideId;
    }


    protected void setCustomerId(String setCustomerId) {
        customerId = setCustomerId;
    }

    protected String getCustomerId() {
        return customerId;
    }

    protected void setDriverId(String setDriverId) {
        driverId = setDriverId;
    }

    protected String getDriverId() {
        return driverId;
    }

    protected void setRideType(int setRideType) {
        rideType = setRideType;
    }

    protected int getRideType() {
        return rideType;
    }

    protected void setOrigin(String setOrigin) {
        origin = setOrigin;
    }

    protected String getOrigin() {
        return origin;
    }

    protected boolean isDestinationGiven() {
        return destGiven;
    }

    protected void setDestination(String setDestination) {
        destination = setDestination;
        // A null argument is stored first and then throws NullPointerException at isEmpty; an
        // empty string keeps destination as "" and clears destGiven.
        destGiven = !setDestination.isEmpty();
    }

    protected String getDestination() {
        return destination;
    }

    protected void setOriginLng(double setOriginLng) {
        origin_lng = setOriginLng;
    }

    protected void setOriginLng(String setOriginLng) {
        // Throws NumberFormatException for text that is not a decimal number and leaves the old
        // value in place; the other string coordinate setters behave the same way.
        origin_lng = Double.parseDouble(setOriginLng);
    }

    protected double getOriginLng() {
        return origin_lng;
    }

    protected void setOriginLat(double setOriginLat) {
        origin_lat = setOriginLat;
    }

    protected void setOriginLat(String setOriginLat) {
        origin_lat = Double.parseDouble(setOriginLat);
    }

    protected double getOriginLat() {
        return origin_lat;
    }

    protected void setDestinationLat(double setDestinationLat) {
        destination_lat = setDestinationLat;
    }

    protected void setDestinationLat(String setDestinationLat) {
        destination_lat = Double.parseDouble(setDestinationLat);
    }

    protected double getDestinationLat() {
        return destination_lat;
    }

    protected void setDestinationLng(double setDestinationLng) {
        destination_lng = setDestinationLng;
    }

    protected void setDestinationLng(String setDestinationLng) {
        destination_lng = Double.parseDouble(setDestinationLng);
    }

    protected double getDestinationLng() {
        return destination_lng;
    }

    protected void setDistanceText(String setDistanceText) {
        distanceText = setDistanceText;
    }

    protected String getDistanceText() {
        return distanceText;
    }

    protected void setRoute(int setRoute) {
        route = setRoute;
    }

    protected int getRoute() {
        return route;
    }

    protected void setFare(int vehicleTypeId, String setObravanFee, String setGST, String setFare) {
        obravanFee[vehicleTypeId] = setObravanFee;
        gst[vehicleTypeId] = setGST;
        fare[vehicleTypeId] = setFare;
        // The flag reflects only this call's fare, not the whole array. For example, setFare(2,
        // ..., "150.00") followed by setFare(3, ..., "0.00") leaves slot 2 at 150.00 but sets
        // fareCalculated to false. A non-numeric fare throws only after all three slots have been
        // written.
        fareCalculated = Double.parseDouble(setFare) > 0;
    }

    void resetFare(){
        // Chained assignment writes "0.00" to all five slots of each array, matching their initial
        // values.
        obravanFee[0] = obravanFee[1] = obravanFee[2] = obravanFee[3] = obravanFee[4] = "0.00";
        gst[0] = gst[1] = gst[2] = gst[3] = gst[4] = "0.00";
        fare[0] = fare[1] = fare[2] = fare[3] = fare[4] = "0.00";
        fareCalculated = false;
    }

    String getObravanFee(int vehicleTypeId) {
        return obravanFee[vehicleTypeId];
    }

    String getGST(int vehicleTypeId) {
        return gst[vehicleTypeId];
    }

    protected String getFare(int vehicleTypeId) {
        return fare[vehicleTypeId];
    }

    protected boolean isFareCalculated() {
        return fareCalculated;
    }

    protected void setTimeText(String setTimeText) {
        timeText = setTimeText;
    }

    protected String getTimeText() {
        return timeText;
    }

    protected void resetOrigin(){
        origin = "";
        // Returns both coordinates to 0.0, the same as their initial values.
        origin_lat = origin_lng = 0.0;
    }

    protected void resetDestination(){
        destination = "";
        destination_lat = destination_lng = 0.0;
        // Also clears destGiven so that isDestinationGiven agrees with the emptied text.
        destGiven = false;
    }

    /**
     * Reads the reply with getJSONObject, getInt and getString, so any missing required key throws
     * JSONException before the activity starts. Only the coupon "discount" object is optional, and
     * its two extras are left out when it is absent. Offer becomes a boolean (1 is true, anything
     * else false), while the coupon allow flag stays an int.
     */
    static void startFareActivity(Context context, String rideId, String customerId, JSONObject obj) throws JSONException {
        JSONObject objCoupon = obj.getJSONObject("Coupon");
        Intent intent = new Intent(context, FareActivity.class);
        intent.putExtra("rideId", rideId);
        intent.putExtra("customerId", customerId);
        intent.putExtra("offer", obj.getInt("Offer")==1);
        intent.putExtra("totalFare", obj.getString("TotalFare"));
        intent.putExtra("discount", obj.getString("Discount"));
        intent.putExtra("details", obj.getString("Details"));
        intent.putExtra("allowCoupon", objCoupon.getInt("allow"));
        if(objCoupon.has("discount")) {
            intent.putExtra("couponDiscount", objCoupon.getJSONObject("discount").getString("amount"));
            intent.putExtra("couponDescription", objCoupon.getJSONObject("discount").getString("description"));
        }
        intent.putExtra("airportFee",obj.getString("AirportFee"));
        intent.putExtra("tollFee",obj.getString("TollFee"));
        intent.putExtra("netFare",obj.getString("Fare"));
        intent.putExtra("distance",obj.getString("DistanceTxt"));
        intent.putExtra("duration",obj.getString("TimeTxt"));
        intent.putExtra("extraDistance", obj.getString("ExtraDistanceTxt"));
        intent.putExtra("extraDuration", obj.getString("ExtraTimeTxt"));
        intent.putExtra("paymentMode", obj.getString("PaymentMode"));
        intent.putExtra("paid", obj.getString("Paid"));
        context.startActivity(intent);
    }
}
