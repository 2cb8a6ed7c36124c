/*
 * Fetches one text document, chosen by the newsId extra, from the server and shows it as HTML in a
 * WebView. initData sets the title from newsId and calls postLoading, which posts OPT 27. The
 * callback stores new_content in content and then posts the server code to handler. Handler code 1
 * configures the WebView and loads content, and any other code shows the server message as a toast
 * when there is one.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;

import net.sf.json.JSONObject;

///用户协议
public class UserAgreementActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView  back;
	private TextView title;
	private WebView webView;

	private String newsId="";
	private String content;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.user_agreement_layout);
    	
    	findById();
    	setListener();
    	initData();
	}

	private void findById(){
		back = (ImageView)findViewById(R.id.top_back);
		title = (TextView)findViewById(R.id.title);
		webView = (WebView)findViewById(R.id.user_agreement_webView);
	}

	private void setListener(){
		back.setOnClickListener(this);
	}

	private void initData(){
		// A missing newsId extra leaves newsId null, and the first equals throws. An unlisted id
		// keeps the layout's title but still loads the document.
		newsId  = getIntent().getStringExtra("newsId");// 1:未知房源使用说明 2:有效房源使用说明 3:纠错奖励使用说明 4:发布房源使用说明 5:用户协议
		if(newsId.equals("5")){
			title.setText("用户协议");
		}else if(newsId.equals("1")){
			title.setText("未知房源使用说明");
		}else if(newsId.equals("2")){
			title.setText("有效房源使用说明");
		}else if(newsId.equals("3")){
			title.setText("纠错奖励使用说明");
		}else if(newsId.equals("4")){
			title.setText("发布房源使用说明");
		}
		postLoading();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private ProgressDialog progressDialog = new ProgressDialog();	
	
	/**
	 * The request body is param= followed by {"OPT":"27","newsId":<newsId>}.
	 */
	private void postLoading() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "27");
		jsonObject.put("newsId", newsId);
		Log.i("Gale log", "param="+jsonObject.toString());
		CommonUtils.showDialogs("加载中...", this, progressDialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(),handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("Gale log", "result=" + result);
					// An empty or null reply posts no message, and only the progress dialog is
					// removed.
					if (result != "" && result != null) {
						try {
							JSONObject _json = JSONObject.fromObject(result);
							int code=_json.getInt("code");
							if(code==1){
								JSONObject object = _json.getJSONObject("news");
								// Written before sendMessage, so the handler can read it when code
								// 1 arrives.
								content = object.getString("new_content");
							}
							Message message = new Message();
							message.what = code;
							message.obj = _json.get("msg");
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							// 11 has no case of its own, so it reaches default with a null obj,
							// and the toast is skipped there.
							handler.sendEmptyMessage(11);
						}
					}
					progressDialog.destroy();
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
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Images are not loaded automatically and JavaScript is off, so scripts in content
				// do not run.
				webView.getSettings().setLoadsImagesAutomatically(false);
				WebSettings ws = webView.getSettings();
				ws.setJavaScriptEnabled(false);
				ws.setAllowFileAccess(true);
				ws.setBuiltInZoomControls(false);
				ws.setSupportZoom(false);
				// SINGLE_COLUMN fits the content to the view width, and zoom is turned off.
				ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
				ws.setDefaultTextEncodingName("utf-8");
				ws.setAppCacheEnabled(true);
				ws.setCacheMode(WebSettings.LOAD_DEFAULT);
				// With a null base URL, relative links and resources in content resolve against
				// about:blank.
				webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
				break;
			default:
				// msg.obj+"" turns a null obj into the text "null", so both a missing and an empty
				// msg skip the toast.
				if(!(msg.obj+"").equals("")&&!(msg.obj+"").equals("null")){
					Toast.makeText(UserAgreementActivity.this, msg.obj+"", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	};

}
