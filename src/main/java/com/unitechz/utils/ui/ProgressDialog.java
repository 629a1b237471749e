package com.unitechz.utils.ui;

import android.content.Context;

/**
 * The platform progress dialog, under the name the app's helpers use.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
