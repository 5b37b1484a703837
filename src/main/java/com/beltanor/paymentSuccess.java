/*
 * Shows the outcome of a payment passed in the intent extras: the raw result is toasted, and the
 * view shows status, amount, id, transaction id and mode run together when the result is exactly
 * "success", or "Payment failed" otherwise.
 */
package com.beltanor;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class paymentSuccess extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success);
        TextView textView = (TextView)findViewById(R.id.status);
        String status=getIntent().getStringExtra("result");
        String amount=getIntent().getStringExtra("amount");
        String txnid=getIntent().getStringExtra("txnid");
        String mode=getIntent().getStringExtra("mode");
        String id=getIntent().getStringExtra("paymentId");
        Toast.makeText(getApplicationContext(),status,Toast.LENGTH_LONG).show();
        if(status.equals("success")){
            textView.setText("status="+status+"amount="+amount+"id="+id+txnid+mode);
        }
        else{
            textView.setText("Payment failed");
        }
        // The activity closes right after the text is set, so the toast outlives the screen.
        finish();
    }
}
