/*
 * Shows the about screen: onCreate binds the shared top bar (back arrow and title) and fills the
 * version line from the package manager, and onClick finishes the activity when the back arrow is
 * tapped.
 */
package com.vallerex.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private TextView version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        back = (ImageView) findViewById(R.id.top_back);
        title = (TextView) findViewById(R.id.title);
        version = (TextView) findViewById(R.id.version);
        back.setOnClickListener(this);
        title.setText(R.string.about_we);
        try {
            // Flags 0 asks for no extra package data, since only versionName is read. For
            // versionName "1.2" the line reads the app name followed by " V1.2".
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.app_name) + " V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back:
            finish();
            break;
        }
    }
}
