/*
 * Splash screen: fades the whole welcome layout from 30% to full opacity over two seconds. When
 * the fade ends it sends the user to the login screen if no userSign is stored, or to the main
 * screen otherwise, and then closes itself. A first-start flag is written before each redirect,
 * and a click on view_button takes the same route.
 */
package com.vallerex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.SharedPreferencesMgr;

// 启动页
public class WelcomeActivity extends Activity implements Animation.AnimationListener, View.OnClickListener {

	private ImageView logo;
	private AlphaAnimation startAnima;
	private View view;
	private View view1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(this, R.layout.welcome, null);
		setContentView(view);
		initControl();
		initView();
		setListener();
	}

	/**
	 * 控件初始化
	 */
	private void initControl() {
		logo = (ImageView) findViewById(R.id.logo);
		// Starting at 0.3 keeps the layout faintly visible from the first frame.
		startAnima = new AlphaAnimation(0.3f, 1.0f);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// The end callback is what triggers the redirect after the fade.
		startAnima.setAnimationListener(this);
	}

	/**
	 * 页面初始化
	 */
	private void initView() {
		logo.setVisibility(View.VISIBLE);
		// These 2000 ms set how long the splash stays before redirecting.
		startAnima.setDuration(2000);
		view.startAnimation(startAnima);
	}
	
	/**
	 * 页面跳转，未登录进入登录页，否则进入主页
	 */
	private void redirectTo(){
		// Written on every redirect, before the login check.
		SharedPreferencesMgr.setInt("frist_start", 1);
		Log.i("App log","userSign set="+!SharedPreferencesMgr.getString("userSign", "").equals(""));
		// An absent userSign reads as the empty default, so the user counts as logged out.
		if(SharedPreferencesMgr.getString("userSign", "").equals("")){
			CommonUtils.startActivity(WelcomeActivity.this, new Intent(WelcomeActivity.this,LoginActivity.class));
		}
		else
		{
			CommonUtils.startActivity(WelcomeActivity.this, new Intent(WelcomeActivity.this,MainActivity.class));
		}		
		// Removes the splash from the back stack so Back does not return to it.
		finish();
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		redirectTo();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.view_button:
			redirectTo();
			break;


		}

	}
}
