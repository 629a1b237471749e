/*
 * Keeps every clicked link inside the same WebView and remembers the last such URL, while a
 * "Loading..." progress dialog shows during page loads. The dialog is shown in onPageStarted and
 * dismissed in onPageFinished. Only the two shouldOverrideUrlLoading overloads set the url field,
 * so it stays null for the first page the caller loads.
 */
package com.obravan.unitechz.oolltacab;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class KLibWebViewClient extends WebViewClient {

    static final String LOG_TAG = "Log_WebViewClient";
    private ProgressDialog progressDialog;
    /**
     * Stays null until a link is intercepted, which is what isURLSet reports.
     */
    private String url = null;

    KLibWebViewClient(Context c) {

        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage("Loading...");
    }

    String getUrl() {
        return url;
    }

    boolean isURLSet() {
        return url != null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        Log.i(LOG_TAG, "onPageStarted() - Called.");

        // The isShowing check stops repeated page starts, such as redirects, from calling show
        // again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        Log.i(LOG_TAG, "onPageFinished() - Called.");
        if (progressDialog.isShowing()) {
            // An exception from dismiss is logged and not rethrown.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.i(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Covers platforms that lack the request-based overload. Returning true tells the WebView not
     * to handle the URL itself, because loadUrl was already called.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //Subsequent link clicked
        Log.i(LOG_TAG, "shouldOverrideUrlLoading() Deprecated - Called.");

        this.url = url;

        //Load requested URL
        view.loadUrl(url);

        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Log.i(LOG_TAG, "shouldOverrideUrlLoading() - Called.");

        this.url = request.getUrl().toString();

        // Loads the field that was just assigned from the request, so getUrl matches the page
        // being loaded.
        view.loadUrl(url);
        return true;
    }
}
