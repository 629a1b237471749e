/*
 * Lets a driver go online. A button press checks connectivity, then a background task posts the
 * driver id and two fixed vehicle values as a multipart form to the go-online server address. The
 * task reads the JSON reply's Status field and either opens MapsActivity or shows a toast. A modal
 * progress dialog built in initialize is shown in onPreExecute and closed through
 * progressDialogDismiss on every onPostExecute path, or in onCancelled. The activity owns a
 * DBHelper, closed in onDestroy, from which User supplies the driver id, and can also launch a
 * full-screen place search whose outcome is only logged.
 */
package com.obravan.unitechz.oolltacab;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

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

public class MainActivity extends AppCompatActivity {

    private Spinner spinner_vehicles;
    private Button btn_goOnline;

    /**
     * Shared with GoOnlineServer, which shows it before the request and relies on this activity to
     * dismiss it.
     */
    private ProgressDialog progressDialog;
    private CheckNet checkNet;
    private DBHelper dbHelper;
    private User user;


    /**
     * Tags the place-search launch so onActivityResult can recognise its reply.
     */
    private int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the listener below, because it assigns btn_goOnline; calling
        // setOnClickListener on an unassigned field would throw.
        initialize();

        checkNet = new CheckNet(this);
        dbHelper = new DBHelper(this);
        // Built before any click is possible, so GoOnlineServer.onPreExecute can read the user id
        // from it.
        user = new User(dbHelper);

        btn_goOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goOnline();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (dbHelper != null){
            dbHelper.close();
        }
        super.onDestroy();
    }

    private void autoSearch(){
        try {
            // If Play services are missing or need repair, the exceptions below are caught and
            // nothing is launched or shown.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, and cancelled searches, fall through without any
        // action.
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                String str = "Place: " + place.getName();
                Log.i("KONOK",str);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                String mes = status.getStatusMessage();
                Log.i("KONOK",mes);
            }
        }
    }

    /*
        ______________________________________________________________________
        |   Function to Initialize Variable and SetUp
        |   in: null
        |   out: null
        |______________________________________________________________________
    */
    private void initialize(){
        //  Spinner Initialization
        spinner_vehicles = findViewById(R.id.main_spinner_vehicles);

        //  Button Initialization
        btn_goOnline = findViewById(R.id.main_btn_goOnline);

        //  ProgressDialog Initialization
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // Neither back nor outside touches close the dialog, so only progressDialogDismiss or
        // onCancelled can end it while the request runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void goOnline(){
        // When offline, only a toast is shown and no task is started.
        if (checkNet.isNetConnected() == false){
            Toast.makeText(this,"No Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // The server address becomes params[0] in doInBackground.
            new GoOnlineServer().execute(ServerURL.DRIVER_GO_ONLINE);
        }
    }

    private void gotoMapsActivity(){
        Intent intent = new Intent(MainActivity.this, MapsActivity.class);
        startActivity(intent);
    }

    private void progressDialogDismiss(String message){
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // An empty message closes the dialog without a toast, as on the success path before
        // navigation.
        if (message.length() > 0){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    /*
    |------------------------------------------------------------------------------------------------------------------
    |   AsyncTask which Communicate with Server
    |------------------------------------------------------------------------------------------------------------------
    */


    private class GoOnlineServer extends AsyncTask<String, Void, String> {

        /**
         * Stays 0 until the server answers, so early failures report "0 - Unable to Process".
         */
        private Integer responseCode = 0;
        private BufferedReader inReader = null;
        private String dataReceive = null;

        private String driverId = "";
        private String vehicleId = "";
        private String vehicleType = "";
        private String geoLocation = "";


        @Override
        protected void onPreExecute() {
            progressDialog.show();
            // Read on the UI thread before doInBackground, which then only uses these copies.
            driverId = user.getUserId();
            vehicleId = "1001";
            vehicleType = "14";
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary declared here must match the one written before each field below,
                // or the server cannot split the parts.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "AppFormBoundary****");

                DataOutputStream request = new DataOutputStream(connection.getOutputStream());

                request.writeBytes("--" + "AppFormBoundary****" + "\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"driverId\"" + "\r\n" + "\r\n");
                // Values are URL-encoded inside the form part, so a space is sent as "+" and the
                // server must decode it.
                request.writeBytes(URLEncoder.encode(driverId,"UTF-8") + "\r\n");

                request.writeBytes("--" + "AppFormBoundary****" + "\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"vehicleId\"" + "\r\n" + "\r\n");
                request.writeBytes(URLEncoder.encode(vehicleId,"UTF-8") + "\r\n");

                request.writeBytes("--" + "AppFormBoundary****" + "\r\n");
                request.writeBytes("Content-Disposition: form-data; name=\"vehicleType\"" + "\r\n" + "\r\n");
                request.writeBytes(URLEncoder.encode(vehicleType,"UTF-8") + "\r\n");

                // The boundary followed by "--" marks the end of the multipart body.
                request.writeBytes("--" + "AppFormBoundary****" + "--" + "\r\n");

                request.flush();
                request.close();

                // Sends the request and blocks for the reply, bounded by the 30-second connect and
                // read timeouts set above.
                responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK){
                    String line;
                    StringBuilder stringBuilder = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    while ((line = inReader.readLine()) != null){
                        stringBuilder.append(line);
                    }
                    dataReceive = stringBuilder.toString();
                    response = "Success";
                }else {
                    // For example, a 500 reply yields "500 - Unable to Process", which
                    // onPostExecute shows as a toast.
                    response = responseCode + " - Unable to Process";
                }

                connection.disconnect();
            } catch (MalformedURLException e) {
                response = "Invalid URL Format";
            } catch (SocketTimeoutException e) {
                response = "Connection Timeout";
            }
            catch (IOException e) {
                // A connect failure before any reply leaves responseCode at 0, giving "0 - Unable
                // to Process".
                response = responseCode + " - Unable to Process";
            } finally {
                // Closes the reader even when reading the body fails partway.
                if (inReader != null){
                    try {
                        inReader.close();
                    } catch (IOException ignored) {}
                }
            }
            return response;
        }

        @Override
        protected void onCancelled() {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the HTTP 200 path returns "Success"; every error string from doInBackground
            // goes straight to the toast at the else branch.
            if (result.equalsIgnoreCase("Success")){
                // dataReceive is set only after a full body read, so null here means no usable
                // reply.
                if (dataReceive != null){
                    Log.i("JSON_DATA",dataReceive);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(dataReceive);
                        // A missing Status key throws JSONException and ends in the "JSON Error"
                        // toast.
                        String status = jsonObject.getString("Status");
                        Log.i("JSON_DATA", status);
                        if (status.equalsIgnoreCase("SUCCESS")){
                            progressDialogDismiss("");
                            gotoMapsActivity();
                        }else if (status.equalsIgnoreCase("ERROR")){
                            progressDialogDismiss("Server Error unable to go Online.");
                        }else if (status.equalsIgnoreCase("INVALID")){
                            progressDialogDismiss("Invalid Data");
                        }else {
                            progressDialogDismiss("Send Failed.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialogDismiss("JSON Error");
                    }
                }else {
                    progressDialogDismiss("Unable to Process");
                }
            }else {
                progressDialogDismiss(result);
            }
        }
    }
}
