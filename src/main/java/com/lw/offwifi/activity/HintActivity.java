/*
 * Screen that only shows the activity_hint layout, with no logic or state of its own.
 */
package com.lw.offwifi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lw.offwifi.R;

public class HintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint);
    }
}
