/*
 * Displays a finished ride's fare breakdown and lets the rider pay by cash, online or wallet, then
 * confirm the payment with the server. onCreate calls initialize to bind views, then
 * showFareDetails to fill them from the launching Intent's extras, then wires the buttons. Every
 * server call follows one pattern: the click handler shows the shared non-cancelable
 * progressDialog, a method builds a Volley POST keyed by rideId or customerId, and each handled
 * response or error branch dismisses the dialog before showing a dialog or toast. Wallet payment
 * is a two-step chain: fetch the balance, confirm in a dialog, then post the payment.
 */
package com.obravan.unitechz.oolltacab;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ride identity read from the Intent and the view references that the request callbacks
 * update on the main thread.
 */
public class FareActivity extends AppCompatActivity {

    /**
     * Rows for total fare, offer, coupon discount, fees and coupon entry are only made visible by
     * showFareDetails or couponApply when the matching data is present.
     */
    private LinearLayout lay_totalFare,lay_offerDiscount,lay_couponDiscount,lay_additionalFee,lay_tollFee,lay_coupon;
    private TextView txt_totalFare,txt_offerDiscount,txt_offerDetails,txt_netFare,txt_couponDescription;
    private TextView txt_couponDiscount,txt_additionalFee,txt_tollFee;
    private TextView txt_distance,txt_duration,txt_extraDistance,txt_extraDuration,txt_paymentInfo;
    private EditText edit_couponCode;
    private Button btn_couponVerify;
    /**
     * The cash, online and wallet buttons and the done button are shown as alternatives:
     * hidePaymentOption_showDone hides the three payment buttons and shows done, and a NOT_PAID
     * status restores them.
     */
    Button btn_cash,btn_online,btn_wallet,btn_done;
    private View view_line;

    /**
     * One dialog is shared by every request, so each response branch that handles a result must
     * dismiss it; it cannot be closed by the user.
     */
    private ProgressDialog progressDialog;
    private CheckNet checkNet;

    /**
     * Set from the Intent in showFareDetails; rideId is the POST key for cash, wallet payment,
     * coupon and status calls, and it also forms part of the online order id.
     */
    private String rideId;
    /**
     * Sent only by fetchWalletBalance, because the balance belongs to the customer rather than to
     * the ride.
     */
    private String customerId;
    /**
     * Kept as the raw string from the "netFare" extra and passed unchanged as the online payment
     * amount.
     */
    private String amount;  // net fare

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare);
        initialize();
        showFareDetails(getIntent());
        btn_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty ride id is rejected locally, so no request is sent without a key for
                // the server.
                if(rideId.length() > 0){
                    progressDialog.show();
                    cashPayment();
                }else{
                    Toast.makeText(FareActivity.this,"Invalid ride id.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online payment hands off to another activity at once, so no progress dialog is
                // shown here.
                onlinePayment();
            }
        });
        btn_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallet button only fetches the balance; the actual payment waits for the
                // rider to confirm in alertDialog_confirmWalletPayment.
                if(rideId.length() > 0){
                    progressDialog.show();
                    fetchWalletBalance();
                }else{
                    Toast.makeText(FareActivity.this,"Invalid ride id.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks connectivity through CheckNet before asking the server whether the fare
                // was received, and shows a toast instead of sending the request when offline.
                if(checkNet.isNetConnected()) {
                    if (rideId.length() > 0) {
                        progressDialog.show();
                        fetchPaymentStatus();
                    } else {
                        Toast.makeText(FareActivity.this, "Invalid ride id.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(FareActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_couponVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkNet.isNetConnected()) {
                    // EditText.length() counts every character of the current text, so an empty
                    // field is refused here, while a code made only of spaces still reaches the
                    // server.
                    if (edit_couponCode.length() > 0) {
                        progressDialog.show();
                        couponApply();
                    } else {
                        Toast.makeText(FareActivity.this, "Enter coupon code.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(FareActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds every view field and creates the helpers; each findViewById result is stored once, so
     * later methods reuse these references.
     */
    void initialize(){
        lay_totalFare = findViewById(R.id.fare_linearLayout_totalFare);
        lay_offerDiscount = findViewById(R.id.fare_linearLayout_offerDiscount);
        lay_couponDiscount = findViewById(R.id.fare_linearLayout_couponDiscount);
        lay_additionalFee = findViewById(R.id.fare_linearLayout_additionalFee);
        lay_tollFee = findViewById(R.id.fare_linearLayout_tollFee);
        lay_coupon = findViewById(R.id.fare_linearLayout_coupon);

        view_line = findViewById(R.id.fare_view_line);

        txt_totalFare = findViewById(R.id.fare_txt_totalFare);
        txt_offerDiscount = findViewById(R.id.fare_txt_offerDiscount);
        txt_offerDetails = findViewById(R.id.fare_txt_offerDetails);
        txt_couponDescription = findViewById(R.id.fare_txt_couponDescription);
        txt_couponDiscount = findViewById(R.id.fare_txt_couponDiscount);
        txt_additionalFee =  findViewById(R.id.fare_txt_additionalFee);
        txt_tollFee = findViewById(R.id.fare_txt_tollFee);
        txt_netFare = findViewById(R.id.fare_txt_netFare);
        txt_distance = findViewById(R.id.fare_txt_distance);
        txt_duration = findViewById(R.id.fare_txt_duration);
        txt_extraDistance = findViewById(R.id.fare_txt_extraDistance);
        txt_extraDuration = findViewById(R.id.fare_txt_extraDuration);
        txt_paymentInfo = findViewById(R.id.fare_txt_paymentInfo);

        edit_couponCode = findViewById(R.id.fare_edit_couponCode);
        btn_couponVerify = findViewById(R.id.fare_btn_couponVerify);
        btn_cash = findViewById(R.id.fare_btn_cash);
        btn_online = findViewById(R.id.fare_btn_online);
        btn_wallet = findViewById(R.id.fare_btn_wallet);
        btn_done = findViewById(R.id.fare_btn_done);

        // Neither back press nor an outside touch closes this dialog, so only the request
        // callbacks that call dismiss() remove it.
        progressDialog = new ProgressDialog(FareActivity.this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // CheckNet is built with this activity as context, and both the done and coupon handlers
        // use it before they send a request.
        checkNet = new CheckNet(this);
    }

    @SuppressLint("SetTextI18n")
    void showFareDetails(Intent intent){
        rideId = intent.getStringExtra("rideId");
        customerId = intent.getStringExtra("customerId");
        if(rideId != null && customerId != null) {
            amount = intent.getStringExtra("netFare");
            // net fare
            if (amount != null) {
                // The rupee sign and "/-" frame the raw string, so a netFare of "200" shows as "₹
                // 200/-"; no numeric parsing happens.
                String netFare = "\u20B9 " + amount + "/-";
                txt_netFare.setText(netFare);
                // The total row and divider appear only when the total string differs from the net
                // one. For example, "250" vs "200" shows them, while "200" vs "200" keeps them
                // hidden. The comparison is textual, so "200" vs "200.00" also counts as
                // different.
                if(intent.hasExtra("totalFare")) {
                    txt_totalFare.setText("\u20B9 ".concat(intent.getStringExtra("totalFare")+"/-"));
                    // check if net fare and total fare are same or not
                    if (!intent.getStringExtra("totalFare").
                            equalsIgnoreCase(intent.getStringExtra("netFare"))) {
                        lay_totalFare.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                txt_netFare.setText("Error");
            }

            // additional Fee
            if (intent.getStringExtra("airportFee") != null) {
                if (intent.getStringExtra("airportFee").length() > 0) {
                    txt_additionalFee.setText("\u20B9 ".concat(intent.getStringExtra("airportFee")+"/-"));
                    lay_additionalFee.setVisibility(View.VISIBLE);
                }
            }
            // toll fee
            if (intent.getStringExtra("tollFee") != null) {
                if (intent.getStringExtra("tollFee").length() > 0) {
                    txt_tollFee.setText("\u20B9 ".concat(intent.getStringExtra("tollFee")+"/-"));
                    lay_tollFee.setVisibility(View.VISIBLE);
                }
            }
            // offer discount
            if (intent.getBooleanExtra("offer",false)) {
                txt_offerDiscount.setText("\u20B9 -".concat(intent.getStringExtra("discount")+"/-"));
                if(intent.getStringExtra("details") != null) {
                    if (intent.getStringExtra("details").length() > 0) {
                        txt_offerDetails.setText(intent.getStringExtra("details"));
                        txt_offerDetails.setVisibility(View.VISIBLE);
                    }
                }
                lay_offerDiscount.setVisibility(View.VISIBLE);
            }
            // coupon option
            if (intent.getIntExtra("allowCoupon",0) == 1 && !intent.hasExtra("couponDiscount")) {
                // coupon option is visible
                lay_coupon.setVisibility(View.VISIBLE);
            }
            else if(intent.hasExtra("couponDiscount") && intent.hasExtra("couponDescription")){
                // coupon discount
                txt_couponDiscount.setText("\u20B9 -".concat(intent.getStringExtra("couponDiscount")+"/-"));
                txt_couponDescription.setText(intent.getStringExtra("couponDescription"));
                lay_couponDiscount.setVisibility(View.VISIBLE);
            }
            // distance
            String distance = intent.getStringExtra("distance");
            if (distance != null) {
                distance = "Distance: " + distance;
                txt_distance.setText(distance);
            }else{
                txt_distance.setVisibility(View.GONE);
            }
            // duration
            String duration = intent.getStringExtra("duration");
            if (duration != null) {
                duration = "Duration: " + duration;
                txt_duration.setText(duration);
            }else{
                txt_duration.setVisibility(View.GONE);
            }
            // extra info
            String extraDistance = intent.getStringExtra("extraDistance");
            String extraDuration = intent.getStringExtra("extraDuration");
            if(extraDistance != null && extraDuration != null){
                if(extraDistance.length() > 0 || extraDuration.length() > 0){
                    extraDistance = "Extra distance: " + extraDistance + " Km";
                    extraDuration = "Extra duration: " + extraDuration + " Mins";
                    txt_extraDistance.setText(extraDistance);
                    txt_extraDuration.setText(extraDuration);
                    txt_extraDistance.setVisibility(View.VISIBLE);
                    txt_extraDuration.setVisibility(View.VISIBLE);
                }
            }
            // payment info
            int paymentMode = 0;
            int paymentDone = 0;
            if(intent.getStringExtra("paymentMode") != null && intent.getStringExtra("paid") != null) {
                paymentMode = Integer.parseInt(intent.getStringExtra("paymentMode"));
                paymentDone = Integer.parseInt(intent.getStringExtra("paid"));
                if(paymentMode > 0){
                    String paymentModeStr = "";
                    if(paymentMode == 1)paymentModeStr = "Payment Mode: Cash";
                    else if(paymentMode == 2)paymentModeStr = "Payment Paid (Online) ";
                    else if(paymentMode == 3)paymentModeStr = "Payment Paid (Wallet)";
                    txt_paymentInfo.setText(paymentModeStr);
                    txt_paymentInfo.setVisibility(View.VISIBLE);
                    hidePaymentOption_showDone();
                }
            }
        } else {
            Toast.makeText(this, "Invalid ride data.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Switches the screen to its waiting state: the rider can no longer pick a method and can only
     * press done to check the payment status.
     */
    private void hidePaymentOption_showDone(){
        btn_cash.setVisibility(View.GONE);
        btn_online.setVisibility(View.GONE);
        btn_wallet.setVisibility(View.GONE);
        btn_done.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the payment activity in payment mode with the generated order id and the net fare
     * string. The payment buttons are hidden right away instead of waiting for a result, so the
     * done button's status check is how the outcome is confirmed.
     */
    private void onlinePayment(){
        Intent intent = new Intent(this,CCAvenueActivity.class);
        intent.putExtra("mode",CCAvenueActivity.MODE_PAYMENT);
        intent.putExtra("OrderId",generateOrderId(rideId));
        intent.putExtra("Amount",amount);
        startActivity(intent);
        hidePaymentOption_showDone();
    }

    /**
     * Posts rideId to mark the ride as paid in cash. On SUCCESS the payment buttons are swapped
     * for done and the server message is shown; on ERROR the nested error message is shown.
     */
    private void cashPayment(){
        // A fresh queue is created for each call and its cache is cleared, so no stored response
        // from a previous request can be delivered.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_CASH_PAYMENT;

        // string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("FARE_LOG", "Success Response: " + response);
                            JSONObject statusObject = new JSONObject(response);
                            // getString throws JSONException when "status" is missing, and that
                            // case is handled by the catch below like malformed JSON.
                            String rideStatus = statusObject.getString("status");

                            if (rideStatus.equalsIgnoreCase("SUCCESS")) {
                                // success
                                progressDialog.dismiss();
                                hidePaymentOption_showDone();
                                String msg = statusObject.getString("message");
                                alertDialog_showMessage("Success",msg,false);
                            } else if (rideStatus.equalsIgnoreCase("ERROR")) {
                                JSONObject errorObject = statusObject.getJSONObject("error");
                                progressDialog.dismiss();
                                String msg = errorObject.getString("message");
                                alertDialog_showMessage("Error",msg,false);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(FareActivity.this, rideStatus, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(FareActivity.this, "JSON parse error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage;
                        if (error instanceof TimeoutError) {
                            errorMessage = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            errorMessage = "Network error.";
                        } else if (error instanceof ParseError) {
                            errorMessage = "Response parse error.";
                        } else {
                            errorMessage = "Error: " + error.toString();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(FareActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("rideId", rideId);

                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        // POST results describe payment state, so caching is turned off for this request as well
        // as clearing the queue cache.
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts customerId to fetch the wallet balance. On SUCCESS it opens the confirmation dialog,
     * which is the only way walletPayment gets called.
     */
    private void fetchWalletBalance(){
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_WALLET_BALANCE;

        // string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("FARE_LOG", "Success Response: " + response);
                            JSONObject statusObject = new JSONObject(response);
                            String rideStatus = statusObject.getString("status");

                            if (rideStatus.equalsIgnoreCase("SUCCESS")) {
                                // success
                                progressDialog.dismiss();
                                // The balance string is inserted as-is; a balance of "150" gives
                                // "Your wallet balance: ₹150. Are you sure to pay."
                                String msg = "Your wallet balance: \u20B9" + statusObject.getString("balance") +
                                                ". Are you sure to pay.";
                                alertDialog_confirmWalletPayment(msg);
                            } else if (rideStatus.equalsIgnoreCase("ERROR")) {
                                progressDialog.dismiss();
                                alertDialog_showMessage("Error","Unable to check wallet balance.",false);
                            } else if (rideStatus.equalsIgnoreCase("INVALID")) {
                                progressDialog.dismiss();
                                Toast.makeText(FareActivity.this, "Invalid parameters.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(FareActivity.this, "JSON parse error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage;
                        if (error instanceof TimeoutError) {
                            errorMessage = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            errorMessage = "Network error.";
                        } else if (error instanceof ParseError) {
                            errorMessage = "Response parse error.";
                        } else {
                            errorMessage = "Error: " + error.toString();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(FareActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("customerId", customerId);

                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts rideId to pay from the wallet and handles the response the same way as cashPayment: on
     * success it swaps to done, on error it shows the nested message, and for other statuses it
     * shows a toast.
     */
    private void walletPayment(){
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_WALLET_PAYMENT;

        // string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("FARE_LOG", "Success Response: " + response);
                            JSONObject statusObject = new JSONObject(response);
                            String rideStatus = statusObject.getString("status");

                            if (rideStatus.equalsIgnoreCase("SUCCESS")) {
                                // success
                                progressDialog.dismiss();
                                hidePaymentOption_showDone();
                                String msg = statusObject.getString("message");
                                alertDialog_showMessage("Success",msg,false);
                            } else if (rideStatus.equalsIgnoreCase("ERROR")) {
                                JSONObject errorObject = statusObject.getJSONObject("error");
                                progressDialog.dismiss();
                                String msg = errorObject.getString("message");
                                alertDialog_showMessage("Error",msg,false);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(FareActivity.this, rideStatus, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(FareActivity.this, "JSON parse error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage;
                        if (error instanceof TimeoutError) {
                            errorMessage = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            errorMessage = "Network error.";
                        } else if (error instanceof ParseError) {
                            errorMessage = "Response parse error.";
                        } else {
                            errorMessage = "Error: " + error.toString();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(FareActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("rideId", rideId);

                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the balance text as a non-cancelable Yes/No dialog, so the rider must answer
     * explicitly.
     */
    private void alertDialog_confirmWalletPayment(String msg){
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Wallet Payment");
        builder.setMessage(msg);

        // add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Yes shows the progress dialog before calling walletPayment, matching the rule that
            // the dialog is up while a request is pending; No only closes the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do ok action
                progressDialog.show();
                walletPayment();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do cancel action
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a single-button message dialog; closeActivity decides whether Ok also finishes the
     * activity, and every caller in this class passes false.
     */
    private void alertDialog_showMessage(String title, String msg, final boolean closeActivity){
        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(msg);

        // add the buttons
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do ok action
                if(closeActivity){
                    finish();
                }
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks the server for the ride's payment state and drives the screen from the answer: a
     * received fare finishes the activity, a set but unconfirmed mode shows a message, NOT_PAID
     * brings the payment buttons back, and ERROR shows the server message.
     */
    private void fetchPaymentStatus(){
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_RIDE_PAYMENT_DONE;

        // string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("FARE_LOG", "Success Response: " + response);
                            JSONObject statusObject = new JSONObject(response);
                            String status = statusObject.getString("status");

                            // Only this status closes the screen, so a rider who paid must wait
                            // until the fare receipt is recorded before leaving by the done
                            // button.
                            if (status.equalsIgnoreCase("FARE_RECEIVED")) {
                                // payment done
                                progressDialog.dismiss();
                                finish();
                            } else if(status.equalsIgnoreCase("PAYMENT_MODE_SET")){
                                progressDialog.dismiss();
                                alertDialog_showMessage("ObravanCab",
                                        "Driver not yet gave fare receive confirmation.",false);
                            }  else if(status.equalsIgnoreCase("NOT_PAID")){
                                // payment not done
                                progressDialog.dismiss();
                                btn_done.setVisibility(View.GONE);
                                btn_cash.setVisibility(View.VISIBLE);
                                btn_online.setVisibility(View.VISIBLE);
                                btn_wallet.setVisibility(View.VISIBLE);
                            } else if (status.equalsIgnoreCase("ERROR")) {
                                JSONObject errorObject = statusObject.getJSONObject("error");
                                progressDialog.dismiss();
                                String msg = errorObject.getString("message");
                                alertDialog_showMessage("Error",msg,false);
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(FareActivity.this, "JSON parse error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage;
                        if (error instanceof TimeoutError) {
                            errorMessage = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            errorMessage = "Network error.";
                        } else if (error instanceof ParseError) {
                            errorMessage = "Response parse error.";
                        } else {
                            errorMessage = "Error: " + error.toString();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(FareActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("rideId", rideId);

                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Posts rideId with the entered coupon code. On SUCCESS it hides the coupon entry, fills the
     * coupon discount row from the nested discount object, replaces the shown net fare with the
     * server's netFare, and shows the message; on ERROR it shows the nested error text.
     */
    private void couponApply(){
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.getCache().clear();

        String url = ServerURL.CUSTOMER_APPLY_COUPON;

        // string request
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.i("FARE_LOG", "Success Response: " + response);
                            JSONObject statusObject = new JSONObject(response);
                            String rideStatus = statusObject.getString("status");

                            if (rideStatus.equalsIgnoreCase("SUCCESS")) {
                                // success
                                JSONObject discountObject = statusObject.getJSONObject("discount");
                                lay_coupon.setVisibility(View.GONE);
                                txt_couponDiscount.setText("\u20B9 -".concat(discountObject.getString("amount")+"/-"));
                                txt_couponDescription.setText(discountObject.getString("description"));
                                lay_couponDiscount.setVisibility(View.VISIBLE);
                                txt_netFare.setText("\u20B9 ".concat(statusObject.getString("netFare")+"/-"));
                                // The total row and divider are shown because a discount makes the
                                // net fare differ from the total fare.
                                lay_totalFare.setVisibility(View.VISIBLE);
                                view_line.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                                String msg = statusObject.getString("message");
                                alertDialog_showMessage("ObravanCab",msg,false);
                            } else if (rideStatus.equalsIgnoreCase("ERROR")) {
                                JSONObject errorObject = statusObject.getJSONObject("error");
                                progressDialog.dismiss();
                                String msg = errorObject.getString("message");
                                alertDialog_showMessage("ObravanCab",msg,false);
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(FareActivity.this, "JSON parse error.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMessage;
                        if (error instanceof TimeoutError) {
                            errorMessage = "Request timeout.";
                        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
                            errorMessage = "Network error.";
                        } else if (error instanceof ParseError) {
                            errorMessage = "Response parse error.";
                        } else {
                            errorMessage = "Error: " + error.toString();
                        }
                        progressDialog.dismiss();
                        Toast.makeText(FareActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // the POST parameters:
                params.put("rideId", rideId);
                // The code is read from the field inside getParams, so text edited after the click
                // but before sending is what the server receives.
                params.put("coupon", edit_couponCode.getText().toString());

                return params;
            }
        };

        // Adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                -1,
                1.0f));
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }

    /**
     * Prefixes "10" and the two-digit year to the ride id; for rideId "57" the result is "10",
     * then the two year digits, then "57", six characters in all.
     */
    private String generateOrderId(String rideId){
        return "10" + getCurrentYear() + rideId;
    }

    /**
     * The "yy" pattern gives the last two digits of the current year, and Locale.US keeps those
     * digits in ASCII whatever the device locale.
     */
    private String getCurrentYear() {
        return new SimpleDateFormat("yy", Locale.US).format(Calendar.getInstance().getTime());
    }

}
