/*
 * Keeps at most one progress dialog, in a static field. Showing a new one first cancels the
 * current one, and cancelLoading dismisses it and forgets it.
 */
package com.obravan.unitechz.utility;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared "loading" dialog: showing it again replaces the one on screen.
 */
public class LoadingDialog {

    private static ProgressDialog progressDialog;

    public static void showLoadingDialog(Context context, String message) {
        cancelLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The dialog can't be cancelled by the user, so it stays until cancelLoading runs.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
    }
}
