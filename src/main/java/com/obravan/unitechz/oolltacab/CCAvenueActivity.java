/*
 * Takes a payment mode, order id and amount from the launching intent, asks the app's server for
 * an RSA key for that order, encrypts the amount and currency with it, and posts the order to the
 * payment gateway inside a WebView. Control runs from onCreate to get_RSA_key, a Volley POST, and
 * then to RenderView, whose doInBackground encrypts and whose onPostExecute sets up the WebView
 * and submits the form. The key and the ciphertext pass between these steps through the vResponse
 * and encVal fields, so the task may start only after the key has arrived. When the gateway lands
 * on a response handler page, its html comes back through a JavaScript bridge and is turned into a
 * status toast. Errors open a dialog whose OK button closes the activity.
 */
package com.obravan.unitechz.oolltacab;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obravan.unitechz.utility.LoadingDialog;
import com.obravan.unitechz.utility.RSAUtility;
import com.obravan.unitechz.utility.ServiceUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CCAvenueActivity extends AppCompatActivity {

    WebView webView_onlinePayment;
    /**
     * The mode picks which redirect url the gateway returns to; any nonzero mode other than 1 is
     * handled as the wallet flow.
     */
    public static final int MODE_PAYMENT = 1;
    public static final int MODE_WALLET = 2;
    /**
     * Raw key body, set in onResponse and read later on the background thread by doInBackground.
     */
    String vResponse;
    /**
     * Ciphertext of the amount and currency, written in doInBackground and sent as enc_val.
     */
    String encVal;
    private final String accessCode = "YOUR_CCAVENUE_ACCESS_CODE";
    private final String merchantId = "YOUR_CCAVENUE_MERCHANT_ID";
    private final String currency = "INR";
    private String orderId, amount;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue);

        // A missing "mode" extra reads as 0, which the first check rejects. The checks run in
        // order, and the first one that fails shows a toast and finishes, so initialize and the
        // key request never run.
        mode = getIntent().getIntExtra("mode",0);
        orderId = getIntent().getStringExtra("OrderId");
        amount = getIntent().getStringExtra("Amount");
        if (mode==0)
        {
            Toast.makeText(this, "Invalid payment mode.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else if (orderId==null)
        {
            Toast.makeText(this, "Invalid order id.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else if (amount==null)
        {
            Toast.makeText(this, "Invalid amount.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            initialize();
            get_RSA_key(accessCode, orderId);
        }
    }

    void initialize() {
        webView_onlinePayment = findViewById(R.id.ccAvenue_webView_onlinePayment);
    }

    public void show_alert(String msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                CCAvenueActivity.this).create();
        alertDialog.setTitle("Error!!!");

        // The regex is an escaped newline, so every line break is removed; for example "ERROR\nbad
        // key" is shown as "ERRORbad key".
        if (msg.contains("\n")) {
            msg = msg.replaceAll("\\\n", "");
        }
        alertDialog.setMessage(msg);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        alertDialog.show();
    }

    public void get_RSA_key(final String ac, final String od) {
        LoadingDialog.showLoadingDialog(CCAvenueActivity.this, "Loading...");
        // The response body is used directly as the RSA key. A body containing "ERROR" is shown
        // as an error instead.
        StringRequest request = new StringRequest(Request.Method.POST, ServerURL.rsaKey, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoadingDialog.cancelLoading();
                // A null or empty body counts as "No response"; any body containing "ERROR" is
                // shown as the error text.
                if (response != null && !response.equals("")) {
                    vResponse = response;
                    if (vResponse.contains("ERROR")) {
                        show_alert(vResponse);
                    } else {
                        // The task starts only here, after vResponse holds a checked key that
                        // doInBackground can read.
                        new RenderView().execute();
                    }
                } else
                    show_alert("No response");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog.cancelLoading();
                show_alert("Network error.");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent form-encoded as access_code and order_id, the two values the server needs
                // to issue a key for this order.
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_code", ac);
                params.put("order_id", od);
                return params;
            }
        };
        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new queue is made on every call rather than shared.
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    private class RenderView extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown while the encryption runs and cancelled at the start of onPostExecute.
            LoadingDialog.showLoadingDialog(CCAvenueActivity.this, "Loading...");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Encryption runs only for a non-empty key with no "ERROR" anywhere in it, the same
            // check as before the task starts.
            if (!ServiceUtility.chkNull(vResponse).equals("")
                    && ServiceUtility.chkNull(vResponse).toString().indexOf("ERROR") == -1) {
                // The two params are joined in order, amount then currency, and the last character
                // is cut off before the string is encrypted with the key.
                StringBuffer vEncVal = new StringBuffer("");
                vEncVal.append(ServiceUtility.addToPostParams("amount", amount));
                vEncVal.append(ServiceUtility.addToPostParams("currency", currency));
                encVal = RSAUtility.encrypt(vEncVal.substring(0, vEncVal.length() - 1), vResponse);    //encrypt amount and currency
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            LoadingDialog.cancelLoading();
            // Held in a final local so the bridge and client classes below can use the same view.
            final WebView webview = webView_onlinePayment;
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);

            class MyJavaScriptInterface {
                @JavascriptInterface
                public void processHTML(String html) {
                    String status;
                    // The words are checked in this order and the first match wins, so a page
                    // containing both "Failure" and "Success" reports a declined transaction.
                    if (html.indexOf("Failure") != -1) {
                        status = "Transaction Declined!";
                    } else if (html.indexOf("Success") != -1) {
                        status = "Transaction Successful!";
                    } else if (html.indexOf("Aborted") != -1) {
                        status = "Transaction Cancelled!";
                    } else {
                        status = "Status Not Known!";
                    }
                    Toast.makeText(CCAvenueActivity.this, status, Toast.LENGTH_LONG).show();
                }
            }

            /* An instance of this class will be registered as a JavaScript interface */
            webview.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

            // make sure internal links are handled in app
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(webview, url);
                    // Each page start shows the loading dialog and each finish cancels it, so the
                    // dialog covers every redirect step.
                    LoadingDialog.cancelLoading();
                    // Only the response handler pages (pay, wallet and cancel) are read back.
                    // Their full html is passed to processHTML through the "HTMLOUT" bridge
                    // registered above.
                    if (url.indexOf("/ccavResponseHandler") != -1) {
                        webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LoadingDialog.showLoadingDialog(CCAvenueActivity.this, "Loading...");
                }
            });
            try {
                String url;
                // MODE_PAYMENT returns to the pay handler; every other mode returns to the wallet
                // handler.
                if (mode == MODE_PAYMENT)
                    url = ServerURL.redirect_pay;
                else
                    url = ServerURL.redirect_wallet;
                // Each value is URL-encoded as UTF-8 so that characters such as "&" or "=" in the
                // order id or urls cannot break the form body.
                String postData = "access_code=" + URLEncoder.encode(accessCode, "UTF-8")
                        + "&merchant_id=" + URLEncoder.encode(merchantId, "UTF-8")
                        + "&order_id=" + URLEncoder.encode(orderId, "UTF-8")
                        + "&redirect_url=" + URLEncoder.encode(url, "UTF-8")
                        + "&cancel_url=" + URLEncoder.encode(ServerURL.redirect_cancel, "UTF-8")
                        + "&enc_val=" + URLEncoder.encode(encVal, "UTF-8");
                // The form is sent as a POST body, so the gateway receives the fields as if a
                // browser had submitted them.
                webview.postUrl("https://secure.ccavenue.com/transaction/initTrans", postData.getBytes());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
