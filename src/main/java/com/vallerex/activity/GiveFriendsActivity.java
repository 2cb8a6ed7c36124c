/*
 * Collects the phone number of a friend to receive a package as a gift, then forwards to payment
 * or to package selection. On confirm the number is validated, and the setMealType extra decides
 * the next screen. A non-empty value goes straight to PayActivity with the package details;
 * otherwise SetMealListActivity lets the user pick a package first. Either way this screen
 * finishes after starting the next one.
 */
package com.vallerex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.LoginOrRegisterLayout;

public class GiveFriendsActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView title;
	private ImageView back;
	private LoginOrRegisterLayout friendsNumber;
	private Button confirm;
	/**
	 * Reused for whichever next screen onClick builds.
	 */
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.give_friends);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		friendsNumber = (LoginOrRegisterLayout) findViewById(R.id.give_friends_text);
		confirm = (Button) findViewById(R.id.give_friends_button);
	}
	private void setListener() {
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}
	private void initData() {
		title.setText("赠送好友");
		friendsNumber.setView(R.drawable.detail_name, R.string.please_write_friends);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back:finish();
		break;
		case R.id.give_friends_button:
			if (friendsNumber.getText().length() == 0) {
				Toast.makeText(GiveFriendsActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!CommonUtils.checkPhoneNumber(friendsNumber.getText())) {
				Toast.makeText(GiveFriendsActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
			}else if(SharedPreferencesMgr.getString("mobile", "").indexOf(friendsNumber.getText()) != -1){
				Toast.makeText(GiveFriendsActivity.this, "不能给自己赠送", Toast.LENGTH_SHORT).show();
			}
			else{
				try {
					// An empty string takes the else branch to the package list; a missing extra
					// gives null here, so equals throws and the catch below takes the same path.
					if(!getIntent().getStringExtra("setMealType").equals("")){
						intent = new Intent(this,PayActivity.class);
						intent.putExtra("setMealType", getIntent().getStringExtra("setMealType"));
						intent.putExtra("mobile", friendsNumber.getText());
						// Passed along for PayActivity together with numType; packageId is -1 when
						// the caller did not supply one.
						intent.putExtra("give_friends", true);
						intent.putExtra("numType", "1");
						intent.putExtra("packageId", getIntent().getIntExtra("packageId", -1));
						CommonUtils.startActivity(GiveFriendsActivity.this, intent);
					    finish();		
					} else {
						intent=new Intent(this,SetMealListActivity.class);
						intent.putExtra("mobile",friendsNumber.getText());
						CommonUtils.startActivity(GiveFriendsActivity.this, intent);
						finish();
					}
				} catch (Exception e) {
					// No meal type passed in: let the user choose a package first
					e.printStackTrace();
					intent=new Intent(this,SetMealListActivity.class);
					intent.putExtra("mobile",friendsNumber.getText());
					CommonUtils.startActivity(GiveFriendsActivity.this, intent);
					finish();
				}
			}
			break;
		}
	}


}
