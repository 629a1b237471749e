/*
 * Registers a new customer: it collects a form, follows the device location, can attach a camera
 * photo as the profile picture, and posts everything to the server as multipart/form-data from a
 * background task. The location callback writes currentLocation. validateData and the task's
 * onPreExecute read it, so a submit only goes ahead after the first fix has arrived.
 * onActivityResult records the captured photo's path, onResume previews it and onPreExecute
 * decides from it whether to attach the file. When the server replies with Status SUCCESS and a
 * CustomerId above 1000, the user is stored locally and MapsActivity opens. Denying location
 * permission or declining the location-settings request closes the screen.
 */
package com.obravan.unitechz.oolltacab;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    /** Constants */
    private final static String LOG_REGISTER_ACTIVITY = "Log_Register";
    /**
     * Request code for the camera intent, matched in onActivityResult to tell the photo result
     * apart from the location-settings result.
     */
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult matches it and,
     * when permission is granted, starts the camera capture that the first tap could not start.
     */
    private final static int PERMISSION_WRITE_EXTERNAL_STORAGE = 12;
    /**
     * Sent in the Content-Type header and used in every part delimiter of the request body. If
     * this exact text appears inside a field value or inside the image bytes, the server will
     * split the body in the wrong place.
     */
    private final static String FORM_BOUNDARY = "AppFormBoundary****";

    /** Data Fields */
    private String profileImage_path;
    /**
     * Most recent fix delivered by locationCallback, and null until the first result arrives.
     * validateData refuses to submit while it is null, which protects onPreExecute, where it is
     * read without a null check.
     */
    private Location currentLocation;

    /** Objects */
    private CameraMedia cameraMedia;
    private CheckNet checkNet;
    private FusedLocationClient fusedLocationClient;
    private LocationCallback locationCallback;
    private ProgressDialog progressDialog;

    /** UI Views */
    private LinearLayout lay_base, lay_showMessage;
    private CircleImageView image_profilePicture;
    private TextView txt_successfully, txt_pending;
    private ScrollView scrollView;
    private Spinner spinner_namePrefix, spinner_sex;
    private EditText edit_name, edit_dob, edit_mobile, edit_email, edit_city;
    private CheckBox check_agreeTnC;

    /** Local Fields */
    private DBC.ImageType imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // An empty string means no photo has been taken. previewImage and onPreExecute test its
        // length, so it must never be null, and it must be set before onResume runs.
        profileImage_path = "";

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(R.drawable.ic_obravan_color);
        }

        //region Get Passed Parameters
        Intent intent = getIntent();
        // Only the value 1 switches to the pending message. When the extra is missing it defaults
        // to 0 and the form stays visible.
        int showPending = intent.getIntExtra("ShowPending",0);
        String mobileNo = intent.getStringExtra("mobile");
        Log.i(LOG_REGISTER_ACTIVITY,Integer.toString(showPending));
        //endregion

        initialize();
        // Must run before onStart, which passes fusedLocationClient and locationCallback to
        // startLocationUpdates.
        initiateFusedLocationClient();
        // Runs after initialize because it uses the scrollView and message views that initialize
        // looks up.
        showUI(showPending);
        if (mobileNo != null)
            edit_mobile.setText(mobileNo);

        cameraMedia = new CameraMedia(this);

        checkNet = new CheckNet(this);

        // Looked up in onCreate, so the view is ready before the first onResume, which passes it
        // to previewImage.
        image_profilePicture = findViewById(R.id.register_profile_picture);
        image_profilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is missing, this call only raises the prompt. The capture then
                // starts from onRequestPermissionsResult once permission is granted.
                if (checkWriteStoragePermission()) {
                    captureImage(DBC.ImageType.PROFILE);
                }
            }
        });

        Button btn_register = findViewById(R.id.register_btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCustomer();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested again on every start with the same callback. Updates are removed in onStop.
        fusedLocationClient.startLocationUpdates(FusedLocationClient.LOCATION_INTERVAL, FusedLocationClient.LOCATION_FASTEST_INTERVAL, locationCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops updates while the activity is not visible. onStart registers the same callback
        // again when the activity returns.
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate failing before the client was assigned.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // When the camera returns, Android calls onActivityResult before onResume. The path stored
        // there is therefore previewed straight away, and it is previewed again on every later
        // resume.
        previewImage(profileImage_path,image_profilePicture);

    }

    /**
     * Initialize Class
     */
    private void initialize()
    {
        /** UI Views */
        lay_base = findViewById(R.id.register_linearLayout_base);
        lay_showMessage = findViewById(R.id.register_linearLayout_showMessage);
        scrollView = findViewById(R.id.register_scrollView);

        spinner_namePrefix = findViewById(R.id.register_spinner_name_prefix);
        edit_name = findViewById(R.id.register_edit_name);
        edit_dob = findViewById(R.id.register_edit_dob);
        spinner_sex = findViewById(R.id.register_spinner_sex);
        edit_mobile = findViewById(R.id.register_edit_mobileNo);
        edit_email = findViewById(R.id.register_edit_email);
        edit_city = findViewById(R.id.register_edit_city);
        check_agreeTnC = findViewById(R.id.register_checkBox_agreeTnC);

        txt_successfully = findViewById(R.id.register_txt_successfully);
        txt_pending = findViewById(R.id.register_txt_pending);


        // Has to follow the spinner lookups above, because it sets adapters on both spinners.
        setSpinnerData();

        // The dialog cannot be cancelled, so it stays on screen until progressDialogDismiss or the
        // task's onCancelled dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initiateFusedLocationClient() {

        fusedLocationClient = FusedLocationClient.initiateClient(this);
        // The settings check only runs when this permission check returns true. Otherwise the flow
        // continues in onRequestPermissionsResult under PERMISSION_ACCESS_FINE_LOCATION.
        if (fusedLocationClient.checkAccessFineLocationPermission(false)) {
            fusedLocationClient.checkLocationSetting();
        }

        locationCallback = new LocationCallback() {

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {

                super.onLocationAvailability(locationAvailability);
                // Asks again for the location setting only when GPS is off and a location has
                // already been received. Before the first fix nothing is requested here.
                if (!CheckGps.isGpsEnabled(getApplicationContext())) {
                    if (currentLocation != null) {
                        fusedLocationClient.checkLocationSetting();
                    }
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult != null) {
                    // A batch can hold several fixes. Each one overwrites the field, so the last
                    // entry in the list is the one kept.
                    for (Location location: locationResult.getLocations()) {
                        currentLocation = location;
                    }
                }
            }
        };
    }

    /**
     * Set Spinner Data and Adapter
     */
    private void setSpinnerData()
    {
        SpinnerData spinnerData = new SpinnerData(this);

        spinner_namePrefix.setAdapter(spinnerData.getAdapter(R.array.register_name_prefix));

        spinner_sex.setAdapter(spinnerData.getAdapter(R.array.register_sex));
    }

    /**
     *  Show and Hide UI related to Scenario
     * @param pending - Pending or Not
     */
    void showUI(int pending)
    {
        // Hides the form and shows the pending text. For any other value the layout's default
        // visibility is left as it is.
        if (pending == 1) {
            scrollView.setVisibility(View.GONE);
            txt_pending.setVisibility(View.VISIBLE);
            lay_showMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Validate Entered Data
     * @return - Valid or Not
     */
    boolean validateData()
    {
        // Position 0 of each spinner is treated as "nothing chosen". The checks run in order, and
        // the first one that fails shows its own toast and returns false, so each call shows at
        // most one message. The mobile number must be exactly 10 characters, while date of birth
        // and email are not checked at all.
        if (spinner_namePrefix.getSelectedItemPosition() > 0) {
            if (edit_name.length() > 0) {
                if (spinner_sex.getSelectedItemPosition() > 0) {
                    if (edit_mobile.length() == 10) {
                        if (edit_city.length() > 0) {
                            if (currentLocation != null) {
                                if (check_agreeTnC.isChecked()) {
                                    return true;
                                } else Toast.makeText(RegisterActivity.this,"Agree Terms & Conditions to register with Obravan Cab.",Toast.LENGTH_SHORT).show();
                            } else Toast.makeText(this,R.string.request_enable_location,Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(RegisterActivity.this,"Enter City",Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(RegisterActivity.this,"Enter a valid Mobile Number.",Toast.LENGTH_SHORT).show();
                } else Toast.makeText(RegisterActivity.this,"Select Sex.",Toast.LENGTH_SHORT).show();
            } else Toast.makeText(RegisterActivity.this,"Enter User Name",Toast.LENGTH_SHORT).show();
        } else Toast.makeText(RegisterActivity.this,"Select Title",Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Check Permission is Granted or Not
     * @return boolean - Granted or Not
     */
    private boolean checkWriteStoragePermission () {

        // A granted permission returns true and the caller captures at once. Otherwise the prompt
        // is raised and false is returned, so the tap does nothing for now.
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_WRITE_EXTERNAL_STORAGE);
            return false;
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            case PERMISSION_WRITE_EXTERNAL_STORAGE: {

                // An empty grantResults array, which is what an interrupted request produces, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage(DBC.ImageType.PROFILE);
                } else {
                    Toast.makeText(RegisterActivity.this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case FusedLocationClient.PERMISSION_ACCESS_FINE_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient.checkLocationSetting();
                    fusedLocationClient.startLocationUpdates(FusedLocationClient.LOCATION_INTERVAL, FusedLocationClient.LOCATION_FASTEST_INTERVAL, locationCallback);
                } else {
                    Toast.makeText(this,R.string.request_location_permission,Toast.LENGTH_LONG).show();
                    // Registration cannot proceed without a location, so refusing this permission
                    // closes the screen.
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The two request-code checks are independent ifs. If the user cancels the
        // location-settings dialog, the activity is closed.
        if (requestCode == FusedLocationClient.REQUEST_CHECK_LOCATION_SETTINGS) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this,R.string.request_enable_location,Toast.LENGTH_LONG).show();
                finish();
            }
        }

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {
                if (imageType == DBC.ImageType.PROFILE) {
                    // Uses the file that CameraMedia prepared in captureImage. A cancelled capture
                    // leaves the previous path unchanged.
                    profileImage_path = cameraMedia.getMediaFile().getPath();
                }
            }

        }

    }

    /**
     * Activate Camera for Capture Image
     */
    //region Capture Image
    private void captureImage(DBC.ImageType type)
    {
        // Stored because onActivityResult only records the path when this was PROFILE.
        imageType = type;
        if (CameraMedia.isDeviceSupportCamera(this)) {
            Uri fileUri = cameraMedia.getMediaFileSaveUri();
            if (fileUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the capture intent, nothing happens and no message is
                // shown.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            }
        } else Toast.makeText(RegisterActivity.this,"Camera Not Found",Toast.LENGTH_SHORT).show();

    }

    //endregion

    /**
     * Attach Captured Image to ImageView
     * @param path - Image Path
     * @param imageView - Image View
     */
    //region Attach Image to ImageView
    private void previewImage(String path, ImageView imageView)
    {
        // An empty path means there is no photo and is skipped silently. A path whose file has
        // gone missing shows a toast instead.
        if (path.length() > 0) {
            File pImg = new File(path);
            if (pImg.exists()) {
                ImageEditor.previewImage(path,imageView);
            } else Toast.makeText(RegisterActivity.this,"Image File Not Exists",Toast.LENGTH_SHORT).show();
        }

    }

    //endregion

    /**
     * Register Cutomer on Server
     */
    //region Register Cutomer on Server
    private void registerCustomer()
    {

        // The form is validated before connectivity is checked, so a form error is reported even
        // when the device is offline.
        if (validateData()) {
            if (checkNet.isNetConnected()) {

                String serverURL = ServerURL.CUSTOMER_REGISTER;
                new RegisterMemberServer().execute(serverURL);

            } else Toast.makeText(RegisterActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }

    }
    //endregion

    /**
     * Background Process Register Cutomer to Server
     */
    //region Background Process Register Cutomer to Server
    private class RegisterMemberServer extends AsyncTask<String,Void,String>
    {
        /** Connectivity Objects */
        private HttpURLConnection connection = null;
        /**
         * Stays 0 until getResponseCode returns, so an IOException before that point produces the
         * message "0 - Unable to Process".
         */
        private Integer serverResponseCode = 0;
        private BufferedReader inReader = null;
        private String dataReceive = null;
        private File imageFile;

        /** Local Fields */
        private String namePrefix, name, dob, sex, mobile, email, city, geoLocation;
        /**
         * Set only when the photo file exists in onPreExecute. doInBackground adds the file part
         * only when this flag is set and the image was encoded.
         */
        private boolean attached_profilePhoto;
        private FormData formData = new FormData();


        /**
         * Starts every field as empty. The real values are read from the views in onPreExecute, on
         * the UI thread.
         */
        RegisterMemberServer()
        {
            attached_profilePhoto = false;

            namePrefix = "";
            name = "";
            dob = "";
            sex = "";
            mobile = "";
            email = "";
            city = "";
            geoLocation = "";
        }

        @Override
        protected void onPreExecute()
        {

            // The dialog is dismissed only through progressDialogDismiss in onPostExecute or
            // through onCancelled.
            progressDialog.show();

            // validateData has already confirmed that a position above 0 is selected, so
            // getSelectedItem returns a real entry here.
            namePrefix = spinner_namePrefix.getSelectedItem().toString();
            name = edit_name.getText().toString();
            dob = edit_dob.getText().toString();
            sex = spinner_sex.getSelectedItem().toString();
            mobile = edit_mobile.getText().toString();
            email = edit_email.getText().toString();
            city = edit_city.getText().toString();

            // Builds a POINT string with longitude first and latitude second. For example,
            // longitude 77.59 and latitude 12.97 give "POINT(77.59 12.97)".
            geoLocation = "POINT("
                            + currentLocation.getLongitude()
                            + " "
                            + currentLocation.getLatitude()
                            + ")";

            Log.i("Log_GeoLocation", geoLocation);

            if (profileImage_path.length() > 0) {
                imageFile = new File(profileImage_path);
                if (imageFile.exists()) {
                    attached_profilePhoto = true;
                    Log.i(LOG_REGISTER_ACTIVITY,"Attached Image File Name: " + imageFile.getName());
                } else {
                    Toast.makeText(RegisterActivity.this,"Image Not Exists",Toast.LENGTH_SHORT).show();
                    // Cancelling inside onPreExecute sends completion to onCancelled, which
                    // dismisses the dialog, rather than to onPostExecute.
                    cancel(true);
                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            try {

                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Both the connect and the read timeout are 30 seconds. When one expires, the
                // SocketTimeoutException catch returns "Connection Timeout".
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary given in this header must match the delimiters written into the
                // body below.
                connection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + FORM_BOUNDARY);

                DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

                // Each text part is a delimiter, a Content-Disposition line, a blank line, then
                // the value as UTF-8 and CRLF.
                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "prefix" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((namePrefix + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "name" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((name + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "dob" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((dob + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "sex" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((sex + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "mobile" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((mobile + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "email" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((email + "\r\n").getBytes("UTF-8"));

                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "city" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((city + "\r\n").getBytes("UTF-8"));

                // The location is sent as the text of the geoLoc part in the same format as the
                // other fields.
                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "geoLoc" + "\"" + "\r\n" + "\r\n");
                dataOutputStream.write((geoLocation + "\r\n").getBytes("UTF-8"));

                /** Attach Profile Picture if it is to add */
                ByteArrayInputStream imageBAIS_profilePicture = null;
                if (attached_profilePhoto) {
                    ImageEditor imageEditor = new ImageEditor();
                    // decodeFile returns null for an unreadable image. In that case no image part
                    // is written, even though attached_profilePhoto is true.
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    if (bitmap != null) {
                        // The image is scaled with limits of 800 and 600, rotated by the angle
                        // read from its EXIF orientation, and then compressed at quality 95 into
                        // an in-memory stream.
                        bitmap = ImageEditor.rotateImage(imageEditor.scaleBitmap(bitmap, 800.0F, 600.0F), ImageEditor.getEXIFOrientation(imageFile.getPath()));
                        imageBAIS_profilePicture = imageEditor.compressBitmap(bitmap, 95);
                    }
                }

                if (attached_profilePhoto && imageBAIS_profilePicture != null) {
                    dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "\r\n");
                    dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + "profilePicture" + "\"; filename=\"" + imageFile.getName() + "\"" + "\r\n" + "\r\n");
                    // Copies the image in chunks of at most 100 bytes. For example, 250 bytes go
                    // out as 100, 100 and 50. Each later chunk is no larger than the first, so the
                    // buffer sized from the first read is big enough. When available() reaches 0
                    // the size becomes 0, the read returns 0 and the loop ends.
                    int bufferSize = Math.min(imageBAIS_profilePicture.available(), 100);
                    byte[] buffer = new byte[bufferSize];
                    int bytesRead = imageBAIS_profilePicture.read(buffer, 0, bufferSize);
                    while (bytesRead > 0) {
                        dataOutputStream.write(buffer, 0, bufferSize);
                        bufferSize = Math.min(imageBAIS_profilePicture.available(), 100);
                        bytesRead = imageBAIS_profilePicture.read(buffer, 0, bufferSize);
                    }
                    imageBAIS_profilePicture.close();
                    // Ends the file data with CRLF so the next delimiter starts on its own line.
                    dataOutputStream.writeBytes("\r\n");
                }

    
                // The closing delimiter carries a trailing "--", which marks the end of the
                // multipart body.
                dataOutputStream.writeBytes("--" + FORM_BOUNDARY + "--" + "\r\n");
                dataOutputStream.flush();
                dataOutputStream.close();

                // Waits for the server's reply. Only a 200 status reads the body, and any other
                // status becomes an error message.
                serverResponseCode = connection.getResponseCode();

                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder result = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    String line;
                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // string before it is parsed.
                    while ((line = inReader.readLine()) != null) {
                        result.append(line);
                    }
                    dataReceive = result.toString();
                    connection.disconnect();
                    return "Success";
                } else {
                    connection.disconnect();
                    // The message includes the status code, for example "500 - Unable to Process",
                    // and onPostExecute shows this text as a toast.
                    return serverResponseCode + " - " + "Unable to Process";
                }


            }
            catch (MalformedURLException e) {
                return "Invalid URL Format";
            }
            catch (SocketTimeoutException e) {
                return "Connection Timeout";
            }
            catch (IOException e) {
                // serverResponseCode may still be 0 at this point if the failure happened before
                // any response arrived.
                return serverResponseCode + " - " + "Unable to Process";
            }
            finally {
                if (inReader != null) {
                    try {inReader.close();}
                    catch (IOException e) {
                    }
                }
            }

        }

        @Override
        protected void onCancelled()
        {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String success)
        {

            // Any result other than "Success" is an error message from doInBackground and is shown
            // as it is.
            if (success.equalsIgnoreCase("Success")) {

                if (dataReceive != null) {

                    Log.i("JSON_DATA",dataReceive);

                    try {
                        JSONObject jsonObject = new JSONObject(dataReceive);
                        // A missing "Status" or "CustomerId" key throws a JSONException, which
                        // ends up as the "JSON Error" toast.
                        String status = jsonObject.getString("Status");
                        Log.i("JSON_DATA",status);
                        if (status.equalsIgnoreCase("SUCCESS")) {

                            DBHelper dbHelper = new DBHelper(RegisterActivity.this);
                            User user = new User(dbHelper);
                            user.setMobileNo(mobile);
                            String userId = jsonObject.getString("CustomerId");
                            // An id of 1000 or less is treated as a failed server registration.
                            if (Long.valueOf(userId) > 1000) {
                                if (user.addUser(userId,name,"")) {
                                    gotoMapsActivity();
                                    finish();
                                } else Toast.makeText(RegisterActivity.this,"Unable to add User on Obravan Cab App.",Toast.LENGTH_SHORT).show();

                            } else Toast.makeText(RegisterActivity.this,"Unable to Register User on Obravan Cab Server.",Toast.LENGTH_SHORT).show();

                            // Runs after both the success branch and the failure branch, which
                            // closes the database helper and dismisses the dialog without a toast.
                            dbHelper.close();
                            progressDialogDismiss("");

                        } else if (status.equalsIgnoreCase("EXIST")) {
                            // "EXIST" means the mobile number is already registered, and any other
                            // status counts as a failed send.
                            progressDialogDismiss("User already exists. Try with another Mobile No.");
                        } else progressDialogDismiss("Send Failed.");
                        
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialogDismiss("JSON Error");
                    }
                } else progressDialogDismiss("Unable to Process");
            } else progressDialogDismiss(success);
        }
    }

    private void gotoMapsActivity()
    {
        Intent intent = new Intent(RegisterActivity.this,MapsActivity.class);
        startActivity(intent);
        finish();
    }

    private void showSuccessMessage()
    {

        scrollView.setVisibility(View.GONE);
        txt_successfully.setVisibility(View.VISIBLE);
        lay_showMessage.setVisibility(View.VISIBLE);

    }

    /**
     * Dismisses the dialog only if it is showing. An empty message dismisses it without a toast.
     */
    private void progressDialogDismiss(String message)
    {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (message.length() > 0) {
            Toast.makeText(RegisterActivity.this,message,Toast.LENGTH_SHORT).show();
        }
    }
    //endregion

}
