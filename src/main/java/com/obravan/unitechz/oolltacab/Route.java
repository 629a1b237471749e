/*
 * Pickup and drop flags: both setters clear RouteFound, and setting the pickup point also turns
 * off AutoPickupPoint.
 */
package com.obravan.unitechz.oolltacab;

class Route {
    boolean AutoPickupPoint = true;
    boolean PickupPointGiven = false;
    boolean DropPointGiven = false;
    boolean RouteFound = false;

    void PickupPointSet() { AutoPickupPoint = false; PickupPointGiven = true; RouteFound = false; }
    void DropPointSet() { DropPointGiven = true; RouteFound = false;}



}
