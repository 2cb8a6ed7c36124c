/*
 * Resets the password for the mobile number stored in shared preferences. postResetPassword checks
 * that the new password is 6 to 16 characters long and posts an OPT 6 request carrying the mobile
 * and password. The response code goes to the handler, which shows a success toast and finishes on
 * code 1, or otherwise shows the server's msg.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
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
import com.vallerex.view.LoginOrRegisterLayout;

import net.sf.json.JSONObject;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Static, so all instances share one progress dialog; the request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	private ImageView back;
	private TextView title;
	private LoginOrRegisterLayout passwordAgain;
	private Button submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		findById();
		setListener();
		initData();
	}

	private void initData() {
		title.setText("重置密码");
		passwordAgain.setView(R.drawable.key, R.string.set_password_again);
		passwordAgain.setInputTypePassword();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		passwordAgain = (LoginOrRegisterLayout) findViewById(R.id.reset_password_text);
		submit = (Button) findViewById(R.id.reset_button);
	}

	private void setListener() {
		submit.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_button:
			postResetPassword();
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			Log.i("Gale log", "your on click this view");
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(ResetPasswordActivity.this, "密码重置成功", 3000)
						.show();
				finish();
				break;
			default:
				Toast.makeText(ResetPasswordActivity.this, msg.obj + "",
						3000).show();
				break;
			}
		}
	};

	private void postResetPassword() {
		String password = passwordAgain.getText();
		// Allowed lengths are 6 to 16 inclusive. For example, 5 characters are rejected, while 6
		// or 16 characters pass.
		if (password.length() < 6 || password.length() > 16) {
			Toast.makeText(this, "密码格式错误", 3000).show();
			return;
		}

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "6");
		// The mobile comes from shared preferences and is not entered on this screen; if none is
		// saved, an empty string is sent.
		jsonObject
				.put("mobile", SharedPreferencesMgr.getString("mobile", ""));
		jsonObject.put("pwd", password);

		CommonUtils.showDialogs("加载中...", ResetPasswordActivity.this, ResetPasswordActivity.dialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Log.i("Gale log", "result=" + result);
							// An empty result or a parse exception sends no Message, so no toast
							// appears, but the dialog is still destroyed below.
							if (result != "" && result != null) {
								try {
									JSONObject _json = JSONObject
											.fromObject(result);
									int code = _json.getInt("code");
									Message message = new Message();
									message.what = code;
									// Success needs no obj, because the handler's code-1 branch
									// shows a fixed text.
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
