/*
 * Posts a wallet request to the server with Volley and reports the outcome to the user through
 * toasts. fetchBalance builds a fresh request queue and sends a POST whose form parameters come
 * from getParams, and the two listeners handle the reply. Both listeners cancel the shared
 * progress dialog before showing any toast, so it is closed on every error path and on the SUCCESS
 * status. The success branch reads only the status field and shows nothing further.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.unitechz.utils.ui.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class Wallet {

    private Context context;
    private ProgressDialog progressDialog;

    Wallet(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }

    void fetchBalance() {

        // A new queue is made per call, its cache is cleared and caching is turned off on the
        // request, so each call goes to the network.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_WALLET_PAYMENT;

        StringRequest strRequest = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        try {

                            JSONObject objResponse = new JSONObject(response);
                            String status = objResponse.getString("status");

                            // Status matching ignores case. A status other than SUCCESS or ERROR
                            // falls through both branches, which leaves the dialog untouched and
                            // shows no message.
                            if (status.equalsIgnoreCase("SUCCESS")) {

                                progressDialog.cancel();

                            } else if (status.equalsIgnoreCase("ERROR")) {

                                // On ERROR the reply must carry an error object with a message. If
                                // either is absent, getJSONObject or getString throws and the
                                // catch below shows the generic parse message instead.
                                JSONObject objError = objResponse.getJSONObject("error");

                                progressDialog.cancel();

                                showToast(objError.getString("message"));

                            }

                        } catch (JSONException e) {

                            progressDialog.cancel();

                            showToast("JSON parse error.");

                        }

                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {

                        String err;

                        // Each known Volley error type maps to a short fixed message, and any
                        // other error is shown through its toString.
                        if (error instanceof TimeoutError) {
                            err = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            err = "Network error.";
                        } else if (error instanceof ParseError) {
                            err = "Response parse error.";
                        } else {
                            err = "Error: " + error.toString();
                        }

                        progressDialog.cancel();

                        showToast(err);

                    }
                }
        ) {
            // Volley calls this to build the form-encoded POST body, here a single customerId
            // field.
            protected Map<String, String> getParams() {

                String customerId = "";

                Map<String, String> params = new HashMap<>();

                params.put("customerId", customerId);

                return params;

            }
        };

        // Sets a 30000 ms timeout with a backoff multiplier of 1, so the timeout does not grow
        // between attempts.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(30000, -1, 1));
        strRequest.setShouldCache(false);

        requestQueue.add(strRequest);

    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
