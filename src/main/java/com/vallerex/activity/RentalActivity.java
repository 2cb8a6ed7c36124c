/*
 * Lets a signed-in user publish a rental listing. The form collects the address, owner, one or two
 * phones, community, bedroom/hall/bathroom counts from the door-model row, size and remarks.
 * rental() checks that each required field is filled in, builds an OPT 17 JSON request with the
 * stored userSign and posts it asynchronously. The callback turns the server's code into a Message
 * for the handler, which shows a success toast and closes the screen, or shows the server's msg. A
 * broadcast receiver is registered in initData (through onCreate) and unregistered in onDestroy,
 * so the two must stay paired.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ErrorCorrectionDialog;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.DoorModelLayout;
import com.vallerex.view.EditTextLayout;

import net.sf.json.JSONObject;

/**
 * 发布房租
 */
public class RentalActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Static, so every RentalActivity instance shares one progress dialog; rental() shows it and
	 * the request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	private ImageView back;
	private TextView title;
	private ErrorCorrectionDialog correctionDialog = new ErrorCorrectionDialog();
	/**
	 * Custom input rows whose getText() returns a String; rental() reads each one and treats
	 * length 0 as missing.
	 */
	private EditTextLayout address, ownerName, phone, community, size;
	private DoorModelLayout doorModelLayout;
	private EditText explain;
	private Button submitHousing;
	private TextView explainTop;
	private TextView addPhone;
	/**
	 * Optional second phone row; it starts in relativeLayout, which stays out of sight until the
	 * add_phone link is tapped.
	 */
	private EditTextLayout detailPhone1;
	private RelativeLayout relativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rental_housing);
		// Must run before setListener and initData, because both dereference the views that
		// findById assigns.
		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		address = (EditTextLayout) findViewById(R.id.detail_address);
		ownerName = (EditTextLayout) findViewById(R.id.detail_name_text);
		phone = (EditTextLayout) findViewById(R.id.detail_phone_text);
		community = (EditTextLayout) findViewById(R.id.detail_community_text);
		doorModelLayout = (DoorModelLayout) findViewById(R.id.detail_door_model);
		size = (EditTextLayout) findViewById(R.id.detail_size_text);
		explain = (EditText) findViewById(R.id.detail_explain_text);
		explainTop = (TextView) findViewById(R.id.explain);
		submitHousing = (Button) findViewById(R.id.add_detail_button);
		addPhone = (TextView) findViewById(R.id.add_phone);
		detailPhone1 = (EditTextLayout) findViewById(R.id.detail_phone_text1);
		relativeLayout = (RelativeLayout) findViewById(R.id.detail_phone_text1_layout);
	}

	private void setListener() {
		back.setOnClickListener(this);
		addPhone.setOnClickListener(this);
		submitHousing.setOnClickListener(this);
		explainTop.setOnClickListener(this);
	}

	private void initData() {
		title.setText("发布房源");
		address.setView(R.drawable.detail_address, R.string.detailed_address);
		phone.setView(R.drawable.detail_phone, R.string.detail_phone);
		detailPhone1.setView(R.drawable.detail_phone, R.string.detail_phone);
		ownerName.setView(R.drawable.detail_name, R.string.detail_name);
		community.setView(R.drawable.detail_community,
				R.string.detail_community);
		size.setView(R.drawable.detail_size, R.string.detail_size_text);
		size.setInputTypeNumber();
		explainTop.setVisibility(View.VISIBLE);
		
		// Registers for "action.addPhone" while the activity exists; onDestroy undoes this
		// registration.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.addPhone");
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
		}
	};
	@Override
	protected void onDestroy() {
		// Matches the single registerReceiver call in initData and runs before super.onDestroy
		// tears the activity down.
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_detail_button:
			rental();
			break;
		case R.id.add_phone:
			// Shows the second phone row and hides the link, so at most one extra phone can be
			// added.
			relativeLayout.setVisibility(View.VISIBLE);
			addPhone.setVisibility(View.GONE);
			break;
		case R.id.explain:
			Intent intent = new Intent(this, UserAgreementActivity.class);
			// UserAgreementActivity receives the extra "newsId" as the string "4".
			intent.putExtra("newsId", "4");
			CommonUtils.startActivity(this, intent);
			break;
		case R.id.top_back:
			finish();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// what carries the server's code. Code 1 means success; any other code comes with the
			// server's msg in obj.
			switch (msg.what) {
			case 1:
				Toast.makeText(RentalActivity.this, "发布成功", 3000)
						.show();
				finish();
				break;
			default:
				Toast.makeText(RentalActivity.this, msg.obj + "",
						3000).show();
				break;
			}
		}
	};

	private void rental() {
		String housingAddress = address.getText();
		String name = ownerName.getText();
		String communitys = community.getText();
		String sizes = size.getText();
		String explains = explain.getText().toString();
		String phones = phone.getText();

		String roomNumber = doorModelLayout.getRoomNumber();
		String tingNumber = doorModelLayout.getTingNumber();
		String weiNumber = doorModelLayout.getWeiNumber();
		String mobile = detailPhone1.getText();
		
		// Checks run in this fixed order and stop at the first empty field with its own toast. For
		// example, if both address and owner are empty, only the address toast appears. The second
		// phone (mobile) is optional and is never checked.
		if (housingAddress.length() <= 0) {
			Toast.makeText(this, "地址不能为空", 3000).show();
			return;
		}
		if (name.length() <= 0) {
			Toast.makeText(this, "业主不能为空", 3000).show();
			return;
		}
		if (communitys.length() <= 0) {
			Toast.makeText(this, "小区不能为空", 3000).show();
			return;
		}
		if (phones.length() <= 0) {
			Toast.makeText(this, "业主电话不能为空", 3000).show();
			return;
		}
		if (roomNumber.length() <= 0) {
			Toast.makeText(this, "卧室不能为空", 3000).show();
			return;
		}
		if (tingNumber.length() <= 0) {
			Toast.makeText(this, "厅不能为空", 3000).show();
			return;
		}
		if (weiNumber.length() <= 0) {
			Toast.makeText(this, "卫生间不能为空", 3000).show();
			return;
		}
		if (sizes.length() <= 0) {
			Toast.makeText(this, "面积不能为空", 3000).show();
			return;
		}
		if (explains.length() <= 0) {
			Toast.makeText(this, "备注不能为空", 3000).show();
			return;
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "17");
		// Uses the userSign saved in shared preferences, or an empty string if none is saved.
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("address", housingAddress);
		jsonObject.put("masterName", name);
		// A second phone is joined with ";". For example, phones "111" and mobile "222" are sent
		// as "111;222"; with no second phone, just "111".
		if (mobile.length() == 0) {
			jsonObject.put("mobiles", phones);
		}else{
			jsonObject.put("mobiles", phones+";"+mobile);
		}
		jsonObject.put("villageName", communitys);
		jsonObject.put("room", roomNumber);
		jsonObject.put("office", tingNumber);
		jsonObject.put("toilet", weiNumber);
		jsonObject.put("space", sizes);
		jsonObject.put("remark", explains);

		// The dialog stays up until the callback's dialog.destroy(), which runs whether or not a
		// message was sent.
		CommonUtils.showDialogs("加载中...", RentalActivity.this, RentalActivity.dialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Log.i("Gale log", "result=" + result);
							// If the result is empty, or parsing throws, no Message is posted, so
							// the user sees no toast; only the dialog is closed.
							if (result != "" && result != null) {
								try {
									JSONObject _json = JSONObject
											.fromObject(result);
									int code = _json.getInt("code");
									Message message = new Message();
									message.what = code;
									// msg is read only on failure, because the handler's success
									// branch shows a fixed text.
									if (code != 1) {
										message.obj = _json.get("msg");
									}
									handler.sendMessage(message);
								} catch (Exception e) {

								}
							}
							dialog.destroy();
						}
					});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
