// Stand-in for a class of Google Play services (the on-device Play services program can't run here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
