/*
 * Lets the user choose a payment channel, requests a charge from the server for the package
 * described by the launching intent, and hands that charge to Pingpp. Tapping an option only
 * updates payType and the two check icons. postPurchase builds the request from intent extras,
 * stores the returned charge in chargeObject and then messages the handler. Handler code 1 starts
 * the payment, code 2 finishes the activity, and any other code toasts the server's msg. Pingpp's
 * result comes back in onActivityResult, and only a success calls postLoading, which refreshes the
 * cached profile and then closes the screen.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.pingplusplus.android.Pingpp;

import net.sf.json.JSONObject;

/**
 * 支付界面
 */
public class PayActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title;
	private Button confirmPay;
	/**
	 * Starts at 0, so the "alipay" channel is sent if the user never taps an option.
	 */
	private int payType = 0;//0是支付宝，1是微信
	private ImageView treasureImage,wexinImage;//支付宝和微信的图片
	private RelativeLayout treasureLayout,weixinLayout;//支付宝和微信的选项
	/**
	 * dialog is static and shared across instances, while progressDialog belongs to this instance
	 * and is the one postPurchase shows.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	private JSONObject chargeObject;
	private ProgressDialog progressDialog = new ProgressDialog();
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// chargeObject is assigned in the request callback just before it sends what=1,
				// the server's success code.
				Pingpp.createPayment(PayActivity.this, chargeObject.toString());
				break;
			case 2:
				finish();
				break;
			default:
				// Covers server error codes and the 0 sent on a parse failure; a missing msg
				// stringifies to "null" and shows nothing.
				if(!"".equals(msg.obj+"")&&!"null".equals(msg.obj+"")){
					Toast.makeText(PayActivity.this, msg.obj+"", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		findById();
		setListener();
		initData();
	}
	private void findById(){
		treasureLayout = (RelativeLayout) findViewById(R.id.pay_treasure);
		weixinLayout = (RelativeLayout) findViewById(R.id.pay_weixin);
		confirmPay = (Button) findViewById(R.id.pay_button);
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		treasureImage = (ImageView) findViewById(R.id.pay_treasure_right_image);
		wexinImage = (ImageView) findViewById(R.id.pay_weixin_right_image);
	}
	private void setListener(){
		treasureLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		back.setOnClickListener(this);
		confirmPay.setOnClickListener(this);
	}
	private void initData(){
		title.setText("支付");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_treasure:
			initChecked(treasureLayout, 0);
			break;
		case R.id.pay_weixin:
			initChecked(treasureLayout, 1);
			break;
		case R.id.pay_button:
			// Both branches make the same call; the channel is picked inside postPurchase from
			// payType.
			if(payType ==0)
				postPurchase(getIntent().getBooleanExtra("give_friends", false));
			else
				postPurchase(getIntent().getBooleanExtra("give_friends", false));
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置选中图标
	 * @param treasureLayout
	 * @param type
	 */
	private void initChecked(RelativeLayout treasureLayout,int type){
		// Any type other than 0 checks the second option.
		if(type==0){
			treasureImage.setImageResource(R.drawable.pick_checked);
			wexinImage.setImageResource(R.drawable.pick_check);
		}else{
			treasureImage.setImageResource(R.drawable.pick_check);
			wexinImage.setImageResource(R.drawable.pick_checked);
		}
		payType = type;
	}


	/**
	 * 购买套餐
	 */
	private void postPurchase(Boolean giveFriends){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "19");
		jsonObject.put("type", getIntent().getStringExtra("setMealType"));
		jsonObject.put("numType", getIntent().getStringExtra("numType"));
		jsonObject.put("subject","套餐购买");
		jsonObject.put("channel", payType ==0?"alipay":"wx");
		// For a gift the recipient's mobile from the intent is used, otherwise the logged-in
		// user's cached number.
		jsonObject.put("mobile", giveFriends?getIntent().getStringExtra("mobile"):SharedPreferencesMgr.getString("mobile",""));
		Log.d("App log", "numType="+getIntent().getStringExtra("numType"));
		// numType "1" sends a packageId (-1 if that extra is missing), "2" sends num, and any
		// other value sends neither; the numType extra must be present because equals is called on
		// it.
		if(getIntent().getStringExtra("numType").equals("1")){
			jsonObject.put("packageId", getIntent().getIntExtra("packageId", -1)+"");
		}else if(getIntent().getStringExtra("numType").equals("2")){
			jsonObject.put("num", getIntent().getStringExtra("num"));
		}
		jsonObject.put("userSign",SharedPreferencesMgr.getString("userSign",""));
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("App log", "套餐参数 param="+logParam.toString());
		CommonUtils.showDialogs("加载中...",PayActivity.this,progressDialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest","param="+jsonObject.toString(), handler,new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("App log", "套餐参数="+result);
					// An empty reply sends no message, so the user only sees the dialog close.
					if(!"".equals(result)&&result!=null){
						try {
							JSONObject _json = JSONObject.fromObject(result);
							int code = _json.getInt("code");
							Message message = new Message();
							message.what=code;
							// For example, a reply with code 1 and a charge object stores the
							// charge and sends what=1, which starts the payment, while code 0 with
							// msg "x" sends what=0 and toasts "x".
							if(code == 1){
								chargeObject = _json.getJSONObject("charge");
							}else{
								message.obj=_json.get("msg");
							}
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(0);
						}
					}
					progressDialog.destroy();
				}
			});
		} catch (java.lang.RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for the Pingpp request code with RESULT_OK are handled; pay_result then
		// selects the toast, an "unknown" result shows none, and error_msg and extra_msg are
		// logged for every result.
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				Log.i("App log", "result="+result);
				/* 处理返回值
				 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
				 * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
				 * "unknown" - app进程异常被杀死(一般是低内存状态下,app进程被杀死)
			 	*/
				if(result.equals("success")){
					Toast.makeText(this, "付款成功", Toast.LENGTH_SHORT).show();
					// Only a successful payment refreshes the profile, and that request's callback
					// finishes the activity whatever the reply.
					postLoading();
				}else if(result.equals("fail")){
					Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
				}else if(result.equals("cancel")){
					Toast.makeText(this, "取消付款", Toast.LENGTH_SHORT).show();
				}else if(result.equals("invalid")){
					Toast.makeText(this, "无效付款", Toast.LENGTH_SHORT).show();
				}
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
				String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
				Log.i("App log", "errorMsg="+errorMsg);
				Log.i("App log", "extraMsg="+extraMsg);
			}
		}
	}

	/**
	 * 充值成功后刷新用户数据
	 */
	private void postLoading(){
		// Fetches the profile after payment using the stored userSign; no dialog is shown for this
		// request.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "28");
		jsonObject.put("userSign",SharedPreferencesMgr.getString("userSign",""));
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("App log", "充值成功="+logParam.toString());
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest","param="+jsonObject.toString(), handler,new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					if(result!=""&&result!=null){
						try {
							JSONObject _json = JSONObject.fromObject(result);
							int code = _json.getInt("code");
							// On code 1 the appUser fields overwrite the cache just as after the
							// ID-card upload; other codes leave the cache unchanged.
							if(code == 1){
								JSONObject jsonObject = _json.getJSONObject("appUser");
								SharedPreferencesMgr.setInt("hm_num",jsonObject.getInt("hm_num"));
								SharedPreferencesMgr.setString("hs_expire_time",jsonObject.getJSONObject("hs_expire_time").getLong("time")+"");
								SharedPreferencesMgr.setString("time",jsonObject.getJSONObject("time").getLong("time")+"");
								SharedPreferencesMgr.setString("id_card_url",jsonObject.getString("id_card_url"));
								SharedPreferencesMgr.setBoolean("is_vip",jsonObject.getBoolean("is_vip"));
								SharedPreferencesMgr.setString("mobile",jsonObject.getString("mobile"));
								SharedPreferencesMgr.setString("name_card_url",jsonObject.getString("name_card_url"));
								SharedPreferencesMgr.setInt("status",jsonObject.getInt("status"));
								SharedPreferencesMgr.setString("userSign", jsonObject.getString("userSign"));
								SharedPreferencesMgr.setString("hm_expire_time",jsonObject.getJSONObject("hm_expire_time").getLong("time")+"");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					dialog.destroy();
					// Sent even after an empty or failed reply, so the screen closes whether or
					// not the cache was refreshed.
					handler.sendEmptyMessage(2);
				}
			});
		} catch (java.lang.RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
