package com.torvibex.app.wawaschool;

import android.os.Bundle;
import android.view.View;

/**
 * The QR code scanner. Scanning needs a camera; without one the screen only says so.
 */
public class CaptureActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
