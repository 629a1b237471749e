package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;

import cabbackend.CabBackend;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlinePaymentTest.PostRecordingWebView.class)
public class OnlinePaymentTest extends BackendTestBase {

    /** Keeps what a WebView posts, where Robolectric's WebView only drops it. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Null until the page posts, and gateway polls for the change.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // Kept as UTF-8 text so postedOrder can split it.
            postedData = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /** Runs the gateway screen for the intent until it posts the order to the gateway, and returns its web view. */
    static WebView gateway(Intent intent) {
        CCAvenueActivity activity = Robolectric.buildActivity(CCAvenueActivity.class, intent).setup().get();
        WebView view = activity.findViewById(R.id.ccAvenue_webView_onlinePayment);
        PostRecordingWebView webView = Shadow.extract(view);
        // The post follows background work, so waitFor polls for it.
        Device.waitFor(() -> webView.postedUrl != null);
        assertEquals("https://secure.ccavenue.com/transaction/initTrans", webView.postedUrl);
        return view;
    }

    /** Runs the gateway screen for the intent and returns the fields it posted to the gateway. */
    static Map<String, String> postedOrder(Intent intent) throws Exception {
        PostRecordingWebView webView = Shadow.extract(gateway(intent));
        Map<String, String> fields = new HashMap<>();
        // Fields come as name=value joined by &. A limit of 2 keeps any = inside a value, and each
        // value is URL-decoded.
        for (String pair : webView.postedData.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    static String decrypt(CabBackend backend, Map<String, String> order) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The backend holds a key per order id, and decryption works only with the private half of
        // the key the screen encrypted with.
        cipher.init(Cipher.DECRYPT_MODE, backend.privateKey(order.get("order_id")));
        return new String(cipher.doFinal(Base64.decode(order.get("enc_val"), Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    @Test
    public void onlineFarePaymentPostsEncryptedAmount() throws Exception {
        FareActivity fare = FareTest.open(app, "601", "1001", FareTest.fareJson("250", "0"));
        Device.tap(fare, R.id.fare_btn_online);
        Intent intent = shadowOf(fare).getNextStartedActivity();
        // The order id is 10, then the year's last two digits, then the ride id 601.
        String orderId = "10" + new SimpleDateFormat("yy", Locale.US).format(new Date()) + "601";
        assertEquals(CCAvenueActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("mode", 0));
        assertEquals(orderId, intent.getStringExtra("OrderId"));
        assertEquals("250", intent.getStringExtra("Amount"));
        // Done is shown as soon as the gateway screen is started.
        assertTrue(fare.findViewById(R.id.fare_btn_done).isShown());

        Map<String, String> order = postedOrder(intent);

        assertEquals(orderId, order.get("order_id"));
        assertEquals(ServerURL.redirect_pay, order.get("redirect_url"));
        assertEquals(ServerURL.redirect_cancel, order.get("cancel_url"));
        // enc_val decrypts to the amount and currency, here amount=250&currency=INR.
        assertEquals("amount=250&currency=INR", decrypt(backend, order));
    }

    @Test
    public void missingAmountCloses() {
        // With no Amount extra, the screen shows a toast and finishes without posting.
        Intent intent = new Intent(app, CCAvenueActivity.class).putExtra("mode", 1).putExtra("OrderId", "1026601");

        CCAvenueActivity activity = Robolectric.buildActivity(CCAvenueActivity.class, intent).setup().get();

        assertEquals("Invalid amount.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gatewayReplyPageShowsStatus() throws Exception {
        WebView view = gateway(new Intent(app, CCAvenueActivity.class)
                .putExtra("mode", 1).putExtra("OrderId", "1026601").putExtra("Amount", "250"));
        PostRecordingWebView webView = Shadow.extract(view);

        // Finishing the redirect page makes the client load a javascript: URL that hands the
        // page's HTML to the HTMLOUT interface.
        webView.getWebViewClient().onPageFinished(view, ServerURL.redirect_pay);

        assertTrue(webView.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        Object page = webView.getJavascriptInterface("HTMLOUT");
        // The registered interface object is reached by reflection, and setAccessible lets the
        // call go through.
        Method processHTML = page.getClass().getMethod("processHTML", String.class);
        processHTML.setAccessible(true);
        // This body, with Payment Success, gives the success toast.
        processHTML.invoke(page, "<head></head><body>Payment Success</body>");
        assertEquals("Transaction Successful!", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the gateway screen for the order and returns the message of the error dialog it shows. */
    private String keyError(String orderId) {
        Dialog before = ShadowDialog.getLatestDialog();
        Intent intent = new Intent(app, CCAvenueActivity.class).putExtra("mode", 1).putExtra("OrderId", orderId).putExtra("Amount", "250");

        Robolectric.buildActivity(CCAvenueActivity.class, intent).setup();
        // Waits for a new AlertDialog, the same way FareTest.dialogAfter does.
        Device.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void keyErrorsShowDialog() throws Exception {
        // For an empty order id, the backend's error text is shown as it was sent, with its
        // !ERROR! prefix.
        assertEquals("!ERROR!Invalid order id.", keyError(""));

        // Emptying merchants makes the backend answer with Unknown access code.
        backend.data().put("merchants", new JSONArray());
        assertEquals("ERROR: Unknown access code.", keyError("1026601"));

        // Setting https.proxyPort to 1 makes the key request fail, and the screen then shows
        // Network error.
        System.setProperty("https.proxyPort", "1");
        assertEquals("Network error.", keyError("1026601"));
    }
}
