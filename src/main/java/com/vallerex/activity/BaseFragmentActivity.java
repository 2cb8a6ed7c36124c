/*
 * Base for the app's fragment activities; finishing one plays the close animation as it exits,
 * with no enter animation for the screen revealed.
 */
package com.vallerex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }		
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.activity_close);
	}
}
