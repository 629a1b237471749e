/*
 * Opens a URL in whichever app handles viewing it. When the device has no such app, it shows a
 * short toast instead of throwing.
 */
package com.obravan.unitechz.oolltacab;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class ImplicitIntent {

    public static void openWebPage(Context c,String url) {

        try {
            Uri webPage = Uri.parse(url);
            c.startActivity(new Intent(Intent.ACTION_VIEW,webPage));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(c, "Web page handler not found.", Toast.LENGTH_SHORT).show();
        }
    }
}
