// Stand-in for a class of Google Play services (the on-device Play services program can't run here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
