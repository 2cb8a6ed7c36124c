/*
 * Shows a paged list of reward records in a pull-to-refresh frame, binding and loading it lazily.
 * onViewCreated and setUserVisibleHint share the isLoaded flag so that view lookup, adapter setup,
 * the first request and the listeners run once for each created view, and only when the page is
 * visible. postAsLoading sends OPT "21" with type "2", appends the rows from rewardList to the
 * shared releaseBonus list, and sends the handler a message whose what equals the load type, 1 for
 * first load or refresh and 2 for load more.
 */
package com.vallerex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.vallerex.adapter.ReleaseBonusAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.ReleaseBonus;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReleaseBonusFragment extends BaseFragment {
	private RecyclerView mRecyclerView;
	private RecyclerAdapterWithHF mAdapter;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private View view;
	private int currPage = 1;
	private ArrayList<ReleaseBonus> releaseBonus;
	private ReleaseBonusAdapter myAdapter;
	private static ProgressDialog dialog = new ProgressDialog();
	/**
	 * True once the current view has been bound and its first request sent; onViewCreated clears
	 * it for each new view.
	 */
	private boolean isLoaded = false;

	@Override
	public String getFragmentName() {
		return this.getClass().getName();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.release_bonus_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A new view is loaded afresh: now if the page is visible, else when it becomes so
		isLoaded = false;
		currPage = 1;
		// The visible hint can arrive before the view exists, when getView() is null and nothing
		// loads; repeating it here loads once the view is in place, for example when a pager marks
		// the page visible before creating it.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
	}

	private void setListener() {
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Refresh after 2000 ms: restart at page 1 with an empty list and request
						// with type 1.
						currPage = 1;
						releaseBonus.clear();
						postAsLoading(1);
					}
				}, 2000);
			}
		});
		ptrClassicFrameLayout
				.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {

					@Override
					public void loadMore() {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// Load more after 1000 ms: page 1 becomes page 2, requested with
								// type 2 and appended to the list.
								currPage++;
								postAsLoading(2);
							}
						}, 1000);
					}
				});
	}

	private void initData() {
		// Needs findById to have run, since it uses mRecyclerView; the adapter shares the
		// releaseBonus list that the callback fills.
		releaseBonus = new ArrayList<ReleaseBonus>();
		myAdapter = new ReleaseBonusAdapter(releaseBonus, mActivity);
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(mAdapter);
		CommonUtils.showDialogs("加载中...", mActivity, dialog);
		postAsLoading(1);
	}
	
	// Load the list lazily, once for each view, when the page is visible and its view exists
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// All three must hold: visible, not yet loaded for this view, and a view to search;
		// isLoaded is set first so a repeated true hint does not load twice.
		if(isVisibleToUser && !isLoaded && getView() != null) {
			isLoaded = true;
			findById();
			initData();
			setListener();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void findById() {
		ptrClassicFrameLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.test_recycler_view);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 1 ends a refresh and enables load more, case 2 ends a load more, and any other
			// what shows msg.obj as a toast.
			switch (msg.what) {
			case 1: {
				myAdapter.setList(releaseBonus);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					ptrClassicFrameLayout.setLoadMoreEnable(true);
				}
				break;
			}
			case 2: {
				myAdapter.setList(releaseBonus);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			}
			default: {
				Toast.makeText(mActivity, msg.obj + "", 3000).show();
				break;
			}
			}

		}
	};

	/**
	 * The type argument is not sent with the request; it only selects which handler case runs when
	 * the reply arrives.
	 */
	private void postAsLoading(final int type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "21");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("type", "2");
		jsonObject.put("currPage", currPage + "");
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Rowan log", "param=" + logParam.toString());
		try {
			HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {

						@Override
						public void onRequestComplete(String result) {
							Log.i("Rowan log", "发布奖励=" + result);
							// A reply that throws while parsing or lacks a key is only logged;
							// rows added before that point remain.
							if (result != "" && result != null) {
								try {
									JSONObject _json = JSONObject
											.fromObject(result);
									int code = _json.getInt("code");
									if (code == 1) {
										JSONArray jsonArray = _json
												.getJSONArray("rewardList");
										// Each reward becomes one ReleaseBonus, its date read from
										// the nested "time" object; unlike the recharge list,
										// nothing is written to preferences.
										for (int i = 0; i < jsonArray.size(); i++) {
											JSONObject jsonObject = (JSONObject) jsonArray
													.get(i);
											ReleaseBonus bonus = new ReleaseBonus();
											bonus.entityId = jsonObject
													.getInt("entityId");
											bonus.id = jsonObject.getInt("id");
											bonus.num = jsonObject
													.getInt("num");
											bonus.num_type = jsonObject
													.getInt("num_type");
											bonus.time = jsonObject.getJSONObject(
													"time").getLong("time");
											bonus.persistent = jsonObject
													.getBoolean("persistent");
											releaseBonus.add(bonus);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Reached after success, a non-1 code or a caught parse error, so the
							// dialog closes and the frame stops loading in each case.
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
