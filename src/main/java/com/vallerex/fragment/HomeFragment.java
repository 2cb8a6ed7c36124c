/*
 * Loads a home feed of banners and news into a pull-to-refresh RecyclerView. initData creates the
 * hotSpots list once, hands it to HomeAdapter and requests page 1; the request callback then fills
 * that list in place. The handler rebinds the list and ends the refresh or load-more animation,
 * chosen by the message type. A refresh clears the list and resets to page 1, while load-more
 * advances the page and appends. After each parsed response the list is also handed to
 * CrashApplication.setHotSpots.
 */
package com.vallerex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.activity.R;
import com.vallerex.adapter.HomeAdapter;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.Home;
import com.vallerex.utils.BitmapHelp;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class HomeFragment extends BaseFragment {
	private View view;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerAdapterWithHF mAdapter;
	private RecyclerView mRecyclerView;
	private HomeAdapter myAdapter;
	/**
	 * Public and static, so code outside this fragment can reach the configured BitmapUtils; each
	 * run of initData replaces it.
	 */
	public static BitmapUtils bitmapUtils;
	private ArrayList<Home> hotSpots;
	private int currPage = 1;
	/**
	 * Static, so all instances share one dialog; showDialogs opens it on the first load and the
	 * request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	/**
	 * msg.what is the type passed to postAsLoading: 1 ends a refresh and re-enables load-more, 2
	 * ends a load-more, and any other value shows msg.obj as a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Log.i("Dev log", "hotSpots.size=" + hotSpots.size());
				myAdapter.setList(hotSpots);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					ptrClassicFrameLayout.setLoadMoreEnable(true);
				}
				break;
			case 2:
				myAdapter.setList(hotSpots);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			default:
				Toast.makeText(mActivity, msg.obj + "", 3000).show();
				break;
			}
		}
	};

	/**
	 * Sets no arguments Bundle; the fragment gets everything it needs from the server request made
	 * in initData.
	 */
	public static HomeFragment newInstance() {
		HomeFragment homeFragment = new HomeFragment();
		return homeFragment;
	}

	@Override
	public String getFragmentName() {
		return getClass().getName();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findById has to come first, because initData and setListener use the two views it
		// assigns.
		findById();
		initData();
		setListener();
	}

	private void setListener() {
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// This runs after the 2000 ms delay. Clearing hotSpots also makes the
						// banner loop add a banner entry again at the head of the new list.
						currPage = 1;
						hotSpots.clear();
						postAsLoading(1);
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
						// The page advances before the request, so from page 1 the first load-more
						// fetches page 2 and appends its news after the current rows.
						currPage++;
						postAsLoading(2);
					}
				}, 1000);
			}
		});

	}

	private void initData() {
		hotSpots = new ArrayList<Home>();
		ViewUtils.inject(mActivity);
		bitmapUtils = BitmapHelp.getBitmapUtils(mActivity
				.getApplicationContext());
		// default image show before loading completed
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
		// default image show when load failed.
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves the memory
		// used by decoded images but gives up alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Decoded bitmaps are capped at the screen size scaled down by a factor of 3, which keeps
		// list thumbnails small.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(mActivity).scaleDown(3));

		myAdapter = new HomeAdapter(hotSpots, mActivity, bitmapUtils);
		mAdapter = new RecyclerAdapterWithHF<HomeAdapter>(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(mAdapter);
		// Only this first load shows the blocking dialog; refresh and load-more show just the
		// pull-to-refresh indicator.
		CommonUtils.showDialogs("加载中...", mActivity, dialog);
		postAsLoading(1);
	}

	private void findById() {
		ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.test_recycler_view);
	}

	/**
	 * 获取热点信息
	 */
	private void postAsLoading(final int type) {
		// This request carries OPT 7 and the page number as a string, and no userSign, posted as
		// the form field param.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "7");
		jsonObject.put("currPage", currPage + "");
		Log.i("Dev log", "param=" + jsonObject.toString());
		try {
			HttpUtils.doPostAsyn(
					"http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(),
					handler, new HttpUtils.CallBack() {
						@Override
						public void onRequestComplete(String result) {
							if (result != "" && result != null) {
								try {
									JSONObject json = JSONObject
											.fromObject(result);
									int code = json.getInt("code");
									if (code == 1) {

										JSONArray bannersArray = json
												.getJSONArray("banners");
										for (int i = 0; i < bannersArray.size(); i++) {
											// The size check sits inside the loop, so only the
											// first banner is added, and only to an empty list.
											// With three banners after a refresh, just banner 0
											// becomes an entry; on load-more pages the list
											// already has rows, so no banner is added.
											if (hotSpots.size() == 0) {
												JSONObject bannersObject = bannersArray
														.getJSONObject(i);
												// A banner becomes a Home built with -1, its
												// persistent flag turned into a string, and its
												// photo.
												hotSpots.add(new Home(-1,
														bannersObject
																.getBoolean("persistent")
																+ "",
														bannersObject
																.getString("photo")));
											}
										}

										JSONArray newsArray = json
												.getJSONArray("news");
										for (int i = 0; i < newsArray.size(); i++) {
											JSONObject newsObject = newsArray
													.getJSONObject(i);
											Log.i("Dev log", "newsObject="
													+ newsObject.toString());
											Home home = new Home();
											home.setEntityId(newsObject
													.getString("entityId"));
											Log.i("Dev log", "head_photo.index="
													+ newsObject.toString().indexOf(
															"head_photo"));
											home.setHead_photo(newsObject
													.getString("head_photo"));
											home.setId(newsObject.getInt("id"));
											home.setIs_show(newsObject
													.getBoolean("is_show"));
											home.setNew_content(newsObject
													.getString("new_content"));
											home.setPersistent(newsObject
													.getBoolean("persistent"));
											home.setSupervisor_id(newsObject
													.getString("supervisor_id"));
											home.setTitle(newsObject
													.getString("title"));
											home.setTime(newsObject
													.getJSONObject("time")
													.getLong("time"));
											// The type is the item's index within this page's news
											// array and restarts at 0 on every page; for example,
											// the third news item of any page gets type 2.
											home.setType(i);
											hotSpots.add(home);
										}
									}
									// Reached for any response that parses, even when code is not
									// 1. A parse error thrown earlier skips this call, so
									// CrashApplication keeps the list it held before.
									CrashApplication.setHotSpots(hotSpots);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Reached whether parsing succeeded or not, so the dialog closes and
							// the handler still ends the animation even when no row was added.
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
