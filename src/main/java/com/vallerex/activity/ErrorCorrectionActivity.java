/*
 * Lists correction records fetched page by page with OPT "24" into a RecyclerView inside a
 * pull-to-refresh layout. initData builds the list and adapter chain, shows the progress dialog
 * and loads page 1. A pull-down resets currPage to 1, clears the list and reloads it, while
 * load-more raises currPage and fetches the next page. Each request callback appends the parsed
 * records to the shared list, then sends the handler the type given to postLoading: 1 for a
 * refresh, 2 for load-more. The handler passes the list to the adapter and ends the matching
 * loading state.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.adapter.ErrorCorrectionAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.ErrorCorrection;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ErrorCorrectionActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView back;
	private TextView title;
	private RecyclerView mRecyclerView;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerAdapterWithHF mAdapter;
	private ErrorCorrectionAdapter myAdapter;
	/**
	 * The same list object is given to the adapter and to setList. The callback appends to it, and
	 * a refresh clears it.
	 */
	private ArrayList<ErrorCorrection> errorCorrections;
	/**
	 * Page numbers start at 1 and are sent as a string; postLoading reads this field when it
	 * builds the request.
	 */
	private int currPage = 1;
	/**
	 * Static and shared; initData shows it, and each request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error_correction_layout);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		this.back = (ImageView) findViewById(R.id.top_back);
		this.title = (TextView) findViewById(R.id.title);
		this.ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.test_recycler_view_frame);
		this.mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
	}

	private void setListener() {
		this.back.setOnClickListener(this);
		//设置下拉刷新回调
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// The reset runs inside the delayed Runnable, so the old rows stay on screen for
				// the 2000 ms delay before the clear.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Must be reset before postLoading, which copies currPage into the
						// request.
						currPage = 1;
						errorCorrections.clear();
						postLoading(1);
					}
				}, 2000);
			}
		});
		//设置加载更多回调
		ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
			@Override
			public void loadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Raised before the request, so the first load-more after the initial load
						// asks for page 2.
						currPage++;
						postLoading(2);
					}
				}, 1000);
			}
		});
	}

	private void initData() {
		this.title.setText("纠错记录");
		errorCorrections = new ArrayList<ErrorCorrection>();
		myAdapter = new ErrorCorrectionAdapter(errorCorrections, this);
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		CommonUtils.showDialogs("加载中...", ErrorCorrectionActivity.this , dialog);
		postLoading(1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.top_back:
				finish();
				break;

		}
	}

	/**
	 * The message's what equals the type given to postLoading. Case 1 ends the pull-down and
	 * re-enables load-more, case 2 ends load-more, case 3 hides the adapter's bottom view through
	 * setShowButtom(false), and other values are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
				case 1:
					myAdapter.setList(errorCorrections);
					if (ptrClassicFrameLayout != null) {
						ptrClassicFrameLayout.refreshComplete();

						ptrClassicFrameLayout.setLoadMoreEnable(true);
					}
					break;
				case 2:
					myAdapter.setList(errorCorrections);
					if (ptrClassicFrameLayout != null) {
						ptrClassicFrameLayout.loadMoreComplete(true);
					}
					break;
				case 3:
					myAdapter.setShowButtom(false);

					break;
				default:
					break;
			}
		}
	};

	/**
	 * The type argument is not sent to the server; it only picks which handler case runs when the
	 * reply arrives.
	 */
	private void postLoading(final int type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "24");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("currPage", currPage + "");
		// The server-side type field is fixed at "1" for both refresh and load-more.
		jsonObject.put("type", "1");
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Gale log", "纠错记录 param=" + logParam.toString());

		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(), handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("Gale log", "纠错记录 result=" + result);
					// An empty or null reply skips parsing but still reaches the dismiss and the
					// handler message, so the loading indicator stops.
					if (result != "" && result != null) {
						try {
							net.sf.json.JSONObject _json = net.sf.json.JSONObject.fromObject(result);
							int code = _json.getInt("code");
							// Only code 1 adds records; any other code adds nothing and shows no
							// message.
							if (code == 1) {
								// Each element must carry every field read below, or the getter
								// throws. The exception stops the loop, and the records already
								// added are kept: with three items where the second lacks address,
								// only the first is added.
								JSONArray jsonArray = _json.getJSONArray("modifyErrorList");
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject jsonObject = (JSONObject) jsonArray.get(i);
									ErrorCorrection errorCorrection = new ErrorCorrection();
									errorCorrection.id = jsonObject.getInt("id");
									errorCorrection.entityId = jsonObject.getInt("entityId");
									errorCorrection.address = jsonObject.getString("address");
									errorCorrection.persistent = jsonObject.getBoolean("persistent");
									errorCorrection.new_mobile = jsonObject.getString("new_mobile");
									errorCorrection.old_mobile = jsonObject.getString("old_mobile");
									errorCorrection.status = jsonObject.getInt("status");
									// time is a nested object; its own time field is read as a
									// long and passed through CommonUtils.upData before it is
									// stored.
									long time = jsonObject.getJSONObject("time").getLong("time");
									errorCorrection.time = CommonUtils.upData(time);
									errorCorrections.add(errorCorrection);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs on every callback, including refresh and load-more requests that did
					// not show the dialog themselves.
					dialog.destroy();
					// Sent after the list has been updated, so the handler hands the adapter the
					// new rows.
					handler.sendEmptyMessage(type);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
