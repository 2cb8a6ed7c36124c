/*
 * Shows the user's published rental records as a paged list with pull-to-refresh and load-more.
 * One ArrayList is shared by the adapter, the network callback that appends parsed records and the
 * refresh path that clears it. postLoading sends an OPT 23 request with userSign and currPage.
 * Once the request finishes, it always posts its type to the handler: 1 for the first load or a
 * refresh, 2 for load-more. The handler then hands the list to the adapter and ends the matching
 * refresh or load-more state.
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
import com.vallerex.adapter.RentalRecordAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.RentalRecord;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 发布记录
 */
public class RentalRecordActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private static ProgressDialog dialog = new ProgressDialog();
	private ImageView back;
	private TextView title;
	/**
	 * Same instance the adapter was built with. postLoading appends to it, and a refresh clears it
	 * before reloading page 1.
	 */
	private ArrayList<RentalRecord> rentalRecords;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerView mRecyclerView;
	/**
	 * 1-based page number sent as a string. A refresh resets it to 1, and load-more increments it
	 * before the request is sent.
	 */
	private int currPage = 1;
	private RentalRecordAdapter myAdapter;
	private RecyclerAdapterWithHF mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rental_record_layout);
		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
	}

	private void setListener() {
		back.setOnClickListener(this);

		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After a 2 s delay, resets to page 1 and clears the list first, so page 1
				// replaces the old rows instead of being appended to them.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						currPage = 1;
						rentalRecords.clear();
						postLoading(1);
					}
				}, 2000);
			}
		});
		ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {

			@Override
			public void loadMore() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Increments first, so the request asks for the next page. For example,
						// after pages 1 and 2, this sends currPage "3" with type 2.
						currPage++;
						postLoading(2);
					}
				}, 1000);
			}
		});
	}

	private void initData() {
		title.setText("发布记录");
		rentalRecords = new ArrayList<RentalRecord>();
		myAdapter = new RentalRecordAdapter(rentalRecords, this);
		// Wraps the record adapter in the pull-to-refresh library's header/footer adapter; the
		// RecyclerView gets the wrapper, not myAdapter.
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);

		CommonUtils.showDialogs("加载中...", RentalRecordActivity.this,
				RentalRecordActivity.dialog);
		// The first load uses type 1, the same path as a refresh, and the callback also closes the
		// progress dialog shown just above.
		postLoading(1);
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

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.what is the type that postLoading was called with.
			switch (msg.what) {
			case 1:
				myAdapter.setList(rentalRecords);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					// Load-more is switched on only after a type-1 load completes.
					ptrClassicFrameLayout.setLoadMoreEnable(true);
				}
				break;
			case 2:
				myAdapter.setList(rentalRecords);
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
		};
	};

	/**
	 * type is not sent to the server; it only tells the handler which completion to run once the
	 * response is handled.
	 */
	private void postLoading(final int type) {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "23");
		jsonObject
				.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("currPage", currPage + "");

		try {
			HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Log.i("Gale log", "发布记录 result=" + result);
							if (!"".equals(result) && result != null) {
								try {
									JSONObject _json = JSONObject
											.fromObject(result);
									// Only code 1 adds rows. On any other code, or on a parse
									// error, the list is left unchanged, but the empty message
									// below still ends the refresh.
									if (_json.getInt("code") == 1) {
										JSONArray jsonArray = _json
												.getJSONArray("publishList");
										for (int i = 0; i < jsonArray.size(); i++) {
											JSONObject jsonObject = (JSONObject) jsonArray
													.get(i);
											RentalRecord rentalRecord = new RentalRecord();
											rentalRecord.id = jsonObject
													.getInt("id");
											rentalRecord.entityId = jsonObject
													.getInt("entityId");
											rentalRecord.owner_address = jsonObject
													.getString("address");
											rentalRecord.persistent = jsonObject
													.getBoolean("persistent");
											rentalRecord.status = jsonObject
													.getInt("status");
											// The timestamp is the long "time" inside the nested
											// "time" object, converted by CommonUtils.upData.
											rentalRecord.rental_time = CommonUtils.upData(jsonObject.getJSONObject("time").getLong("time"));
											rentalRecords.add(rentalRecord);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Runs for empty, failed and successful results alike, so the dialog
							// closes and the refresh or load-more spinner always stops.
							dialog.destroy();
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
