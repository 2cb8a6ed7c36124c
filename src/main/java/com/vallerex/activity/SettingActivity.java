/*
 * Offers three actions besides back: clearing the app cache with a toast that reports its size,
 * opening AboutActivity, and signing out after a two-button confirmation dialog. Signing out
 * overwrites the stored userSign, opens LoginActivity and finishes both this screen and
 * MainActivity.
 */
package com.vallerex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.CustomDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.DataCleanManager;
import com.vallerex.utils.SharedPreferencesMgr;

///设置
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView  back;
	private TextView title;
	private RelativeLayout  cleanLayout,aboutWe;
	private Button outLogin;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.setting_layout);
    	
    	findById();
    	setListener();
    	initData();
	}

	private void initData(){
		title.setText("设置");
	}
	
	private void findById(){
		back = (ImageView)findViewById(R.id.top_back);
		title = (TextView)findViewById(R.id.title);
		cleanLayout = (RelativeLayout)findViewById(R.id.clean_layout);
		aboutWe = (RelativeLayout)findViewById(R.id.about_layout);
		outLogin = (Button)findViewById(R.id.out_login);
	}

	private void setListener(){
		cleanLayout.setOnClickListener(this);
		aboutWe.setOnClickListener(this);
		outLogin.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.clean_layout:
			// The size is read before clearAllCache runs, so the toast reports what is about to be
			// removed. If getTotalCacheSize throws, neither the toast nor the clear happens.
			try {
				//清除数据
				Toast.makeText(this, "共清理"+ DataCleanManager.getTotalCacheSize(this), Toast.LENGTH_SHORT).show();
				DataCleanManager.clearAllCache(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.about_layout:
			Intent intent = new Intent(this,AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.out_login:
			// Runs only from the dialog's confirm button, while CommonUtils.failListen handles
			// cancel.
			DialogInterface.OnClickListener okListen = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Overwrites the stored userSign with an empty string before LoginActivity is
					// opened.
					SharedPreferencesMgr.setString("userSign", "");
					Intent intent  = new Intent(SettingActivity.this,LoginActivity.class);
					SettingActivity.this.startActivity(intent);
					SettingActivity.this.finish();
					// Relies on MainActivity.instance being set. If it is null, this throws after
					// LoginActivity has already been started.
					MainActivity.instance.finish();
				}
			};
			CustomDialog.showAlertDialogWithTwo(this, "您确定要退出账号嘛？", "", "取消", "确定", CommonUtils.failListen, okListen);
			break;
		default:
			break;
		}
	}

}
