/*
 * Shows a paged list of recharge records in a pull-to-refresh frame, under a header with a
 * remaining count and an expiry date read from SharedPreferencesMgr. onViewCreated binds the
 * views, builds the adapter chain, fires the first request and then installs the refresh and
 * load-more handlers. postAsLoading posts one page; its callback appends the parsed rows to the
 * shared recharges list, writes the returned user fields back to SharedPreferencesMgr, and sends
 * the handler a message whose what equals the load type. The handler then pushes the list to the
 * adapter and ends the frame's refresh or load-more state.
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
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.activity.R;
import com.vallerex.adapter.RechargeLandlordAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.Recharge;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.TextViewLayout;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RechargeLandlordFragment extends BaseFragment {
	private RecyclerView mRecyclerView;
	private RecyclerAdapterWithHF mAdapter;
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private View view;
	private TextViewLayout findLandlordNumber;
	private TextViewLayout findLandlordOnlyTime;
	private TextView rechargeTime;
	private TextView rechargeAccount;
	private TextView rechargeMoney;
	/**
	 * One-based page number sent as currPage; set back to 1 by a refresh and raised by one on each
	 * load more.
	 */
	private int currPage = 1;
	/**
	 * The single list the adapter is built on and the callback appends to; pages accumulate here
	 * and are cleared only when a refresh starts.
	 */
	private ArrayList<Recharge> recharges;
	private RechargeLandlordAdapter myAdapter;
	/**
	 * Static, so one dialog serves every instance of this class; initData shows it and each
	 * request callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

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
		// Stored in a field because findById looks children up on this view, not on the parameter
		// of onViewCreated.
		view = inflater.inflate(R.layout.find_landlord_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findById must come first, since initData and setListener use its fields; initData
		// creates recharges before any refresh can clear it.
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
						// Refresh after 2000 ms: restart at page 1 with an empty list, and request
						// with type 1 so the handler calls refreshComplete.
						currPage = 1;
						recharges.clear();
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
								// Load more after 1000 ms: after the first load currPage is 1, so
								// this requests page "2" with type 2, and the rows are appended to
								// the list.
								currPage++;
								postAsLoading(2);
							}
						}, 1000);
					}
				});
	}

	private void initData() {
		// hm_num defaults to 0, so the header reads 剩余0次 until a reply saves a count; the expiry
		// is stored as a decimal string of a long, default "0", parsed and formatted by
		// CommonUtils.upDataTime.
		findLandlordNumber.setViewText(R.drawable.detail_timesleft, "剩余"
				+ SharedPreferencesMgr.getInt("hm_num", 0) + "次");
		findLandlordOnlyTime
				.setViewText(R.drawable.detail_date, "截止日期:"
						+ CommonUtils.upDataTime(Long
								.parseLong(SharedPreferencesMgr.getString(
										"hm_expire_time", "0"))));
		rechargeTime.setText("充值时间");
		rechargeAccount.setText("充值账号");
		rechargeMoney.setText("金额");
		recharges = new ArrayList<Recharge>();
		// The adapter holds the same recharges list that the callback fills, and
		// RecyclerAdapterWithHF wraps it for the pull-to-refresh frame.
		myAdapter = new RechargeLandlordAdapter(recharges, mActivity);
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(mAdapter);
		// The loading dialog stays up until the first request's callback destroys it.
		CommonUtils.showDialogs("加载中...", mActivity, dialog);
		postAsLoading(1);
	}

	private void findById() {
		ptrClassicFrameLayout = (PtrClassicFrameLayout) view
				.findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) view
				.findViewById(R.id.test_recycler_view);
		findLandlordNumber = (TextViewLayout) view
				.findViewById(R.id.find_landlord_number);
		findLandlordOnlyTime = (TextViewLayout) view
				.findViewById(R.id.find_landlord_only_time);
		rechargeTime = (TextView) view.findViewById(R.id.recharge_time);
		rechargeAccount = (TextView) view.findViewById(R.id.recharge_account);
		rechargeMoney = (TextView) view.findViewById(R.id.recharge_money);
	}

	/**
	 * Receives msg.what equal to the type given to postAsLoading: 1 after the first load or a
	 * refresh, 2 after load more; any other what shows msg.obj as a toast, and this handler is
	 * also passed to HttpUtils.doPostAsyn.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				myAdapter.setList(recharges);
				// Header is rebuilt here because the callback has just saved fresh hm_num and
				// hm_expire_time values.
				findLandlordNumber.setViewText(R.drawable.detail_timesleft,
						"剩余" + SharedPreferencesMgr.getInt("hm_num", 0) + "次");
				findLandlordOnlyTime
						.setViewText(R.drawable.detail_date, "截止日期:"
								+ CommonUtils.upDataTime(Long
										.parseLong(SharedPreferencesMgr
												.getString("hm_expire_time",
														"0"))));
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					// Load more is switched on only after a first or refreshed page has arrived.
					ptrClassicFrameLayout.setLoadMoreEnable(true);
				}
				break;
			}
			case 2: {
				myAdapter.setList(recharges);
				if (ptrClassicFrameLayout != null) {
					// Passes true whatever number of rows the page added.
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
	 * Sends OPT "20", type "1" and the current page as strings with the saved userSign; the type
	 * argument is not sent, only echoed back as the message what.
	 */
	private void postAsLoading(final int type) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "20");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("type", "1");
		jsonObject.put("currPage", currPage + "");
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Rowan log", "param=" + logParam.toString());
		try {
			// The body is one form field, param, holding the JSON text.
			HttpUtils.doPostAsyn("http://203.0.113.1:8080/appRequest",
					"param=" + jsonObject.toString(), handler,
					new HttpUtils.CallBack() {

						@Override
						public void onRequestComplete(String result) {
							Log.i("Rowan log", "位置房源 result received");
							// Parsing and every missing or mistyped key throw into the catch
							// below, which only logs, so rows added before the failure stay in the
							// list.
							if (result != "" && result != null) {
								try {
									JSONObject _json = JSONObject
											.fromObject(result);
									int code = _json.getInt("code");
									// Any code other than 1 leaves both the list and the saved
									// preferences unchanged.
									if (code == 1) {
										JSONArray jsonArray = _json
												.getJSONArray("rechargeList");
										JSONObject appUser = _json
												.getJSONObject("appUser");
										// Copies the returned user record into preferences; the
										// date fields arrive as objects and their "time" long is
										// stored as a decimal string, and hm_expire_time is the
										// key the header reads back.
										SharedPreferencesMgr.setInt("hm_num",
												appUser.getInt("hm_num"));
										SharedPreferencesMgr
												.setString(
														"hs_expire_time",
														appUser.getJSONObject(
																"hs_expire_time")
																.getLong("time")
																+ "");
										SharedPreferencesMgr.setString("time",
												appUser.getJSONObject("time")
														.getLong("time") + "");
										SharedPreferencesMgr.setString(
												"id_card_url",
												appUser.getString("id_card_url"));
										SharedPreferencesMgr.setBoolean(
												"is_vip",
												appUser.getBoolean("is_vip"));
										SharedPreferencesMgr.setString("mobile",
												appUser.getString("mobile"));
										SharedPreferencesMgr.setString(
												"name_card_url",
												appUser.getString("name_card_url"));
										SharedPreferencesMgr.setInt("status",
												appUser.getInt("status"));
										SharedPreferencesMgr.setString(
												"userSign",
												appUser.getString("userSign"));
										SharedPreferencesMgr.setString(
												"hm_expire_time",
												appUser.getJSONObject(
														"hm_expire_time")
														.getLong("time") + "");
										Log.i("Rowan log",
												"size=" + jsonArray.size());
										// Each element becomes one Recharge with its date taken
										// from the nested "time" object, appended after earlier
										// pages.
										for (int i = 0; i < jsonArray.size(); i++) {
											JSONObject jsonObject = (JSONObject) jsonArray
													.get(i);
											Recharge recharge = new Recharge();
											recharge.id = jsonObject.getInt("id");
											recharge.money = jsonObject
													.getDouble("money");
											recharge.persistent = jsonObject
													.getBoolean("persistent");
											recharge.recharge_mobile = jsonObject
													.getString("recharge_mobile");
											recharge.relation_id = jsonObject
													.getInt("relation_id");
											recharge.time = jsonObject
													.getJSONObject("time")
													.getLong("time");
											recharge.type = jsonObject
													.getInt("type");
											recharge.typeStr = jsonObject.getString("typeStr");
											recharge.user_id = jsonObject.getInt("user_id");
											recharges.add(recharge);
										}

									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Runs after success, a non-1 code or a caught parse error alike, so
							// the dialog closes and the frame leaves its loading state in each of
							// those cases.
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
