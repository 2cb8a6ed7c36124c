/*
 * Shows the announcement HTML held by CrashApplication in a WebView under a fixed title, with a
 * back button that closes the screen. initData logs the content, then sets up the WebView before
 * loading the markup: images are not loaded automatically, JavaScript and zoom are off, the layout
 * is single-column, and caching is on.
 */
package com.vallerex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.carsh.CrashApplication;

public class DetailsActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title;
	private WebView details;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		this.back = (ImageView) findViewById(R.id.top_back);
		this.title = (TextView) findViewById(R.id.title);
		this.details = (WebView) findViewById(R.id.details);
	}

	private void setListener() {
		this.back.setOnClickListener(this);
	}

	/**
	 * Every setting is applied before loadDataWithBaseURL, so the first load already uses them.
	 */
	private void initData() {
		this.title.setText("公告详情");
		Log.i("Gale log", "content=" + CrashApplication.getNoticeContents());
		// Images referenced in the announcement are not fetched automatically, so only text and
		// layout render.
		details.getSettings().setLoadsImagesAutomatically(false);
		// 设置WebView属性
		WebSettings ws = details.getSettings();
		//是否让WebView支持JavaScript; 默认false
		ws.setJavaScriptEnabled(false);
		//是否允许访问文件(file协议)、加载JS脚本 默认true
		ws.setAllowFileAccess(true);
		//设置是否支持缩放, 需要setSupportZoom 和 setBuiltInZoomControls 同时为true
		ws.setBuiltInZoomControls(false);
		//设置是否支持变焦; 默认true
		ws.setSupportZoom(false);
		//设置布局方式; 默认NORMAL
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		//设置解码格式; 默认UTF-8
		ws.setDefaultTextEncodingName("utf-8");
		//是否允许存储缓存; 默认false
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存策略
		// 加载公告的 html 内容
		details.loadDataWithBaseURL(null, CrashApplication.getNoticeContents(), "text/html", "utf-8", null);
	}

	@Override
	public void onClick(View view) {
		// Only the back button is registered, so every other id is ignored.
		switch (view.getId()) {
			case R.id.top_back:
				finish();
				break;

		}
	}
}
