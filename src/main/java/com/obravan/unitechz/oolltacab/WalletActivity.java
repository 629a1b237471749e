/*
 * Lets a customer start a wallet recharge or open the wallet summary. The user id comes from the
 * launching intent's "UserId" extra and is reused both inside generated order ids and as the
 * customer id for the web summary. Recharge validates the typed amount, then hands an order id and
 * the amount text to CCAvenueActivity in wallet mode. The summary button opens WebAppActivity with
 * the wallet URL type, but only when CheckNet reports a connection.
 */
package com.obravan.unitechz.oolltacab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WalletActivity extends AppCompatActivity {

    private LinearLayout lay_forms;

    private LinearLayout lay_amount;
    private EditText edit_amount;
    private Button btn_recharge;

    private Button btn_summary;

    private CheckNet checkNet;

    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Callers must pass "UserId". Without it the activity shows a message and finishes.
        userId = getIntent().getStringExtra("UserId");
        if (userId == null) {
            Toast.makeText(this, "Invalid user id.", Toast.LENGTH_SHORT).show();
            finish();
        }

        initialize();

    }

    void initialize() {

        lay_forms = findViewById(R.id.wallet_linearLayout_forms);
        lay_amount = findViewById(R.id.wallet_linearLayout_amount);
        edit_amount = findViewById(R.id.wallet_edit_amount);
        btn_recharge = findViewById(R.id.wallet_btn_recharge);
        btn_summary = findViewById(R.id.wallet_btn_summary);

        checkNet = new CheckNet(this);

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Only whole numbers of at least 100 pass. "99" and negative values fail the
                    // comparison, while "", "100.50" or text with spaces throw
                    // NumberFormatException and get the same message.
                    if (Integer.parseInt(edit_amount.getText().toString()) < 100) {
                        Toast.makeText(WalletActivity.this, "Invalid amount. Amount must be greater than INR 99/-.", Toast.LENGTH_LONG).show();
                    } else {
                        onlinePayment();
                    }

                } catch (NumberFormatException e) {
                    Toast.makeText(WalletActivity.this, "Invalid amount. Amount must be greater than INR 99/-.", Toast.LENGTH_LONG).show();
                }

            }
        });

        btn_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWebAppActivity(ServerURL.URL_TYPE_MY_WALLET);
            }
        });

    }

    private void onlinePayment() {

        Intent intent = new Intent(this, CCAvenueActivity.class);
        intent.putExtra("mode", CCAvenueActivity.MODE_WALLET);
        intent.putExtra("OrderId", generateOrderId(userId));
        // The amount is passed as the entered text, which the parse in onClick has already
        // accepted.
        intent.putExtra("Amount", edit_amount.getText().toString());

        // Cleared only after its text is copied into the intent. Clearing it first would send an
        // empty amount.
        edit_amount.setText("");

        startActivity(intent);

    }

    private void startWebAppActivity(int url) {

        if (checkNet.isNetConnected()) {

            Intent intent = new Intent(this, WebAppActivity.class);
            intent.putExtra("UrlType", url);
            intent.putExtra("CustomerId", userId);

            startActivity(intent);

        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds "11", then the customer id, then the current local time as a two-digit year, a
     * three-digit day of year, hours, minutes and seconds. For customer "42" at 09:07:03 on day 5
     * of the year, the result is "1142" followed by the year digits and "005090703".
     */
    private String generateOrderId(String customerId) {

        StringBuilder orderId = new StringBuilder();
        orderId.append("11");
        orderId.append(customerId);

        Calendar currentDateTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyDDDHHmmss", Locale.US);
        String strDateTime = sdf.format(currentDateTime.getTime());

        orderId.append(strDateTime);

        return orderId.toString();

    }

}
