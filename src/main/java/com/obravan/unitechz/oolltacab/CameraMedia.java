package com.obravan.unitechz.oolltacab;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds a timestamped JPEG path in the ObravanCab folder on external storage, for the camera to
 * write into. It keeps that path so the file can be deleted later.
 */
class CameraMedia {

    private static final String LOG_CAMERA_MEDIA = "Log_CameraMedia";
    static final String IMAGE_DIRECTORY = "ObravanCab";
    private Context context;
    private File mediaFile;

    CameraMedia(Context context) {
        this.context = context;
    }

            /* Method to check whether device has feature for camera or not */
    static boolean isDeviceSupportCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA))               //feature supported
            return true;
        else                                                                                            // feature not supported
            return false;
    }

    private void showToast(String msg, int length) {
        Toast.makeText(context, msg, length).show();
    }

    File getMediaFile() {
        return mediaFile;
    }   //return file which is saved into external storage

            /*
             Method to get {mediaFile} on external storage-------clicked image will be
             saved into this {mediaFile} i.e. this gives the path of a new file which will be
             filled with user clicked image byte data
            */
    private File getOutPutMediaFile() {

        // Returns null when storage is not mounted or the folder cannot be created.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), IMAGE_DIRECTORY);

            try {
                if(!mediaStorageDir.exists()){
                    if (!mediaStorageDir.mkdir())
                        return null;
                }
            }catch (SecurityException se){
                Log.i(LOG_CAMERA_MEDIA,se.getMessage());
                showToast(se.getMessage(),Toast.LENGTH_SHORT);
            }

            // Names have one-second resolution, as IMG_yyyyMMdd_HHmmss.jpg. Two calls within the
            // same second produce the same file name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else {
            showToast("External Storage Not Mounted", Toast.LENGTH_SHORT);
        }

        return null;
    }


    /*
     Method to return uri of media file on external
     storage where clicked image will be saved
    */
    Uri getMediaFileSaveUri() {
        // Each call replaces mediaFile, so deleteMediaFile only removes the most recent file.
        mediaFile = getOutPutMediaFile();
        if (mediaFile != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return Uri.fromFile(mediaFile);
            } else {
                String providerName = BuildConfig.APPLICATION_ID+".provider";
                return FileProvider.getUriForFile(context, providerName, mediaFile);
            }
        } else{
            showToast("Media Uri Error",Toast.LENGTH_SHORT);
            return null;
        }
    }

            /*
             Method to delete temporary clicked
             image file from external storage
             if it is present there
            */
    boolean deleteMediaFile(){
        // Returns false when no file was made, the file is gone, deletion fails, or a
        // SecurityException occurs.
        boolean isDeleted=false;
        try{
            if (mediaFile != null && mediaFile.exists()) {
                isDeleted = mediaFile.delete();
            } else {
                Log.i(LOG_CAMERA_MEDIA, "Unable to Delete - File not exists");
            }
        }catch (SecurityException se){
            Log.i(LOG_CAMERA_MEDIA,se.getMessage());
        }
        return isDeleted;
    }
}
