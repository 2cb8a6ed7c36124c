/*
 * Shows a paged, pull-to-refresh list of the user's records, fetched with OPT 22 and a fixed type
 * of 2. onCreate binds views and wires the refresh and load-more listeners, then initData builds
 * the list and adapter and loads page 1. postLoading's callback appends parsed records to
 * fLandlordRecords and sends the load type to handler, which gives the whole list to the adapter
 * and stops the indicators. Refresh resets currPage to 1 and clears the list, while load-more
 * increments currPage and keeps earlier entries.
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
import com.vallerex.adapter.FindLandlordRecordAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.FindLandlordRecord;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class FindHousingRecordActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private RecyclerView mRecyclerView;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerAdapterWithHF mAdapter;
	private FindLandlordRecordAdapter myAdapter;
	private ImageView back;
	private TextView title; 
	/**
	 * Static and shared by all instances: shown before the first load and destroyed in every load
	 * callback.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_housing_record_layout);
		findById();
		// Listeners are set before fLandlordRecords exists, which works only because they touch it
		// later, when a refresh or load-more fires.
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
				// After 2000 ms, restarts from page 1 with an empty list so the reply replaces the
				// content.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currPage = 1;
						fLandlordRecords.clear();
						postLoading(1);
					}
				}, 2000);
			}
		});
		ptrClassicFrameLayout
				.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
					@Override
					public void loadMore() {
						// After 1000 ms, requests the next page, e.g. page 3 after page 2,
						// appending to the list.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								currPage++;
								postLoading(2);
							}
						}, 1000);
					}
				});
	}


	/**
	 * One-based page number, sent as a string in each request.
	 */
	private int currPage = 1;
	private ArrayList<FindLandlordRecord> fLandlordRecords;
	private void initData() {
		title.setText("有效房源记录");
		fLandlordRecords = new ArrayList<FindLandlordRecord>();
		myAdapter = new FindLandlordRecordAdapter(fLandlordRecords, this);
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		CommonUtils.showDialogs("加载中...", FindHousingRecordActivity.this, dialog);
		postLoading(1);
	}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every case passes the full list to setList. Only case 1 re-enables load-more, and
			// cases 2 and default also end any running refresh.
			switch (msg.what) {
			case 1:
				myAdapter.setList(fLandlordRecords);
				try {
					if (ptrClassicFrameLayout != null) {
						ptrClassicFrameLayout.setLoadMoreEnable(true);
						ptrClassicFrameLayout.refreshComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					myAdapter.setList(fLandlordRecords);
					if (ptrClassicFrameLayout != null) {
						ptrClassicFrameLayout.loadMoreComplete(true);
						ptrClassicFrameLayout.refreshComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				try {
					myAdapter.setList(fLandlordRecords);
					if (ptrClassicFrameLayout != null) {
						ptrClassicFrameLayout.loadMoreComplete(true);
						ptrClassicFrameLayout.refreshComplete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}


	private void postLoading(final int type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "22");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		// The request type is fixed at 2 for this screen.
		jsonObject.put("type", 2+"");
		jsonObject.put("currPage", currPage+"");
		
		// the session token is kept out of the log
		JSONObject logParam = JSONObject.fromObject(jsonObject.toString());
		logParam.remove("userSign");
		Log.i("Debug log", "找房源记录 param="+logParam.toString());
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(),
					handler, new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Log.i("Debug log", "找房源记录 result="+result);
							// On an empty or null reply parsing is skipped, but the dialog and the
							// message below still run.
							if (result!="" && result!=null) {
								try {
									JSONObject _json = JSONObject.fromObject(result);
									// A code other than 1 adds nothing, and the adapter is
									// refreshed with the unchanged list.
									if (_json.getInt("code")==1) {
										JSONArray jsonArray = _json.getJSONArray("selectList");
										for (int i=0; i<jsonArray.size(); i++) {
											JSONObject jsonObject = (JSONObject) jsonArray.get(i);
											FindLandlordRecord landlordRecord = new FindLandlordRecord();
											// The timestamp is the nested time object's own time
											// field.
											landlordRecord.setByTime(jsonObject.getJSONObject("time").getLong("time"));
											landlordRecord.setEntityId(jsonObject.getInt("entityId"));
											landlordRecord.setHs_address(jsonObject.getString("hs_address"));
											landlordRecord.setId(jsonObject.getInt("id"));
											landlordRecord.setPersistent(jsonObject.getBoolean("persistent"));
											fLandlordRecords.add(landlordRecord);
										}
									}
								} catch (Exception e) {
									// A failure partway through keeps the records already added.
									e.printStackTrace();
								}
							}
							// The dialog is dismissed first, then the load type is sent so the
							// handler can update the list and indicators.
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
