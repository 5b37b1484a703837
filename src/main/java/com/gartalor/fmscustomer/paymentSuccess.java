/*
 * Shows a payment outcome passed in as intent extras: a toast with the "result" extra, then a
 * summary or "Payment failed" in the status view, after which finish() closes the activity at
 * once.
 */
package com.gartalor.fmscustomer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

public class paymentSuccess extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success);
        TextView status=(TextView)findViewById(R.id.status);
     String Status=   getIntent().getStringExtra("result");
          String  Amt=getIntent().getStringExtra("amount");
       String    txn=getIntent().getStringExtra("txnid");
         String   mode=getIntent().getStringExtra("mode");
        String id=getIntent().getStringExtra("paymentId");
        Toast.makeText(getApplicationContext(),Status,Toast.LENGTH_LONG).show();
        // Only the exact lowercase "success" counts; any other result shows the failure text.
        if(Status.equals("success"))
        {
            status.setText("status=" + Status + "amount=" + Amt + "id=" + id + txn + mode);
        }
        else
        {
            status.setText("Payment failed");
        }
        finish();
    }
}
