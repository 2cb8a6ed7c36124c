/*
 * Shows a paged list of records fetched from the server, with pull-to-refresh and load-more.
 * onCreate binds the views, wires the two gesture handlers, then builds the adapter chain and
 * requests page 1 behind a loading dialog. postLoading sends the current page number and appends
 * each returned item to fLandlordRecords. It then posts a message whose what is its type argument,
 * and the handler pushes the list into the adapter and ends whichever gesture is running. currPage
 * and fLandlordRecords are shared by the refresh, load-more and response paths.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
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

public class FindLandlordRecordActivity extends BaseFragmentActivity implements android.view.View.OnClickListener{

	private ImageView back;
	private TextView title;
	private ArrayList<FindLandlordRecord> fLandlordRecords;
	/**
	 * Static, so one dialog object is shared by every instance of this activity; it is shown in
	 * initData and destroyed in each response callback.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	private FindLandlordRecordAdapter myAdapter;
	/**
	 * Page number sent to the server, starting at 1; reset to 1 on refresh and incremented before
	 * each load-more request.
	 */
	private int currPage = 1;
	private PtrClassicFrameLayout ptrClassicFrameLayout;

	private RecyclerView mRecyclerView;

	private RecyclerAdapterWithHF mAdapter;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.find_landlord_record_layout);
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

				handler.postDelayed(new Runnable() {
					public void run() {
						// Resetting the page and clearing the list before the request makes the
						// fresh page 1 replace the rows already shown instead of being appended to
						// them.
						currPage = 1;
						fLandlordRecords.clear();
						postLoading(1);

					};
				}, 2000);
			}
		});

		ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {

			@Override
			public void loadMore() {
                handler.postDelayed(new Runnable() {
					public void run() {
					    // Incremented before the request, so after two load-mores the server is
					    // asked for page 3, and its rows are appended to the existing list.
					    currPage++;
					    postLoading(2);
					};
				}, 1000);
			}
		});
	}
	private void initData() {
		title.setText("未知房源记录");
		fLandlordRecords = new ArrayList<FindLandlordRecord>();
		myAdapter = new FindLandlordRecordAdapter(fLandlordRecords, this);
		// The recycler view shows this wrapper, while list updates go to the inner myAdapter
		// through setList.
		mAdapter = new RecyclerAdapterWithHF<>(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		CommonUtils.showDialogs("加载中...", this, dialog);
		postLoading(1);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back: finish();
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// what is the type given to postLoading: 1 for the first load or a refresh, 2 for
			// load-more; any other value ends both gestures without touching the list.
			switch (msg.what) {
			case 1:
				if(ptrClassicFrameLayout != null){
					ptrClassicFrameLayout.setLoadMoreEnable(true);
					ptrClassicFrameLayout.refreshComplete();
				}
			   myAdapter.setList(fLandlordRecords);
			  break;
			case 2:
				myAdapter.setList(fLandlordRecords);
      			if(ptrClassicFrameLayout != null){
      				ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			default:
				if(ptrClassicFrameLayout != null){
					ptrClassicFrameLayout.refreshComplete();
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			}
		};
	};
	private void postLoading(int type){
		JSONObject jsonObject = new JSONObject();
        jsonObject.put("OPT", "22");
        jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
        jsonObject.put("type", "1");
        jsonObject.put("currPage", currPage+"");
        try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param="+ jsonObject.toString(),handler, new HttpUtils.CallBack() {

				@Override
				public void onRequestComplete(String result) {

					Log.i("Housing log","result=" + result);

					// An empty or null body skips parsing, but the dialog is still destroyed and
					// the message still sent, so the running gesture is completed.
					if (!"".equals(result) && result != null) {
						JSONObject _json = null;
						try {
							_json = JSONObject.fromObject(result);
							// Only a code of 1 adds rows; each entry of selectList becomes one
							// record, with the timestamp read from the nested time.time field. A
							// parse error stops at the failing entry and keeps the rows added
							// before it.
							if (_json.getInt("code")  == 1) {
								 JSONArray jsonArray = _json.getJSONArray("selectList");
								 for(int i=0;i< jsonArray.size();i++){
									 JSONObject jsonObject = (JSONObject) jsonArray.get(i);
									 FindLandlordRecord landlordRecord = new FindLandlordRecord();
									 landlordRecord.setByTime(jsonObject.getJSONObject("time").getLong("time"));
									 landlordRecord.setEntityId(jsonObject.getInt("entityId"));
									 landlordRecord.setHs_address(jsonObject.getString("hs_address"));
									 landlordRecord.setId(jsonObject.getInt("id"));
									 landlordRecord.setPersistent(jsonObject.getBoolean("persistent"));
									 fLandlordRecords.add(landlordRecord);
								 }

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					dialog.destroy();
					// Passing type back as what lets the handler complete the right gesture.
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
