/*
 * Runs the forgot-password flow: the user requests an SMS code for a phone number, then submits
 * the phone and the code for checking. Both requests go through HttpUtils.doPostAsyn, but only the
 * submit response is turned into a Message for the shared handler, with the server's code as what.
 * A code of 1 saves the phone under "mobile" in SharedPreferencesMgr, opens ResetPasswordActivity
 * and then finishes this screen. The loading dialog is static and is shared by every instance of
 * this activity.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.utils.Util;
import com.vallerex.view.LoginOrRegisterLayout;
import com.vallerex.view.VerificationCodeLayout;

import net.sf.json.JSONObject;

public class ForgotPasswordActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button submit;
	private ImageView back;
	private TextView title;
	private VerificationCodeLayout forgotVerificationCode;
	private LoginOrRegisterLayout forgotPhone;
	private static ProgressDialog dialog = new ProgressDialog();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		findById();
		setListener();
		initData();
	}

	private void initData() {
		title.setText("忘记密码");
		forgotPhone.setView(R.drawable.phone, R.string.login_phone_hint);
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		forgotVerificationCode = (VerificationCodeLayout) findViewById(R.id.forgot_verification_code);
		forgotPhone = (LoginOrRegisterLayout) findViewById(R.id.forgot_phone);
		submit = (Button) findViewById(R.id.forgot_button);
	}

	private void setListener() {
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
		forgotVerificationCode.getVerificationCode
				.setOnClickListener(new GetVerificationCodeListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.forgot_button:
			postForgotPassword();
			break;
		}

	}

	/**
	 * The checks run in order and stop at the first failure: empty phone, bad phone format, then
	 * empty code. The dialog is shown and the request sent only when all three pass.
	 */
	private void postForgotPassword() {
		String phone = forgotPhone.getText();
		String verificationCode = forgotVerificationCode.getText();

		if (phone.length() == 0) {
			Toast.makeText(ForgotPasswordActivity.this, "手机号不能为空", 3000)
					.show();
		} else if (!Util.checkPhoneNumber(phone)) {
			Toast.makeText(ForgotPasswordActivity.this, "手机号不正确", 3000).show();
		}
		else if (verificationCode.length() <= 0) {
			Toast.makeText(ForgotPasswordActivity.this, "验证码不能为空", 3000)
					.show();
		} else {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OPT", "5");
			jsonObject.put("mobile", phone);
			jsonObject.put("mobileCode",verificationCode);
			CommonUtils.showDialogs("加载中...", this, dialog);
			try {
				HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest",
						"param=" + jsonObject.toString(), handler,
						new HttpUtils.CallBack() {

							@Override
							public void onRequestComplete(String result) {
								Log.i("Housing log", "result=" + result);
								// If the body is empty or null, or fails to parse, no message is
								// sent and the screen stays as it is, but the dialog is still
								// destroyed below.
								if (result != "" && result != null) {
									JSONObject _json = null;
									try {
										_json = JSONObject.fromObject(result);
										// The server's code becomes message.what; for any code
										// other than 1, the server's msg value travels in obj so
										// the handler can show it.
										int code = _json.getInt("code");
										Message message = new Message();
										message.what = code;
										if(code!=1){
											message.obj = _json
													.get("msg");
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

	/**
	 * Sends the SMS code request. Unlike submit, it checks only the phone format, and it starts
	 * the countdown on the button before the request is sent, whatever the server answers.
	 */
	class GetVerificationCodeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			String phone = forgotPhone.getText();
			if (!Util.checkPhoneNumber(phone)) {
				Toast.makeText(ForgotPasswordActivity.this, "手机号不正确", 3000)
						.show();
			} else {
				forgotVerificationCode.getVerificationCode.setStart();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("OPT", "3");
				jsonObject.put("mobile", phone);

				try {
					HttpUtils.doPostAsyn(
							"http://203.0.113.10:8080/appRequest", "param="
									+ jsonObject.toString(), handler,
							new HttpUtils.CallBack() {

								@Override
								public void onRequestComplete(String result) {
									Log.i("Housing log", "验证码=" + result);
									if (result != "" && result != null) {
										JSONObject _json = null;
										try {
											_json = JSONObject
													.fromObject(result);
											// The result is only logged; the user is not told
											// whether the code was sent.
											if (_json.getInt("code") == 1) {
												Log.i("Housing log", "发送成功");
											}
										} catch (Exception e) {
										}
									}
								}
							});
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@SuppressLint({ "HandlerLeak", "NewApi" })
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The number is read from the input field at the moment the message is handled and
				// stored for the reset screen to use.
				SharedPreferencesMgr.setString("mobile",forgotPhone.getText());
				CommonUtils.startActivity(ForgotPasswordActivity.this, new Intent(
						ForgotPasswordActivity.this, ResetPasswordActivity.class));
				finish();
				break;
			// Code 2 is ignored, so its msg is never shown.
			case 2:
				break;
			default:
				// Every other code shows the msg that the submit callback put in obj.
				Toast.makeText(ForgotPasswordActivity.this, msg.obj + "", 3000).show();
				break;
			}
		};
	};
}
