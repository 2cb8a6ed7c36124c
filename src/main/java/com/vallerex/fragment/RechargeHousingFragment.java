/*
 * Shows a paged list of recharge records with a pull-to-refresh header, a load-more footer and an
 * expiry-date line. Loading waits until the fragment is visible: setUserVisibleHint looks up the
 * views, builds the list and adapters in initData and requests the first page. postAsLoading sends
 * the page request through HttpUtils. Its callback stores the returned user fields in
 * SharedPreferencesMgr, appends the parsed records to the shared list, closes the progress dialog
 * and sends the request type to handler, which pushes the list to the adapter and ends the refresh
 * or load-more. A refresh resets the page to 1 and clears the list first; load-more increments the
 * page and appends.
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
import com.vallerex.adapter.RechargeHousingAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.Recharge;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.TextViewLayout;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 找房划额
 */
public class RechargeHousingFragment extends BaseFragment {
	private PtrClassicFrameLayout ptrClassicFrameLayout;
	private RecyclerView mRecyclerView;
	private RechargeHousingAdapter myAdapter;
	private RecyclerAdapterWithHF mAdapter;
	/**
	 * Page sent with each request: 1 on the first load and on refresh, incremented before each
	 * load-more.
	 */
	private int currPage = 1;
	/**
	 * Every record loaded so far across pages; created in initData, cleared on refresh, appended
	 * to by the network callback.
	 */
	private ArrayList<Recharge> recharges;
	private View view;
	/**
	 * Makes setUserVisibleHint load only once per created view; onViewCreated resets it.
	 */
	private boolean isLoaded = false;
	private TextViewLayout findHousingNumber;
	private TextView rechargeTime;
	private TextView rechargeAccount;
	private TextView rechargeMoney;
	/**
	 * Static, so all instances share one progress dialog; initData shows it and every request
	 * callback destroys it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	@Override
	public String getFragmentName() {
		return getClass().getName();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Assigns the activity field that this class inherits from BaseFragment.
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_housing_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findById();
		setListener();
		// 新建的视图要重新加载：页面可见时现在加载，否则等到可见时
		isLoaded = false;
		currPage = 1;
		// Routing through the override keeps the one-time loading logic in setUserVisibleHint.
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
						// The refresh request runs after a 2-second delay and load-more after a
						// 1-second delay; clearing the list first makes a refresh replace the
						// records rather than duplicate them.
						currPage = 1;
						recharges.clear();
						// The type argument comes back as the handler message: 1 for refresh, 2
						// for load-more.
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
						currPage++;
						postAsLoading(2);
					}
				}, 1000);
			}
		});
	}

	private void initData() {
		// The expiry value is parsed as a long from preferences, defaulting to "0" when none is
		// stored; the handler rewrites this line after each refresh because the callback may
		// update the stored value.
		findHousingNumber.setViewText(R.drawable.detail_date, "截止日期:"+CommonUtils.upDataTime(Long.parseLong(
				SharedPreferencesMgr.getString("hs_expire_time","0"))));
		rechargeTime.setText("充值时间");
		rechargeAccount.setText("充值账号");
		rechargeMoney.setText("金额");
		recharges = new ArrayList<Recharge>();
		myAdapter = new RechargeHousingAdapter(recharges,mActivity);
		// RecyclerAdapterWithHF wraps the list adapter so the pull-to-refresh layout can attach
		// its header and footer.
		mAdapter = new RecyclerAdapterWithHF<RechargeHousingAdapter>(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));		
		mRecyclerView.setAdapter(mAdapter);
		CommonUtils.showDialogs("加载中...", mActivity, dialog);
		postAsLoading(1);
	}

	private void findById() {
		ptrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.test_recycler_view);
		findHousingNumber = (TextViewLayout) view.findViewById(R.id.find_housing_number);
		rechargeTime =  (TextView) view.findViewById(R.id.recharge_time);
		rechargeAccount =  (TextView) view.findViewById(R.id.recharge_account);
		rechargeMoney =  (TextView) view.findViewById(R.id.recharge_money);
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment. what 1 updates the list, the
	 * expiry line and re-enables load-more; what 2 updates the list and ends load-more; any other
	 * value shows msg.obj in a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				myAdapter.setList(recharges);
				findHousingNumber.setViewText(R.drawable.detail_date, "截止日期:"+CommonUtils.upDataTime(Long.parseLong(
						SharedPreferencesMgr.getString("hs_expire_time","0"))));
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.refreshComplete();
					ptrClassicFrameLayout.setLoadMoreEnable(true);
				}
				break;
			case 2:
				myAdapter.setList(recharges);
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
	
	
	
	private void postAsLoading(final int type) {
		// The request carries operation "20", type "2", the stored userSign and the current page,
		// all as strings, and is sent as a param= body.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "20");
		jsonObject.put("userSign",SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("type", "2");
		jsonObject.put("currPage", currPage+"");
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Orin log", "param="+logParam.toString());
		try {
		 HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest","param="+jsonObject.toString() , handler, new HttpUtils.CallBack(){
			
			@Override
			public void onRequestComplete(String result) {
				Log.i("Orin log", "找房源记录 result received");
				// A null result skips parsing. A code other than 1, or any exception while
				// parsing, leaves the list unchanged, but the dialog is still closed and the
				// handler still notified, so the loading indicator ends.
				if(result!="" && null!=result){
					try {
						JSONObject _json=JSONObject.fromObject(result);
						if(_json.getInt("code") == 1){
							JSONArray jsonArray = _json.getJSONArray("rechargeList");
							JSONObject jsonObject1 = _json.getJSONObject("appUser");										
							// appUser refreshes the cached profile, including a new userSign that
							// the next request sends; dates arrive as objects whose time field
							// holds the long value.
							SharedPreferencesMgr.setInt("hm_num", jsonObject1.getInt("hm_num"));
							SharedPreferencesMgr.setString("hs_expire_time", jsonObject1.getJSONObject("hs_expire_time").getLong("time")+"");
							SharedPreferencesMgr.setString("time", jsonObject1.getJSONObject("time").getLong("time")+"");
							SharedPreferencesMgr.setString("id_card_url", jsonObject1.getString("id_card_url"));
							SharedPreferencesMgr.setBoolean("is_vip", jsonObject1.getBoolean("is_vip"));
							SharedPreferencesMgr.setString("mobile", jsonObject1.getString("mobile"));
							SharedPreferencesMgr.setString("name_card_url", jsonObject1.getString("name_card_url"));
							SharedPreferencesMgr.setInt("status", jsonObject1.getInt("status"));
							SharedPreferencesMgr.setString("userSign", jsonObject1.getString("userSign"));
							SharedPreferencesMgr.setString("hm_expire_time", jsonObject1.getJSONObject("hm_expire_time").getLong("time")+"");
							// Records are appended in response order, so on load-more the new page
							// follows the earlier ones.
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject jsonObject = (JSONObject) jsonArray.get(i);
								Recharge recharge = new Recharge();
								recharge.id = jsonObject.getInt("id");
								recharge.money = jsonObject.getDouble("money");
								recharge.persistent = jsonObject.getBoolean("persistent");
								recharge.recharge_mobile = jsonObject.getString("recharge_mobile");
								recharge.relation_id = jsonObject.getInt("relation_id");
								recharge.time = jsonObject.getJSONObject("time").getLong("time");
								recharge.type = jsonObject.getInt("type");
								recharge.typeStr = jsonObject.getString("typeStr");
								recharge.user_id = jsonObject.getInt("user_id");
								recharges.add(recharge);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
				dialog.destroy();
				// Passes the request type to handler so that adapter and layout updates run on the
				// handler's thread.
				handler.sendEmptyMessage(type);
			}
		});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only when the fragment is visible, not yet loaded and its view exists; a call
		// before onCreateView is skipped, and onViewCreated repeats the call. Because isLoaded is
		// set first, later visibility changes reach only the superclass; the refresh handlers are
		// registered again after initData.
		if (isVisibleToUser && !isLoaded && getView() != null) {
			isLoaded = true;
			findById();
			initData();
		    setListener();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
