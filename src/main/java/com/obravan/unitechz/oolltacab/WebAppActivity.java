/*
 * Shows one of several server web pages in a WebView, chosen by the "UrlType" extra and, for
 * customer pages, suffixed with the "CustomerId" extra. onCreate fixes the starting URL and
 * configures the view, and onResume loads the page each time the activity comes to the foreground.
 * Once the web client has a URL of its own, getUrl returns that instead of the starting one. This
 * lets saved state and resuming return to the page last shown, not the first.
 */
package com.obravan.unitechz.oolltacab;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebAppActivity extends AppCompatActivity {

    private static final String URL_KEY = "URL";
    private static final String LOG_TAG = "Log_WebAppActivity";

    private int urlType;
    private String customerId;
    private String webPageUrl = "";


    private WebView webApp;
    private KLibWebViewClient webViewClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_app);

        urlType = getIntent().getIntExtra("UrlType", 0);
        // A missing customer id becomes an empty string, so customer pages are built with nothing
        // appended.
        customerId = getIntent().getStringExtra("CustomerId");
        if (customerId == null)
            customerId = "";

        // On re-creation the saved URL is used instead of building a new one from the type, which
        // keeps the page the user had reached.
        if (savedInstanceState != null)
            webPageUrl = savedInstanceState.getString(URL_KEY);
        else {

            // Customer pages have the id appended to the base URL, and the edit profile page also
            // gets "&vm=viw" after it. An unmatched type finishes the activity.
            if (urlType == ServerURL.URL_TYPE_MY_RIDES)
                webPageUrl = ServerURL.MY_RIDES + customerId;
            else if (urlType == ServerURL.URL_TYPE_EDIT_PROFILE)
                webPageUrl = ServerURL.EDIT_PROFILE + customerId + "&vm=viw";
            else if (urlType == ServerURL.URL_TYPE_OBRAVAN_FOODS)
                webPageUrl = ServerURL.OBRAVAN_FOODS;
            else if (urlType == ServerURL.URL_TYPE_OBRAVAN_WELL_WISHERS)
                webPageUrl = ServerURL.OBRAVAN_WELL_WISHERS;
            else if (urlType == ServerURL.URL_TYPE_FEEDBACK)
                webPageUrl = ServerURL.FEEDBACK;
            else if (urlType == ServerURL.URL_TYPE_MY_WALLET)
                webPageUrl = ServerURL.MY_WALLET + customerId;
            else if (urlType == ServerURL.URL_TYPE_REFER_FRIEND)
                webPageUrl = ServerURL.REFER_FRIEND + customerId;
            else
                finish();

        }

        webApp = findViewById(R.id.webApp_webView);
        webViewClient = new KLibWebViewClient(this);

        WebSettings webSettings = webApp.getSettings();

        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // JavaScript is enabled for the server pages, and the wide viewport with overview mode
        // fits the page width to the screen.
        webSettings.setJavaScriptEnabled(true);

        webApp.setWebViewClient(webViewClient);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Loads on every resume, including the first one after onCreate, so returning to the
        // activity reloads the current page.
        if (webApp != null)
            loadUrl(getUrl());

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        webPageUrl = savedInstanceState.getString(URL_KEY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the client's current URL when it has one, so re-creation restores the page the
        // user navigated to.
        outState.putString(URL_KEY, getUrl());
        super.onSaveInstanceState(outState);
    }

    private String getUrl() {
        // When the client reports a URL is set, its URL takes priority over the one built in
        // onCreate.
        return (webViewClient.isURLSet()) ? webViewClient.getUrl() : webPageUrl;
    }

    private void loadUrl(String URL) {

        try {
            webApp.loadUrl(URL);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }

    }

    private void goBack() {
        if (webApp.canGoBack())
            webApp.goBack();
    }

    private void reloadPage() {
        // Stops any load in progress, then loads the current URL again.
        webApp.stopLoading();
        loadUrl(getUrl());
    }

}
