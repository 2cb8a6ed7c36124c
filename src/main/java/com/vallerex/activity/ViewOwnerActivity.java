/*
 * Shows the phone numbers of a house's owner, but only while the stored package count is above
 * zero and its stored expiry time is still ahead of the clock; otherwise it shows a recharge
 * notice and hides the owner layout. onCreate finds the views, sets the listeners and then runs
 * initData, which reads the house id, type, address and owner name from the launching intent and
 * posts request OPT 14. The network callback stores fresh account values and passes the response
 * code to the handler. On code 1 the handler builds the number list from the intent's "mobileList"
 * extra. Each row can dial its number or open a dialog that posts a correction (OPT 16), and
 * finish always hands the last selectId back to the caller.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ErrorCorrectionDialog;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.TextViewLayout;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ViewOwnerActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView title;
	private TextViewLayout viewOwnerAddress, viewOwnerName;
	private LinearLayout view_owner_layout;
	private TextView jurisdiction;
	private ListView listView;
	private TextView explainTop;
	private ViewOwnerAdapter ownerAdapter;
	/**
	 * One progress dialog serves both requests: it is shown before posting and destroyed at the
	 * end of each callback.
	 */
	private ProgressDialog progressDialog = new ProgressDialog();
	/**
	 * Stays -1 when the intent has no "houseId" extra, and is sent as the text "-1".
	 */
	private int houseId = -1;
	private int mType = -1;
	private String address = "";
	private String masterName = "";
	/**
	 * Set from the load response, preferring "selectId" over "houseId"; it stays -1 if neither key
	 * appears and is returned to the caller by finish.
	 */
	private int mSelectId = -1;
	/**
	 * Shared by every row; its content field holds the number typed before submit.
	 */
	private ErrorCorrectionDialog correctionDialog=new ErrorCorrectionDialog();

	/**
	 * The numbers behind the list, read by position in the adapter and in the call and correction
	 * listeners; initView replaces it.
	 */
	private List<String> mdatas = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_owner);
		// Must run before setListener and initData, since both use the views found here.
		findById();
		setListener();
		initData();

	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		viewOwnerAddress = (TextViewLayout) findViewById(R.id.view_owner_address);
		viewOwnerName = (TextViewLayout) findViewById(R.id.view_owner_name);
		view_owner_layout = (LinearLayout) findViewById(R.id.view_owner_layout);
		jurisdiction = (TextView) findViewById(R.id.jurisdiction);
		listView = (ListView) findViewById(R.id.phone_listView);
		explainTop = (TextView) findViewById(R.id.explain);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		explainTop.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		title.setText("查看业主");
		// 是否套餐内
		boolean isValid = Long.parseLong(SharedPreferencesMgr.getString(
				"hm_expire_time", "0")) > System.currentTimeMillis();
		// Both conditions must hold, e.g. hm_num 3 with a missing expiry (default "0", so 0 is not
		// after now) still shows the recharge notice.
		if (SharedPreferencesMgr.getInt("hm_num", 0) > 0 && isValid) {
			try {
				// Extras default to -1 when absent, so a missing id is sent to the server as -1.
				houseId = getIntent().getIntExtra("houseId", -1);
				mType = getIntent().getIntExtra("mType", -1);
				address = getIntent().getStringExtra("address");
				masterName = getIntent().getStringExtra("master_name");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 开启网络请求更新数据
			CommonUtils.showDialogs("加载中...", this, progressDialog);
			Log.i("App log", "houseId=" + houseId);
			postLoading(houseId, mType);
		} else {
			jurisdiction.setVisibility(View.VISIBLE);
			jurisdiction.setText("您的套餐已用完,请先充值");
			view_owner_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// Opens the agreement page with article id "3".
		case R.id.explain:
			Intent intent = new Intent(ViewOwnerActivity.this,
					UserAgreementActivity.class);
			intent.putExtra("newsId", "3");
			CommonUtils.startActivity(ViewOwnerActivity.this, intent);
			break;
		case R.id.top_back:
			// Goes through the overridden finish, so the result is set.
			finish();
			break;
		default:
			break;
		}
	}

	// 纠错
	private void correction(String mobile, int position) {
		// The old number comes from mdatas at the row's position and the new one from the dialog
		// text.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "16");
		jsonObject.put("userSign",
				SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("houseId", houseId + "");
		jsonObject.put("newMobile", mobile);
		jsonObject.put("oldMobile", mdatas.get(position));
		Log.i("App log", "纠错数据 houseId=" + houseId);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {

						@Override
						public void onRequestComplete(String result) {
							Log.i("App log", "纠错结果 result=" + result);
                            if(result != "" && result != null){
							try {
								JSONObject json = JSONObject.fromObject(result);

								int code = json.getInt("code");
								// Code 1 is sent as 16 because the handler treats 1 as a finished
								// load and would rebuild the list; 16 only shows the submitted
								// toast.
								if (code == 1) {
									Message message = new Message();
									message.what = 16;
									message.obj = json.get("msg");
									handler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = code;
									message.obj = json.get("msg");
									handler.sendMessage(message);
								}
							} catch (Exception e) {
								// Any parse error or missing "code" key becomes message 11, which
								// hides the owner layout behind "数据异常".
								handler.sendEmptyMessage(11);

							}
						}
                        // Runs whether or not a result came back.
                        ViewOwnerActivity.this.progressDialog.destroy();
						}
					});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求异步线程
	 */
	private void postLoading(int id, int type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "14");
		jsonObject.put("userSign",
				SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("houseId", id + "");
		jsonObject.put("type", type + "");
		Log.i("App log", "houseId=" + id + ", type=" + type);

		CommonUtils.showDialogs("加载中...", ViewOwnerActivity.this, progressDialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param="
					+ jsonObject.toString(), handler, new HttpUtils.CallBack() {

				@Override
				public void onRequestComplete(String result) {
					Log.i("App log", "result length=" + (result == null ? 0 : result.length()));
                    if(result != "" && result != null){
					try {
						JSONObject json = JSONObject.fromObject(result);
						// The key is chosen by a substring search on the raw text, so a response
						// that holds both keys uses selectId.
						if (result.indexOf("selectId") > -1) {
							mSelectId = Integer.parseInt(json
									.getString("selectId"));
						}
						else if(result.indexOf("houseId") > -1){
							mSelectId = Integer.parseInt(json
									.getString("houseId"));
						}
						
						int code = json.getInt("code");
						if (code == 1) {
							// Every key read here must exist; one missing key throws, and the
							// catch sends 11 instead of the code.
							JSONObject jsonObject = json
									.getJSONObject("appUser");

							SharedPreferencesMgr.setInt("hm_num",
									jsonObject.getInt("hm_num"));
							// Expiry values come as objects with a long "time" and are stored as
							// text, the form initData parses back with Long.parseLong.
							SharedPreferencesMgr.setString("hs_expire_time",
									jsonObject.getJSONObject("hs_expire_time")
											.getLong("time") + "");
							SharedPreferencesMgr.setString("time",
									jsonObject.getJSONObject("time").getLong(
											"time")
											+ "");
							SharedPreferencesMgr.setString("id_card_url",
									jsonObject.getString("id_card_url"));
							SharedPreferencesMgr.setBoolean("is_vip",
									jsonObject.getBoolean("is_vip"));
							SharedPreferencesMgr.setString("mobile",
									jsonObject.getString("mobile"));
							SharedPreferencesMgr.setString("name_card_url",
									jsonObject.getString("name_card_url"));
							SharedPreferencesMgr.setInt("status",
									jsonObject.getInt("status"));
							SharedPreferencesMgr.setString("userSign",
									jsonObject.getString("userSign"));
							SharedPreferencesMgr.setString("hm_expire_time",
									jsonObject.getJSONObject("hm_expire_time")
											.getLong("time") + "");
						}
						// Sent for every code, so a success also reaches the handler as 1 after
						// the stored values are updated.
						Message message = new Message();
						message.what = code;
						message.obj = json.get("msg");
						handler.sendMessage(message);

						
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(11);
					}
                    }
					ViewOwnerActivity.this.progressDialog.destroy();
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// 成功，处理业务逻辑
				initView();
				try {
					// Caught because ownerAdapter stays null when initView's parsing throws.
					ownerAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Codes -6 and -5 show the server's message in place of the owner layout.
			case -6:
				jurisdiction.setVisibility(View.VISIBLE);
				jurisdiction.setText(msg.obj + "");
				view_owner_layout.setVisibility(View.GONE);
				break;
			case -5:
				jurisdiction.setVisibility(View.VISIBLE);
				jurisdiction.setText(msg.obj + "");
				view_owner_layout.setVisibility(View.GONE);
				break;
			case 11:
				jurisdiction.setVisibility(View.VISIBLE);
				jurisdiction.setText("数据异常");
				view_owner_layout.setVisibility(View.GONE);
				break;
			case 16:
				Toast.makeText(ViewOwnerActivity.this, "已提交，等待审核中...",
						Toast.LENGTH_SHORT).show();
				break;
			// Any other code, such as a failed correction, shows the server message as a toast.
			default:
				Toast.makeText(ViewOwnerActivity.this, msg.obj + "",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * 界面加载
	 */
	private void initView() {
		viewOwnerAddress.setViewHint(R.drawable.detail_address,
				"地址：" + address);
		viewOwnerName.setViewHint(R.drawable.detail_name, "联系人:" + masterName);
		try {

			// The numbers come from the launching intent as JSON array text, not from the load
			// response.
			String mobileListStr = getIntent().getStringExtra("mobileList");
			mdatas = JSONArray
					.fromObject(mobileListStr);

			// Created after mdatas is replaced, so getCount sees the new list.
			ownerAdapter = new ViewOwnerAdapter(this);

			listView.setAdapter(ownerAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Kept in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView phone;
		TextView errExit;
	}

	class ViewOwnerAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ViewOwnerAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mdatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mdatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.phone_list_view_item,
						null);
				viewHolder.phone = (TextView) convertView
						.findViewById(R.id.phone);
				viewHolder.errExit = (TextView) convertView
						.findViewById(R.id.err_exit);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.phone.setText(mdatas.get(position));
			// Listeners are made again on each bind so a recycled row acts on its current
			// position.
			viewHolder.phone.setOnClickListener(new CallCorrectionListener(position));
			viewHolder.errExit.setOnClickListener(new MyCorrectionListener(position));
			return convertView;
		}

	}
	
	class CallCorrectionListener implements View.OnClickListener {

		private int position;

		public CallCorrectionListener(int posititon) {
			this.position = posititon;
		}

		@Override
		public void onClick(View v) {
			// 用intent启动拨打电话
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + mdatas.get(position)));
			startActivity(intent);
		}
	}

	class MyCorrectionListener implements View.OnClickListener {

		private int position;

		public MyCorrectionListener(int posititon) {
			this.position = posititon;
		}

		@Override
		public void onClick(View v) {
			// Passes on the same row position, so the submit corrects the number it was opened
			// from.
			correctionDialog.showDialog(ViewOwnerActivity.this, getResources()
					.getString(R.string.please_enter_correct_number),
					new CorrectionListener(position));			
		}
	}

	class CorrectionListener implements View.OnClickListener {

		private int posititon;

		public CorrectionListener(int posititon) {
			this.posititon = posititon;
		}

		@Override
		public void onClick(View view) {
			// Only the submit button acts; any other view id passed here does nothing.
			switch (view.getId()) {
			case R.id.error_correction_submit:
				// The typed text is sent as it stands, with no format check.
				String mobile = correctionDialog.content.getText().toString();
				correction(mobile, posititon);
				correctionDialog.destroy();				
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void finish() {
		Bundle bundle = new Bundle();
		// RESULT_OK is set even when no load succeeded, in which case the caller gets -1.
		bundle.putInt("selectId", mSelectId);
		Intent mIntent = new Intent();

		mIntent.putExtras(bundle);

		setResult(RESULT_OK, mIntent);

		super.finish();

	}
}
