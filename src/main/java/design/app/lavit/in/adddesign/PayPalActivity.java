/*
 * Reads the total from its intent, asks PayPal.pay whether that payment went through and shows the
 * total with the outcome in one line.
 */
package design.app.lavit.in.adddesign;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import stubs.PayPal;

/**
 * Takes "total_cost" from its intent, asks PayPal to take that payment and shows the outcome.
 * PayPal is a stand-in here (stubs/), which answers unpaid.
 */
public class PayPalActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pal);

        // A missing extra gives 0, and the screen then reports a payment of Rs. 0.0.
        double total = getIntent().getDoubleExtra("total_cost", 0);
        String outcome = PayPal.pay(total) ? " completed" : " not completed";
        ((TextView) findViewById(R.id.textViewPayment)).setText("PayPal payment of Rs. " + total + outcome);
    }
}
