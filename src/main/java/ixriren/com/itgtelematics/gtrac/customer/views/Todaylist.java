/*
 * Shows the activity_todaylist layout when created and adds no behaviour of its own beyond the
 * base activity lifecycle.
 */
package ixriren.com.itgtelematics.gtrac.customer.views;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ixriren.com.itgtelematics.gtrac.customer.R;

public class Todaylist extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todaylist);
    }
}
