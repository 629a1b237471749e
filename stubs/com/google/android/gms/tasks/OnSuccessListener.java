// Stand-in for a class of Google Play services (the on-device Play services program can't run here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
