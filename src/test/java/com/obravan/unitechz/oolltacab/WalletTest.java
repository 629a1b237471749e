/*
 * Robolectric tests of WalletActivity's recharge and summary buttons and of a missing user id. The
 * WebView shadow from OnlinePaymentTest records what the payment page posts. That lets the
 * recharge test read back the order and decrypt it with the backend's key.
 */
package com.obravan.unitechz.oolltacab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlinePaymentTest.PostRecordingWebView.class)
public class WalletTest extends BackendTestBase {

    private WalletActivity open(String userId) {
        return Robolectric.buildActivity(WalletActivity.class, new Intent(app, WalletActivity.class).putExtra("UserId", userId)).setup().get();
    }

    @Test
    public void rechargeOpensOnlinePayment() throws Exception {
        WalletActivity activity = open("1001");
        Device.type(activity, R.id.wallet_edit_amount, "500");

        Device.tap(activity, R.id.wallet_btn_recharge);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("mode", 0));
        assertEquals("500", intent.getStringExtra("Amount"));
        // The order id is 17 digits, the first six of them 111001.
        assertTrue(intent.getStringExtra("OrderId").matches("111001\\d{11}"));
        Map<String, String> order = OnlinePaymentTest.postedOrder(intent);
        assertEquals(ServerURL.redirect_wallet, order.get("redirect_url"));
        assertEquals("amount=500&currency=INR", OnlinePaymentTest.decrypt(backend, order));
    }

    @Test
    public void amountBelowHundredOrNotANumberIsRefused() {
        WalletActivity activity = open("1001");
        // "99" is below the minimum and "abc" is not a number, yet both give the same toast and
        // neither starts an activity.
        for (String amount : new String[]{"99", "abc"}) {
            Device.type(activity, R.id.wallet_edit_amount, amount);
            Device.tap(activity, R.id.wallet_btn_recharge);
            assertEquals("Invalid amount. Amount must be greater than INR 99/-.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void summaryOpensWalletPage() {
        WalletActivity activity = open("1001");

        Device.tap(activity, R.id.wallet_btn_summary);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), intent.getComponent().getClassName());
        // UrlType 6 is the type that WebAppTest maps to the MY_WALLET page for the customer id.
        assertEquals(6, intent.getIntExtra("UrlType", 0));
        assertEquals("1001", intent.getStringExtra("CustomerId"));
    }

    @Test
    public void missingUserIdCloses() {
        // Without a UserId extra, the activity toasts and finishes during setup.
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();

        assertEquals("Invalid user id.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
