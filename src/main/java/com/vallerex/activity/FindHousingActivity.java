/*
 * Shows a paged, pull-to-refresh list of housing entries fetched from the server, with keyword
 * search and two sort types. onCreate binds views, builds the adapter over the shared housings
 * list, and starts a user-info request and the first page request before wiring listeners. Each
 * list load goes through postLoading. Its callback appends parsed entries to housings and sends
 * the load type to handler, which hands the list to the adapter and ends the refresh or load-more
 * animation. A search, a sort change or a pull-to-refresh resets currPage to 1 and clears housings
 * first, while load-more increments currPage and keeps earlier entries.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.adapter.FindHousingAdapter;
import com.vallerex.constants.Constants;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.Housing;
import com.vallerex.utils.BitmapHelp;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class FindHousingActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Filled by ViewUtils.inject in initData, not by findById, so it stays null until that
	 * injection has run.
	 */
	@ViewInject(R.id.test_recycler_view)
	private RecyclerView mRecyclerView;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerAdapterWithHF mAdapter;
	private ImageView back, timeArrow, levelArrow;
	private EditText searchEditText;
	private FindHousingAdapter myAdapter;
	private RelativeLayout starLevel, starTime; 
	private TextView explain;
	/**
	 * Static, so each initData replaces and reconfigures the one instance shared by every instance
	 * of this activity.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * Static and shared by all instances: shown before each list load and destroyed in the load
	 * callback.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before findById, since every lookup searches this layout.
		setContentView(R.layout.find_housing);
		findById();
		initData();
		setListener();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.search_top_back);
		searchEditText = (EditText) findViewById(R.id.search_editText);
		ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.test_recycler_view_frame);
		starLevel = (RelativeLayout) findViewById(R.id.star_level);
		starTime = (RelativeLayout) findViewById(R.id.star_time); 
		timeArrow = (ImageView) findViewById(R.id.time_arrow);
		levelArrow = (ImageView) findViewById(R.id.level_arrow);
		explain = (TextView) findViewById(R.id.explain);   
	}

	private void setListener() {
		back.setOnClickListener(this);
		explain.setOnClickListener(this);
		starLevel.setOnClickListener(this);
		starTime.setOnClickListener(this);
		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the search action is consumed; any other action returns false so
						// the default editor handling still runs.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							// Routes the search through handler case 14, which shows the dialog,
							// resets to page 1 and clears the list before loading with the typed
							// keyword.
							handler.sendEmptyMessage(14);
							handled = true;
						}
						return handled;
					}
				});
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// After a 2000 ms delay, restarts from page 1 with an empty list, so the type-1
				// reply replaces the shown content.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currPage = 1;
						housings.clear();
						postLoading(1);
					}
				}, 2000);
			}
		});
		ptrClassicFrameLayout
				.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
					@Override
					public void loadMore() {
						// After 1000 ms, asks for the next page, e.g. page 2 after page 1, and
						// keeps earlier entries so the reply is appended.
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
	 * One-based page number, sent as a string in each list request.
	 */
	private int currPage = 1;
	private ArrayList<Housing> housings;
	private void initData() {
		housings = new ArrayList<Housing>();
		// Must run before mRecyclerView is used below, because it is the only place that field is
		// assigned.
		ViewUtils.inject(this);
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.banner_12x);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner_12x);
		// 设置默认加载的Bitmap格式
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Caps decoded image size at the screen size passed through scaleDown(3).
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(this).scaleDown(3));
		myAdapter = new FindHousingAdapter(housings, this, bitmapUtils);
		// The wrapping adapter is what the pull-to-refresh layout drives for its load-more footer.
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		
		// Runs alongside the list request, and postLoading reads userSign now, so a new userSign
		// stored by this reply only affects later requests.
		postUserInfo();
		CommonUtils.showDialogs("加载中...", this, dialog);
		postLoading(1);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 1 ends a refresh, 2 ends a load-more, 14 starts a new search, and any
			// unlisted code just stops every indicator.
			switch (msg.what) {
			case 1:
				// Passes the whole accumulated list, which already holds all loaded pages, not
				// just the newest page.
				myAdapter.addSrc(housings);
				if (ptrClassicFrameLayout != null) {
					// Load-more is re-enabled after every refresh so paging can resume from the
					// new first page.
					ptrClassicFrameLayout.setLoadMoreEnable(true);
					ptrClassicFrameLayout.refreshComplete();
				}
				break;
			case 2:
				myAdapter.addSrc(housings);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			case 3:
				myAdapter.setShowButtom(false);
				break;
			case 14:
				CommonUtils.showDialogs("加载中...", FindHousingActivity.this, dialog);
				currPage = 1;
				housings.clear();
				postLoading(1);
				break;
			default:
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					ptrClassicFrameLayout.setLoadMoreEnable(true);
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			}
		}
	};
	
	/**
	 * type is echoed back as the handler message code, so 1 is handled as a refresh and 2 as a
	 * load-more.
	 */
	private void postLoading(final int type){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "12");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("keyWord", searchEditText.getText().toString());
		// mType is 1 after tapping star_level and 2 after tapping star_time, and it starts at 1.
		jsonObject.put("type", mType+"");
		jsonObject.put("currPage", currPage+"");
		
		// the session token is kept out of the log
		JSONObject logParam = JSONObject.fromObject(jsonObject.toString());
		logParam.remove("userSign");
		Log.i("Debug log", "param="+logParam.toString());
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(),
					handler, new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							Log.i("Debug log", "result="+result);
							// On an empty or null reply parsing is skipped, but the dialog is
							// still dismissed and the message is still sent.
							if (result!="" && result!=null) {
								try {
									JSONObject _json = JSONObject.fromObject(result);
									// Any code other than 1 adds nothing, and the handler still
									// refreshes the adapter with the unchanged list.
									if (_json.getInt("code")==1) {
										JSONArray jsonArray = _json.getJSONArray("houses");
										for (int i=0; i<jsonArray.size(); i++) {
											JSONObject jsonObject = (JSONObject) jsonArray.get(i);
											Housing housing = new Housing();
											housing.address = jsonObject.getString("address");
											housing.persistent = jsonObject.getBoolean("persistent");
											housing.entityId = jsonObject.getInt("entityId");
											// An empty default_photo falls back to
											// Constants.DEFAULT_PHOTO_URL.
											housing.default_photo = jsonObject.getString("default_photo").equals("")?Constants.DEFAULT_PHOTO_URL:jsonObject.getString("default_photo");
											housing.grade = jsonObject.getInt("grade");
											housing.id = jsonObject.getInt("id");
											// The timestamp is read from the nested time object's
											// own time field.
											housing.time = jsonObject.getJSONObject("time").getLong("time");
											housings.add(housing);
										}
									}
								} catch (Exception e) {
									// A failure partway through the array keeps the entries added
									// before it.
									e.printStackTrace();
								}
							}
							// Runs for success, empty reply and parse failure alike, so the dialog
							// always closes once the callback fires.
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
	
	/**
	 * Sort type sent as the request type field.
	 */
	private int mType = 1;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.star_level:
			// Switching sort swaps the two arrow images to mark the active one, then reloads from
			// page 1.
			mType = 1;
			timeArrow.setImageResource(R.drawable.arrow_down_1);
			levelArrow.setImageResource(R.drawable.arrow_down_2);
			CommonUtils.showDialogs("加载中...", FindHousingActivity.this, dialog);
			currPage = 1;
			housings.clear();
			postLoading(1);
			break;
		case R.id.star_time:
			// Same as the level case, with type 2 and the arrow images swapped the other way.
			mType = 2;
			timeArrow.setImageResource(R.drawable.arrow_down_2);
			levelArrow.setImageResource(R.drawable.arrow_down_1);
			CommonUtils.showDialogs("加载中...", FindHousingActivity.this, dialog);
			currPage = 1;
			housings.clear();
			postLoading(1);
			break;
		case R.id.search_top_back:
			finish();
			break; 
		case R.id.explain:
			Intent intent = new Intent(this, UserAgreementActivity.class);
        	// newsId is passed as the string "2".
        	intent.putExtra("newsId", 2+"");
        	CommonUtils.startActivity(FindHousingActivity.this, intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the user profile (OPT 28) and, when the code is 1, writes its fields into shared
	 * preferences, leaving the list untouched.
	 */
	private void postUserInfo() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "28");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(),
					handler, new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							if (result!="" && result!=null) {
								try {
									JSONObject _json = JSONObject.fromObject(result);
									if (_json.getInt("code")==1) {
										JSONObject jsonObject = _json.getJSONObject("appUser");
										SharedPreferencesMgr.setInt("hm_num", jsonObject.getInt("hm_num"));
										// Expiry and time values are stored as strings of the
										// nested time field.
										SharedPreferencesMgr.setString("hs_expire_time", jsonObject.getJSONObject("hs_expire_time").getLong("time")+"");
										SharedPreferencesMgr.setString("time", jsonObject.getJSONObject("time").getLong("time")+"");
										
										SharedPreferencesMgr.setString("id_card_url", jsonObject.getString("id_card_url"));
										SharedPreferencesMgr.setBoolean("is_vip", jsonObject.getBoolean("is_vip"));
										SharedPreferencesMgr.setString("mobile", jsonObject.getString("mobile"));
										SharedPreferencesMgr.setString("name_card_url", jsonObject.getString("name_card_url"));
										SharedPreferencesMgr.setInt("status", jsonObject.getInt("status"));
										// Overwrites the stored userSign with the server's value,
										// which later requests then send.
										SharedPreferencesMgr.setString("userSign", jsonObject.getString("userSign"));
										SharedPreferencesMgr.setString("hm_expire_time", jsonObject.getJSONObject("hm_expire_time").getLong("time")+"");
									}
								} catch (Exception e) {
									e.printStackTrace();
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
