/*
 * Runs a phone-number sign-in screen: a locally stored user goes straight to the map screen,
 * otherwise the mobile-number form is shown. Next validates the field for mUiMode, sets
 * apiRequestMode and runs a CheckUserServer task against the matching endpoint. That task posts a
 * multipart form off the UI thread, and its onPostExecute reads the JSON Status to show the code
 * form, save the user, or open the registration or map screen. The two mode fields are shared by
 * the click handlers and the task, so apiRequestMode is always set before execute. onResume hides
 * the forms when GPS or Play services are unavailable.
 */
package com.obravan.unitechz.oolltacab;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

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

public class LoginActivity extends AppCompatActivity {

    private static final String LOG_TAG = "LOG_LOGIN_ACTIVITY";
    /**
     * Local user record built on mDbHelper in initialize; showUI and the task's reply handling
     * read and write it, so initialize must run first.
     */
    private User mUser;
    private DBHelper mDbHelper;
    /**
     * Its isNetConnected result gates every server request and the move to the map screen.
     */
    private CheckNet mCheckNet;
    /**
     * Request code passed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Request code for the location permission prompt; onRequestPermissionsResult matches on it.
     */
    private static final int PERMISSION_ACCESS_FINE_LOCATION = 110;
    private TextView txt_info,txt_compatibilityError,txt_resendCode;
    private EditText edit_mobile,edit_password,edit_verificationCode;
    private ImageButton btn_next;
    private LinearLayout lay_forms,lay_mobile,lay_verificationCode,lay_password,lay_progressBar;

    /**
     * Which form the screen is on; validateData and the Next handler branch on it. showUI starts
     * at VERIFY_MOBILE and a successful SEND_CODE reply moves it to VERIFICATION_CODE.
     */
    private enum UiMode{VERIFY_MOBILE,VERIFICATION_CODE,LOGIN}
    /**
     * Which server call a CheckUserServer task makes; it picks the extra form field written and
     * how the JSON reply is handled. The task reads this activity field in all three of its
     * phases, so it must be assigned before execute.
     */
    private enum ApiRequestMode{SEND_CODE,RESEND_CODE,VERIFY_CODE,LOGIN}

    private UiMode mUiMode;
    private ApiRequestMode apiRequestMode;

    /**
     * Order matters: initialize must bind the views and create mUser before showUI reads it and
     * before the listeners are attached to btn_next and txt_resendCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar =getSupportActionBar();
        if(actionBar != null)
            actionBar.hide();
        setContentView(R.layout.activity_login);

        TextView txt_appVer = findViewById(R.id.login_txt_appVer);
        // A missing package name only leaves the version label unchanged; the exception is printed
        // and setup continues.
        try {
            txt_appVer.setText("Version "+getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ProgressBar simpleProgressBar=findViewById(R.id.login_progressBar1);
        int color = ContextCompat.getColor(this,R.color.colorWhite);
        // Tints the indeterminate spinner white by multiplying its drawable colour.
        simpleProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        initialize();
        showUI();
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validateData accepts the field for the current mode and a
                // connection is reported; a fresh task is made per click because an AsyncTask
                // instance can be executed only once.
                if(validateData()){
                    if(mCheckNet.isNetConnected()){
                        CheckUserServer checkUserServer = new CheckUserServer();
                        // Only VERIFY_MOBILE and VERIFICATION_CODE start a request here; in any
                        // other mode the task is created but not executed.
                        if(mUiMode == UiMode.VERIFY_MOBILE){
                            apiRequestMode = ApiRequestMode.SEND_CODE;
                            checkUserServer.execute(ServerURL.VERIFY_MOBILE_GEN_CODE);
                        } else if(mUiMode == UiMode.VERIFICATION_CODE){
                            apiRequestMode = ApiRequestMode.VERIFY_CODE;
                            checkUserServer.execute(ServerURL.VERIFY_MOBILE_CODE);
                        }
                    } else
                        Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Resend reuses the code-generation endpoint under RESEND_CODE, so the reply only shows a
        // toast instead of switching forms; no field validation runs first.
        txt_resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCheckNet.isNetConnected()){
                    apiRequestMode = ApiRequestMode.RESEND_CODE;
                    CheckUserServer checkUserServer= new CheckUserServer();
                    checkUserServer.execute(ServerURL.VERIFY_MOBILE_GEN_CODE);
                }
                else
                    Toast.makeText(LoginActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });


        // Shows the permission prompt on every creation while fine location is not granted.
        checkAccessFineLocationPermission();
    }



    /**
     * Runs on every return to the screen, so the forms are hidden again whenever GPS is missing or
     * Play services report an error; Play services are only queried when GPS is available.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(CheckGps.isGpsAvailable(this)){
            if(!checkPlayServices()) {
                txt_compatibilityError.setText(getResources().getText(R.string.install_google_play_services));
                lay_forms.setVisibility(View.GONE);
                txt_compatibilityError.setVisibility(View.VISIBLE);
            }
        } else {
            txt_compatibilityError.setText(getResources().getText(R.string.device_not_support_gps));
            lay_forms.setVisibility(View.GONE);
            txt_compatibilityError.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Closes the helper opened in initialize before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if(mDbHelper!=null)
            mDbHelper.close();
        super.onDestroy();
    }

    /**
     * Binds every view the other methods use and creates the helpers; mUser is constructed from
     * mDbHelper, so the helper must exist first.
     */
    private void initialize() {
        lay_forms = findViewById(R.id.login_linearLayout_forms);
        lay_mobile = findViewById(R.id.login_linearLayout_mobile);
        lay_password = findViewById(R.id.login_linearLayout_password);
        lay_verificationCode = findViewById(R.id.login_linearLayout_verificationCode);
        lay_progressBar = findViewById(R.id.login_LinearLayout_ProgressBar);

        txt_info = findViewById(R.id.login_txt_info);
        txt_compatibilityError = findViewById(R.id.login_txt_compatibilityError);
        txt_resendCode = findViewById(R.id.login_txt_resendCode);
        edit_mobile = findViewById(R.id.login_edit_mobile);
        edit_password = findViewById(R.id.login_edit_password);
        edit_verificationCode = findViewById(R.id.login_edit_verificationCode);
        btn_next = findViewById(R.id.login_btn_next);

        mCheckNet = new CheckNet(this);
        mDbHelper = new DBHelper(this);
        mUser = new User(mDbHelper);
    }


    /**
     * A stored user skips the forms and goes to the map screen, or to the retry dialog when
     * offline; otherwise the first step is mobile-number entry.
     */
    private void showUI() {
        if (mUser.isUserExists()) {
            lay_forms.setVisibility(View.GONE);
            gotoMapsActivity();
        } else {
            lay_forms.setVisibility(View.VISIBLE);
            mUiMode = UiMode.VERIFY_MOBILE;
        }

    }

    /**
     * Checks lengths only, not content: VERIFY_MOBILE needs exactly 10 characters in the mobile
     * field, LOGIN also needs a non-empty password, VERIFICATION_CODE needs exactly 6. For
     * example, a 9-character mobile shows the mobile toast and returns false. Each failure shows
     * one toast; a null mode falls through to false silently.
     */
    private boolean validateData() {
        if(mUiMode == UiMode.LOGIN || mUiMode == UiMode.VERIFY_MOBILE) {
            if(edit_mobile.length() == 10) {
                if(mUiMode == UiMode.LOGIN) {
                    if(edit_password.length() > 0) {
                        return true;
                    }
                    else
                        Toast.makeText(this,"Enter Password.",Toast.LENGTH_SHORT).show();
                } else
                    return true;
            }
            else
                Toast.makeText(this,"Enter a valid Mobile Number.",Toast.LENGTH_SHORT).show();
        }
        else if(mUiMode == UiMode.VERIFICATION_CODE) {
            if(edit_verificationCode.length() == 6) {
                return true;
            }
            else
                Toast.makeText(this,"Invalid Verification Code.",Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Returns true only for SUCCESS; any other code shows the library's resolution dialog when the
     * error is user-resolvable and returns false either way, so onResume hides the forms.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result))
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            return false;
        }
        return true;
    }

    /**
     * Requests fine and coarse location together when fine is not granted; the answer arrives
     * later in onRequestPermissionsResult, so false here only means a prompt was shown.
     */
    private boolean checkAccessFineLocationPermission(){
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION , Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION);
            return false;
        }
        return true;
    }

    /**
     * Only the first grant result, the fine location entry, is checked; an empty result array, as
     * when the prompt is interrupted, or a denial closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_ACCESS_FINE_LOCATION:
                if(grantResults.length <= 0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED)
                    finish();
                break;
            default:break;
        }
    }

    /**
     * Passes the stored mobile number and the ShowPending flag to RegisterActivity, then finishes
     * so back does not return here; callers pass 0 for a new customer after code verification and
     * 1 for a login not yet approved.
     */
    private void gotoRegisterActivity(int ShowPending) {
        Intent intent = new Intent(this,RegisterActivity.class);
        intent.putExtra("mobile",mUser.getMobileNo());
        intent.putExtra("ShowPending",ShowPending);
        startActivity(intent);
        finish();
    }

    /**
     * Non-cancelable message dialog whose Ok button finishes the activity only when closeActivity
     * is true.
     */
    private void alertDialog_showMessage(String Title,String message,final boolean closeActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                if(closeActivity)
                    finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Offline fallback for gotoMapsActivity: Retry calls it again, which rechecks the connection
     * and may reopen this dialog, and Cancel closes the activity. Being non-cancelable forces one
     * of the two.
     */
    private void alertDialog_gotoMapsActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Network Error");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                gotoMapsActivity();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The map screen opens only with a connection, and this activity finishes so it leaves the
     * back stack.
     */
    private void gotoMapsActivity() {
        if(mCheckNet.isNetConnected()){
            Intent intent = new Intent(this, MapsActivity.class);
            startActivity(intent);
            finish();
        } else
            alertDialog_gotoMapsActivity("No Internet Connection.");
    }

    /**
     * Swaps the spinner back for the forms; every reply path that does not navigate away ends
     * here.
     */
    private void showForms() {
        lay_progressBar.setVisibility(View.GONE);
        lay_forms.setVisibility(View.VISIBLE);
    }

    /**
     * An empty message restores the forms without a toast.
     */
    private void showServerError(String message) {
        showForms();
        if(message.length()>0)
            Toast.makeText(LoginActivity.this,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * One-shot POST to the URL given to execute. onPreExecute copies input on the UI thread,
     * doInBackground sends the multipart form and returns a status string, and onPostExecute
     * interprets it; the response body passes between threads in dataReceive.
     */
    private class CheckUserServer extends AsyncTask<String,Void,String> {
        /**
         * Stays 0 if the connection fails before a status is read, so an early IOException reports
         * "0 - Unable to Process".
         */
        private Integer responseCode=0;
        private BufferedReader inReader=null;
        private String dataReceive=null;

        private String mobile="";
        private String password="";
        private String vCode="";

        @Override
        protected void onPreExecute() {
            lay_forms.setVisibility(View.GONE);
            lay_progressBar.setVisibility(View.VISIBLE);

            // Field values are copied here on the UI thread so doInBackground touches no views;
            // only the field matching apiRequestMode is read, so for SEND_CODE and RESEND_CODE
            // vCode and password stay empty.
            mobile = edit_mobile.getText().toString();

            if(apiRequestMode==ApiRequestMode.VERIFY_CODE)
                vCode = edit_verificationCode.getText().toString();
            else if(apiRequestMode==ApiRequestMode.LOGIN)
                password = edit_password.getText().toString();
        }

        @Override
        protected String doInBackground(String... reqUrl) {
            String boundary = "AppFormBoundary****";
            String crlf = "\r\n";
            String twoHyphens = "--";

            try {
                // Only reqUrl[0] is used; a malformed URL yields "Invalid URL Format".
                URL url = new URL(reqUrl[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // 30 seconds to connect and 30 seconds per read; exceeding either yields
                // "Connection Timeout".
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                connection.setRequestProperty("Connection", "Keep-Alive");
                // The boundary declared in this header must match the delimiter lines written into
                // the body below.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" +boundary);

                DataOutputStream mOutputStream = new DataOutputStream(connection.getOutputStream());
                // Each part opens with two hyphens and the boundary, then a Content-Disposition
                // header, a blank line and the URL-encoded value; the mobile part is always sent,
                // followed by code for VERIFY_CODE or password for LOGIN.
                mOutputStream.writeBytes(twoHyphens + boundary + crlf);
                mOutputStream.writeBytes("Content-Disposition: form-data; name=\"mobile\"" + crlf + crlf);

                mOutputStream.writeBytes(URLEncoder.encode(mobile, "UTF-8") + crlf);
                if(apiRequestMode==ApiRequestMode.VERIFY_CODE) {
                    mOutputStream.writeBytes(twoHyphens + boundary + crlf);
                    mOutputStream.writeBytes("Content-Disposition: form-data; name=\"code\"" + crlf + crlf);
                    mOutputStream.writeBytes(URLEncoder.encode(vCode, "UTF-8") + crlf);
                } else if(apiRequestMode==ApiRequestMode.LOGIN) {
                    mOutputStream.writeBytes(twoHyphens + boundary + crlf);
                    mOutputStream.writeBytes("Content-Disposition: form-data; name=\"password\"" + crlf + crlf);
                    mOutputStream.writeBytes(URLEncoder.encode(password, "UTF-8") + crlf);
                }
                // The closing delimiter, boundary wrapped in hyphens on both sides, ends the body;
                // the stream is closed before the status is read so the request is complete.
                mOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
                mOutputStream.flush();
                mOutputStream.close();

                responseCode = connection.getResponseCode();

                // Only HTTP 200 reads the body, joining lines with their breaks dropped. Any other
                // status returns, for example, "404 - Unable to Process" and leaves dataReceive
                // null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    inReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
                    String line = "";
                    while((line = inReader.readLine()) != null) {
                        sb.append(line);
                    }
                    dataReceive =sb.toString();
                    connection.disconnect();
                    return "Success";
                } else {
                    connection.disconnect();
                    return (responseCode+" - Unable to Process");
                }
            } catch (MalformedURLException e) {
                // Both specific catches extend IOException, so they must come before the generic
                // one for their messages to be reached.
                return "Invalid URL Format";
            } catch (SocketTimeoutException e) {
                return "Connection Timeout";
            } catch (IOException e) {
                return (responseCode+" - Unable to Process");
            } finally {
                // Closes the reader whatever the outcome; a failure while closing is ignored.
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
            // A cancelled task skips onPostExecute, so the forms are restored here with a toast.
            showServerError("Cancelled");
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // "Success" from doInBackground still depends on the JSON Status: SUCCESS branches on
            // apiRequestMode, known error codes restore the forms with a specific toast, and any
            // other status text is shown as is. A body that is not JSON, or a missing Status or
            // field, raises JSONException and shows "JSON Error".
            if(result.equalsIgnoreCase("Success")) {
                if(dataReceive!=null) {
                    Log.i("JSON_DATA",dataReceive);
                    try {
                        JSONObject mJsonObject = new JSONObject(dataReceive);
                        String jsonStatus=mJsonObject.getString("Status");
                        Log.i("JSON_DATA",jsonStatus);
                        if(jsonStatus.equalsIgnoreCase("SUCCESS")) {
                            // SEND_CODE success swaps the mobile form for the code form and
                            // advances mUiMode, so the next Next press verifies the code.
                            if(apiRequestMode==ApiRequestMode.SEND_CODE) {
                                lay_mobile.setVisibility(View.GONE);
                                lay_verificationCode.setVisibility(View.VISIBLE);
                                mUiMode = UiMode.VERIFICATION_CODE;
                                showForms();
                            } else if(apiRequestMode==ApiRequestMode.VERIFY_CODE) {
                                // The mobile is stored before the customer check so
                                // gotoRegisterActivity can pass it on. An existing customer is
                                // saved only when its id parses above 1000 and addUser succeeds:
                                // CustomerId "1001" with a successful insert opens the map screen,
                                // while "999" shows the failure toast.
                                mUser.setMobileNo(mobile);
                                if(mJsonObject.getInt("CustomerExist")==1) {
                                    String CustomerId = mJsonObject.getString("CustomerId");
                                    if(Long.valueOf(CustomerId)>1000 && mUser.addUser(CustomerId,mJsonObject.getString("Name"),"")) {
                                        gotoMapsActivity();
                                    } else {
                                        showForms();
                                        Toast.makeText(LoginActivity.this,"Unable to add User on Ride App.",Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    gotoRegisterActivity(0);
                                }
                            } else if(apiRequestMode==ApiRequestMode.LOGIN) {
                                // Approved above 0 counts as fully verified; with Approved "0" and
                                // an Id above 1000 the user is sent to RegisterActivity with
                                // ShowPending 1.
                                boolean isFullyVerified=false;
                                String Id = mJsonObject.getString("ID");
                                String FirstName = mJsonObject.getString("FirstName");
                                String LastName = mJsonObject.getString("LastName");

                                String Approved = mJsonObject.getString("Approved");
                                if(Integer.valueOf(Approved) > 0)
                                    isFullyVerified=true;

                                String Active = mJsonObject.getString("Active");
                                Integer.valueOf(Active);

                                // An Id at or below 1000 changes nothing; above it a new local
                                // user is added, or the stored user's names are updated.
                                if(Integer.valueOf(Id) > 1000) {
                                    if(!mUser.isUserExists()) {
                                        mUser.setMobileNo(mobile);
                                        mUser.addUser(Id,FirstName,LastName);
                                    } else
                                        mUser.update(FirstName,LastName);

                                    if(!isFullyVerified) {
                                        gotoRegisterActivity(1);
                                    }
                                }
                            } else if(apiRequestMode==ApiRequestMode.RESEND_CODE) {
                                // Resend leaves the current form in place and confirms with a
                                // toast.
                                showForms();
                                Toast.makeText(LoginActivity.this, "Verification Code Successfully Resend.", Toast.LENGTH_SHORT).show();
                            }

                        } else if(jsonStatus.equalsIgnoreCase("NOT_MATCH")) {
                            showForms();
                            Toast.makeText(LoginActivity.this,"Password Not Match.",Toast.LENGTH_SHORT).show();
                        } else if(jsonStatus.equalsIgnoreCase("DNF")) {
                            showForms();
                            Toast.makeText(LoginActivity.this,"Driver Not Found.",Toast.LENGTH_SHORT).show();
                        } else if(jsonStatus.equalsIgnoreCase("EXIST")) {
                            showForms();
                            Toast.makeText(LoginActivity.this,"Driver Already Exists. Try with another Mobile No.",Toast.LENGTH_SHORT).show();
                        } else if(jsonStatus.equalsIgnoreCase("INVALID")) {
                            // INVALID means a wrong code only for VERIFY_CODE; for other requests
                            // it is reported as a format problem.
                            showForms();
                            if(apiRequestMode == ApiRequestMode.VERIFY_CODE)
                                Toast.makeText(LoginActivity.this,"Wrong Verification Code.",Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(LoginActivity.this,"Invalid Data Format.",Toast.LENGTH_LONG).show();
                        } else
                            showServerError(jsonStatus);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showServerError("JSON Error");
                    }
                }
                else {
                    // Reached only if a 200 reply still left dataReceive null.
                    showServerError("Unable to Process");
                }
            } else {
                // Transport failures arrive as the status text built in doInBackground, such as
                // "Connection Timeout", and are shown as a toast.
                showServerError(result);
            }
        }
    }
}
