package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Thin wrapper over ConnectivityManager's active network for the given context.
 */
public class CheckNet{

    private Context context;

    CheckNet(Context context) {
        this.context = context;
    }

    private NetworkInfo getActiveNetwork() {
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network. Both callers treat that as not connected.
        return connectivityManager.getActiveNetworkInfo();
    }

    /* Method to check whether network is connected or not */
    protected boolean isNetConnected() {
        NetworkInfo networkInfo = getActiveNetwork();
        return networkInfo!=null&&networkInfo.isConnected();        //if active network not found, it will return {Not Connected}
    }

    /*
     Method to get the type of network
     if network is connected
    */
    protected String getConnectionType() {
        NetworkInfo networkInfo=getActiveNetwork();
        // Returns the platform type name, such as "WIFI" or "MOBILE", and "NA" when there is no
        // connection.
        if(networkInfo!=null&&networkInfo.isConnected()) {
            return networkInfo.getTypeName();
        }
        else
            return "NA";
    }

}
