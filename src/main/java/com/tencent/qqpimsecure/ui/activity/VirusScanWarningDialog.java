/*
 * A dialog-style warning that prompts a virus scan. It reuses a layout whose buttons are
 * relabeled: "setting" becomes start scan and "back" becomes next time, while the "is_warn_again"
 * view is hidden. Start opens VirusScanActivity with AUTO_SCAN set to true, which makes it start
 * scanning at once; either button then closes this dialog.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.qqpimsecure.uilib.view.ButtonView;
import com.tencent.qqpimsecurepad.R;

public class VirusScanWarningDialog extends Activity
        implements
            android.view.View.OnClickListener {

    private ButtonView startScanButton;

    private ButtonView nextTimeButton;

    private TextView contentView;

    @Override
    public void onClick(final View v) {
        if (v == startScanButton) {
            // AUTO_SCAN is the extra that VirusScanActivity.onCreate reads to call
            // clickStartButton.
            Intent intent = new Intent(this, VirusScanActivity.class);
            intent.putExtra("AUTO_SCAN", true);
            startActivity(intent);
        }
        // Runs for both buttons, so "next time" only closes the dialog.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_virus_warning);

        contentView = (TextView) findViewById(R.id.content);
        contentView.setText(this.getResources().getString(
                R.string.VIRUS_SCAN_WARNING));

        startScanButton = (ButtonView) findViewById(R.id.setting);
        startScanButton.setText(this.getResources().getString(
                R.string.START_SCAN));

        // The "do not warn again" option in this layout is not offered here.
        findViewById(R.id.is_warn_again).setVisibility(View.GONE);

        nextTimeButton = (ButtonView) findViewById(R.id.back);
        nextTimeButton.setText(this.getResources().getString(
                R.string.NEXT_TIME));

        startScanButton.setOnClickListener(this);
        nextTimeButton.setOnClickListener(this);
    }

}
