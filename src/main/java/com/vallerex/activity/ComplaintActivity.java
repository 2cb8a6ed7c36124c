/*
 * Shows a feedback form and submits its text to the server as a JSON request with OPT "25", the
 * stored userSign and the entered content. onCreate binds the views, wires the clicks and sets the
 * title, in that order. A tap on the submit button runs postComplaint, which checks the text,
 * shows the shared progress dialog and posts the request asynchronously. The HTTP callback reads
 * the reply's code and hands a message to the handler, which shows a toast and closes the screen
 * only when the code is 1.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import net.sf.json.JSONObject;

@SuppressLint("NewApi")
public class ComplaintActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title;
	private EditText editText;
	private Button complaintButton;
	/**
	 * Static, so every instance of this screen shares one dialog; postComplaint shows it and the
	 * request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findById, because findViewById looks views up in the
		// inflated layout and would return null before it.
		setContentView(R.layout.complaint_layout);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		this.back = (ImageView) findViewById(R.id.top_back);
		this.title = (TextView) findViewById(R.id.title);
		this.editText = (EditText) findViewById(R.id.complaint_edit_text);
		this.complaintButton = (Button) findViewById(R.id.complaint_button);
	}

	private void setListener() {
		this.back.setOnClickListener(this);
		this.complaintButton.setOnClickListener(this);
	}

	private void initData() {
		this.title.setText("意见反馈");
	}

	@Override
	public void onClick(View view) {
		// Only the back button and the submit button register this listener; any other id falls
		// through and does nothing.
		switch (view.getId()) {
			case R.id.top_back:
				finish();
				break;
			case R.id.complaint_button:
				postComplaint();
				break;

		}
	}

	/**
	 * Messages come from the request callback, with what set to the server's code and obj set to
	 * the toast text. Code 1 toasts and finishes; any other code toasts the server's msg and keeps
	 * the form open.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// 重写消息处理函数

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Toast.makeText(ComplaintActivity.this, "" + msg.obj, 3000).show();
					finish();
					break;
				default:
					Toast.makeText(ComplaintActivity.this, "" + msg.obj, 3000).show();
					break;
			}
		}
	};

	private void postComplaint() {
		String complaint_content = editText.getText().toString();
		// Empty text is rejected before any request is built; text made only of spaces has a
		// length above zero and is sent.
		if (complaint_content.length() <= 0) {
			Toast.makeText(this, "投诉内容不能为空", 3000).show();
		} else {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OPT", "25");
			jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
			jsonObject.put("content", complaint_content);

			// Shown before the request starts and destroyed at the end of onRequestComplete.
			CommonUtils.showDialogs("加载中...", ComplaintActivity.this , dialog);
			// 日志中不输出用户凭证
			JSONObject logParam = JSONObject.fromObject(jsonObject);
			logParam.remove("userSign");
			Log.i("Gale log", "param=" + logParam.toString());
			try {
				// The body is form-encoded as a single param field holding the full JSON, userSign
				// included.
				HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(), handler, new HttpUtils.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						Log.i("Gale log", "result=" + result);
						// An empty or null reply sends no message, so no toast appears, but the
						// dialog below is still destroyed.
						if (result != "" && result != null) {
							try {
								net.sf.json.JSONObject _json = net.sf.json.JSONObject.fromObject(result);
								// If code is missing or not numeric, getInt throws; the catch
								// below only prints it, and the user sees no toast.
								int code = _json.getInt("code");
								Message message = new Message();
								message.what = code;
								if (code == 1) {
									message.obj = "提交成功,谢谢您的建议";
									handler.sendMessage(message);
								} else {
									// The server's msg field becomes the toast text, shown by the
									// handler's default case.
									message.obj = _json.get("msg");
									handler.sendMessage(message);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs after both a parsed and a failed reply, so the dialog closes
						// whenever the callback runs.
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

}
