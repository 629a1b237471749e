/*
 * Has no assertions of its own and only writes files: the login screen first, then, if a mobile is
 * given, the screen the login opens. Each screen goes through writeScreen, which names its outputs
 * after the activity class, so a later screen of the same class overwrites an earlier one.
 */
package com.obravan.unitechz.oolltacab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import cabbackend.CabBackend;

/**
 * Starts the cab backend stand-in and the app at its launcher on a simulated device with GPS and
 * Play services, and writes what the screen shows to target/screen/: its visible texts and a PNG.
 * With -Dmobile=NUMBER it signs in with that mobile and the code the stand-in sent, and writes the
 * screen that opens next too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.ready();
        // The backend must run before the activity is built. stop in the finally block clears the
        // JVM proxy properties it set, even when a step fails.
        CabBackend backend = CabBackend.start();
        try {
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            writeScreen(activity);
            String mobile = System.getProperty("mobile");
            if (mobile != null) {
                LoginTest.sendCode(activity, mobile);
                // The code is read back from the backend's codes object, where it was stored under
                // the mobile when it was sent.
                Intent next = LoginTest.verify(activity, backend.data().getJSONObject("codes").getString(mobile));
                // The next activity's class is loaded by name from the intent, so whatever screen
                // the login opens is built with that same intent and written.
                writeScreen(Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            }
        } finally {
            backend.stop();
        }
    }

    static void writeScreen(Activity activity) throws IOException {
        File dir = new File("target/screen");
        dir.mkdirs();
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            writeTexts(root, out);
        }
        // The bitmap takes the decor view's laid-out size; Bitmap.createBitmap rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen " + name + " written to " + dir.getAbsolutePath());
    }

    /**
     * Walks depth-first in child order, and a view that is not shown ends the walk for its
     * subtree. TextView subclasses such as buttons and edit fields print their text, or their hint
     * in brackets when empty. Other views print their content description in brackets if they have
     * one.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view.getContentDescription() != null) {
            out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
