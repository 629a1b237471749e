/*
 * Shows the customer's next scheduled ride and lets them start it now or cancel it, with each
 * server call run by its own background task. onCreate binds the views and buttons, then fetches
 * the upcoming ride at once. That fetch fills the detail panel and stores driverId and rideId,
 * which the start task later hands back to the calling screen in its result intent. Each task
 * posts a multipart form carrying the customer id (cancel also adds the chosen reason) and shows
 * the shared progressDialog while it runs. It then passes its outcome to progressDialogDismiss,
 * and a successful start or cancel finishes the activity.
 */
package com.obravan.unitechz.oolltacab;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two panels take turns on screen: the ride details and the cancel form. The cancel-option button
 * and the confirm dialog's "No" button swap between them.
 */
public class UpcomingRidesActivity extends AppCompatActivity {
    // multipart/form-data delimiters
    private static final String twoHyphens = "--";
    /**
     * Each form part opens with twoHyphens + boundary + lineEnd, and the body ends with twoHyphens
     * + boundary + twoHyphens. The same boundary must also appear in the Content-Type header, or
     * the server cannot split the parts.
     */
    private static final String lineEnd = "\r\n";
    private static final String boundary = "AppFormBoundary****";

    private User user;
    private DBHelper dbHelper;
    private CheckNet checkNet;
    private ProgressDialog progressDialog;

    private LinearLayout lay_container, lay_rideDetails, lay_cancelRide;
    private TextView txt_rideId, txt_pickupPoint, txt_dropPoint, txt_rideLater_date, txt_rideLater_time, txt_driverName,
            txt_driverMobile, txt_message_1;
    private Spinner spinner_cancelReason;
    private Button btn_cancelRideOption, btn_rideNow, btn_cancelRide;

    /**
     * Both stay 0 until GetUpcomingRidesServer receives UpcomingRides == 1.
     * RideLaterInitiateServer copies them into its result intent, so a start that came before a
     * successful fetch would return 0 for both.
     */
    private int driverId = 0, rideId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_rides);

        // Must run before the listeners below, because every view field is null until findViewById
        // assigns it here.
        initialize();

        // checkNet and user have to exist before getUpcomingRidesFromServer runs at the end of
        // onCreate. Its connectivity check and its background request read them.
        checkNet = new CheckNet(this);
        dbHelper =  new DBHelper(this);
        user = new User(dbHelper);

        btn_cancelRideOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to position 0, which the confirm dialog treats as "no reason chosen". A
                // reason picked during an earlier attempt is therefore not reused silently.
                spinner_cancelReason.setSelection(0);
                lay_rideDetails.setVisibility(View.GONE);
                lay_cancelRide.setVisibility(View.VISIBLE);
            }
        });

        btn_rideNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rideLaterInitiateInServer();
            }
        });

        btn_cancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog_cancelRide_confirm();
            }
        });

        // Called last so that the progress dialog, the views and user are all ready when the
        // task's callbacks touch them.
        getUpcomingRidesFromServer();
    }

    private void initialize(){
        lay_container = findViewById(R.id.upcoming_rides_linearLayout_container);
        lay_rideDetails = findViewById(R.id.upcoming_rides_linearLayout_rideDetails);
        lay_cancelRide = findViewById(R.id.upcoming_rides_linearLayout_cancelRide);

        txt_rideId = findViewById(R.id.upcoming_rides_txt_rideId);
        txt_pickupPoint = findViewById(R.id.upcoming_rides_txt_pickupPoint);
        txt_dropPoint = findViewById(R.id.upcoming_rides_txt_dropPoint);
        txt_rideLater_date = findViewById(R.id.upcoming_rides_txt_rideLater_date);
        txt_rideLater_time = findViewById(R.id.upcoming_rides_txt_rideLater_time);
        txt_driverName = findViewById(R.id.upcoming_rides_txt_driverName);
        txt_driverMobile = findViewById(R.id.upcoming_rides_txt_driverMobile);
        txt_message_1 = findViewById(R.id.upcoming_rides_txt_message_1);

        spinner_cancelReason = findViewById(R.id.upcoming_rides_spinner_cancelReason);

        btn_cancelRideOption = findViewById(R.id.upcoming_rides_btn_cancelRideOption);
        btn_rideNow = findViewById(R.id.upcoming_rides_btn_rideNow);
        btn_cancelRide = findViewById(R.id.upcoming_rides_btn_cancelRide);

        setSpinnerData();

        // One dialog is shared by all three tasks. It cannot be cancelled or touched away, so it
        // stays up until progressDialogDismiss or a task's onCancelled hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void setSpinnerData(){
        SpinnerData spinnerData = new SpinnerData(this);
        spinner_cancelReason.setAdapter(spinnerData.getAdapter(R.array.ride_cancel_reason));
    }

    /**
     * A modal confirmation for cancelling. "Yes" starts the cancel request only when a real reason
     * is selected, and "No" returns to the details panel.
     */
    private void alertDialog_cancelRide_confirm(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("MetroRide Ride Later");
        builder.setMessage("Are you sure to cancel this ride.");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 0 is rejected with a toast. The dialog closes but the cancel panel
                // stays visible, so the user can pick a reason and press cancel again.
                if(spinner_cancelReason.getSelectedItemPosition() > 0){
                    cancelRide();
                } else {
                    Toast.makeText(UpcomingRidesActivity.this, "Select Ride Cancel Reason", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The spinner keeps its current selection here. It is only reset the next time the
                // cancel-option button is pressed.
                lay_cancelRide.setVisibility(View.GONE);
                lay_rideDetails.setVisibility(View.VISIBLE);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void getUpcomingRidesFromServer(){
        // When offline, no task is created, so the progress dialog never appears and only the
        // toast is shown. The same pattern guards cancelRide and rideLaterInitiateInServer.
        if(checkNet.isNetConnected()){
            new GetUpcomingRidesServer().execute(ServerURL.CUSTOMER_UPCOMING_RIDES);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelRide(){
        if(checkNet.isNetConnected()){
            new CancelRideServer().execute(ServerURL.CUSTOMER_CANCEL_RIDE);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void rideLaterInitiateInServer(){
        if(checkNet.isNetConnected()){
            new RideLaterInitiateServer().execute(ServerURL.CUSTOMER_RIDE_LATER_INITIATE);
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the customer's upcoming ride. On success it fills the detail panel and records
     * driverId and rideId for a later start request. An AsyncTask runs only once, so every call
     * creates a new instance.
     */
    private class GetUpcomingRidesServer extends AsyncTask<String, Void, String> {
        /**
         * Starts at 0 so an IOException thrown before any response still yields a readable
         * message, for example "0 - Unable to Process".
         */
        private  Integer responseCode = 0;
        private BufferedReader inReader = null;
        private String dataReceive = null;

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            try {
                URL url = new URL(strUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Allows 30000 ms (30 s) for connecting and another 30 s for each read. When
                // either expires, the SocketTimeoutException branch returns "Connection Timeout".
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"customerId\"" + lineEnd + lineEnd);
                // The id is URL-encoded, so only ASCII reaches writeBytes. That matters because
                // writeBytes keeps just the low byte of each char.
                outputStream.writeBytes(URLEncoder.encode(user.getUserId(), "UTF-8") + lineEnd);
                // The trailing twoHyphens marks this as the final boundary, so the form has
                // exactly one part.
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                outputStream.flush();
                outputStream.close();

                // Reading the response code after the output stream is closed is what completes
                // the request and waits for the server's reply.
                responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder builder = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    String line;
                    // readLine strips line terminators, so the body is joined without newlines.
                    // That is harmless for JSON, which treats newlines between tokens as
                    // whitespace.
                    while ((line = inReader.readLine()) != null) {
                        builder.append(line);
                    }
                    dataReceive = builder.toString();
                    connection.disconnect();
                    // "Success" is a sentinel for onPostExecute. Every other return value is an
                    // error text that becomes the toast message.
                    return "Success";
                } else {
                    connection.disconnect();
                    return responseCode+" - Unable to Process";
                }
            } catch (MalformedURLException e) {
                return "Invalid URL Format";
            } catch (SocketTimeoutException e) {
                return "Connection Timeout";
            }catch (IOException e) {
                return responseCode+" - Unable to Process";
            } finally {
                // inReader is only assigned on the HTTP 200 path, so the null check skips closing
                // it on every other path.
                if (inReader != null) {
                    try {
                        inReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            // A cancelled task only hides the dialog. It shows no toast and changes no views.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // Three layers of failure are told apart: a transport error (non-sentinel result), a
            // missing body, and the server's own Status field.
            if (result.equalsIgnoreCase("Success")) {
                if (dataReceive != null) {
                    Log.i("JSON_DATA", dataReceive);

                    try {
                        JSONObject mainJson = new JSONObject(dataReceive);
                        // getString and getInt throw JSONException when a key is missing or has
                        // the wrong type, which leads to the "JSON Error" toast.
                        String status = mainJson.getString("Status");
                        Log.i("JSON_DATA", status);

                        if(status.equalsIgnoreCase("SUCCESS")){
                            int upcomingRides = mainJson.getInt("UpcomingRides");
                            // Only exactly 1 shows the detail panel. A value of 0 or any other
                            // number centres the container and shows the no-rides message instead.
                            if(upcomingRides == 1){
                                driverId = mainJson.getInt("DriverID");
                                rideId = mainJson.getInt("RideId");

                                // For example, a RideId of 57 is stored in rideId and shown as
                                // "Ride ID: 57".
                                txt_rideId.setText("Ride ID: "+rideId);
                                txt_pickupPoint.setText(mainJson.getString("Origin"));
                                txt_dropPoint.setText(mainJson.getString("Destination"));
                                txt_rideLater_date.setText(mainJson.getString("ScheduleDate"));
                                txt_rideLater_time.setText(mainJson.getString("ScheduleTime"));
                                txt_driverName.setText("Driver Name: "+mainJson.getString("DriverName"));
                                txt_driverMobile.setText("Driver Mobile: +91 "+mainJson.getString("DriverMobile"));
                                lay_rideDetails.setVisibility(View.VISIBLE);
                            } else {
                                lay_container.setGravity(Gravity.CENTER);
                                txt_message_1.setVisibility(View.VISIBLE);
                            }

                            // Passing an empty string hides the dialog without a toast, because
                            // the panel itself already reports the outcome.
                            progressDialogDismiss("");
                        } else if(status.equalsIgnoreCase("ERROR")){
                            progressDialogDismiss("Unable to get upcoming rides.");
                        } else if(status.equalsIgnoreCase("INVALID")){
                            progressDialogDismiss("Invalid Data");
                        } else {
                            progressDialogDismiss("Send Failed.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialogDismiss("JSON Error");
                    }
                } else {
                    progressDialogDismiss("Unable to Process");
                }
            } else {
                progressDialogDismiss(result);
            }
        }
    }

    /**
     * Asks the server to start the scheduled ride now. The request carries only customerId, so
     * driverId and rideId never leave the device here; they are returned only to the caller.
     */
    private class RideLaterInitiateServer extends AsyncTask<String, Void, String> {
        private  Integer responseCode = 0;
        private BufferedReader inReader = null;
        private String dataReceive = null;

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            try {
                URL url = new URL(strUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"customerId\"" + lineEnd + lineEnd);
                outputStream.writeBytes(URLEncoder.encode(user.getUserId(), "UTF-8") + lineEnd);
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                outputStream.flush();
                outputStream.close();

                responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder builder = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    String line;
                    while ((line = inReader.readLine()) != null) {
                        builder.append(line);
                    }
                    dataReceive = builder.toString();
                    connection.disconnect();
                    return "Success";
                } else {
                    connection.disconnect();
                    return responseCode+" - Unable to Process";
                }
            } catch (MalformedURLException e) {
                return "Invalid URL Format";
            } catch (SocketTimeoutException e) {
                return "Connection Timeout";
            }catch (IOException e) {
                return responseCode+" - Unable to Process";
            } finally {
                if (inReader != null) {
                    try {
                        inReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("Success")) {
                if (dataReceive != null) {
                    Log.i("JSON_DATA", dataReceive);

                    try {
                        JSONObject mainJson = new JSONObject(dataReceive);
                        String status = mainJson.getString("Status");
                        Log.i("JSON_DATA", status);

                        // Only SUCCESS ends the screen. Every other status keeps the activity
                        // open, so the user can act on the toast and press the button again.
                        if(status.equalsIgnoreCase("SUCCESS")){
                            // The caller reads these three extras: "RideStart" is true, and
                            // "DriverID" and "RideID" hold the values saved by the fetch task.
                            Intent output = new Intent();
                            output.putExtra("RideStart", true);
                            output.putExtra("DriverID", driverId);
                            output.putExtra("RideID", rideId);
                            // setResult must come before finish, or the caller receives no data.
                            setResult(RESULT_OK, output);

                            progressDialogDismiss("");
                            finish();
                        } else if(status.equalsIgnoreCase("TIME_LEFT")){
                            progressDialogDismiss("You can initiate your ride before 30 minutes only.");
                        } else if(status.equalsIgnoreCase("VEHICLE_OFFLINE")){
                            progressDialogDismiss("Driver may be offline. Please call your MetroRide driver and then try again.");
                        } else if(status.equalsIgnoreCase("RIDE_NOT_FOUND")){
                            progressDialogDismiss("Ride not found. Your ride time may expired.");
                        } else if(status.equalsIgnoreCase("ERROR")){
                            progressDialogDismiss("Unable to start ride. Please call MetroRide Support.");
                        } else if(status.equalsIgnoreCase("INVALID")){
                            progressDialogDismiss("Invalid Data");
                        } else {
                            progressDialogDismiss("Send Failed.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialogDismiss("JSON Error");
                    }
                } else {
                    progressDialogDismiss("Unable to Process");
                }
            } else {
                progressDialogDismiss(result);
            }
        }
    }

    /**
     * Sends the cancel request with the customer id and the reason chosen in the spinner. A
     * successful cancel closes the screen.
     */
    private class CancelRideServer extends AsyncTask<String, Void, String> {
        private  Integer responseCode = 0;
        private BufferedReader inReader = null;
        private String dataReceive = null;

        /**
         * Holds a copy of the spinner text taken on the UI thread, so doInBackground never has to
         * touch the view.
         */
        private String cancelReason = "";

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // Runs on the main thread before the background work starts. It relies on the confirm
            // dialog having checked that the position is above 0.
            cancelReason = spinner_cancelReason.getSelectedItem().toString();
        }

        @Override
        protected String doInBackground(String... strUrl) {
            try {
                URL url = new URL(strUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                outputStream.writeBytes("Content-Disposition: form-data; name=\"customerId\"" + lineEnd + lineEnd);
                outputStream.writeBytes(URLEncoder.encode(user.getUserId(), "UTF-8") + lineEnd);
                // No trailing twoHyphens here, because a second part (the reason) follows.
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);

                outputStream.writeBytes("Content-Disposition: form-data; name=\"cancelReason\"" + lineEnd + lineEnd);
                // Encoded with getBytes("UTF-8") instead of writeBytes so that non-ASCII reason
                // text keeps all its bytes. Unlike customerId, it is not URL-encoded, so the
                // server gets the plain text.
                outputStream.write((cancelReason + lineEnd).getBytes("UTF-8"));
                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                outputStream.flush();
                outputStream.close();

                responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder builder = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    String line;
                    while ((line = inReader.readLine()) != null) {
                        builder.append(line);
                    }
                    dataReceive = builder.toString();
                    connection.disconnect();
                    return "Success";
                } else {
                    connection.disconnect();
                    return responseCode+" - Unable to Process";
                }
            } catch (MalformedURLException e) {
                return "Invalid URL Format";
            } catch (SocketTimeoutException e) {
                return "Connection Timeout";
            }catch (IOException e) {
                return responseCode+" - Unable to Process";
            } finally {
                if (inReader != null) {
                    try {
                        inReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onCancelled() {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equalsIgnoreCase("Success")) {
                if (dataReceive != null) {
                    Log.i("JSON_DATA", dataReceive);

                    try {
                        JSONObject mainJson = new JSONObject(dataReceive);
                        String status = mainJson.getString("Status");
                        Log.i("JSON_DATA", status);

                        if(status.equalsIgnoreCase("SUCCESS")){
                            // The toast is shown before finish so it stays visible afterwards. No
                            // setResult is called, so the caller gets the default RESULT_CANCELED.
                            progressDialogDismiss("Your ride was successfully cancelled.");
                            finish();
                        } else if(status.equalsIgnoreCase("ERROR")){
                            progressDialogDismiss("Unable to cancel ride.");
                        } else if(status.equalsIgnoreCase("INVALID")){
                            progressDialogDismiss("Invalid Data");
                        } else {
                            progressDialogDismiss("Send Failed.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialogDismiss("JSON Error");
                    }
                } else {
                    progressDialogDismiss("Unable to Process");
                }
            } else {
                progressDialogDismiss(result);
            }
        }
    }

    /**
     * The single exit point for every task's outcome. It hides the dialog if it is showing, and
     * shows a long toast only for non-empty text. msg must not be null, since its length is read
     * without a check.
     */
    private void progressDialogDismiss(String msg){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(msg.length() > 0){
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }
}
