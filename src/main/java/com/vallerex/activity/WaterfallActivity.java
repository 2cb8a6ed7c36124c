/*
 * An activity whose onCreate adds nothing beyond the base class call.
 */
package com.vallerex.activity;

import android.os.Bundle;

/**
 * 瀑布流界面
 * 
 */
public class WaterfallActivity extends BaseFragmentActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

}
