/*
 * Shows a paged, pull-to-refresh list of houses fetched from a server by search keyword, and lets
 * the user select entries, request an export file for them and download it. onCreate binds the
 * views, builds the adapter and sends the user-info and first-page requests, then wires search,
 * refresh and load-more. Network callbacks append to the shared findLandlords list and post a
 * message code to the handler, which pushes the list into the adapter and ends the refresh or
 * load-more animation, or starts the download for code 11. Selection lives in
 * CrashApplication.itemMap, which maps a list position to itself, and is read when an export is
 * confirmed.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chanven.commonpulltorefresh.PtrClassicFrameLayout;
import com.chanven.commonpulltorefresh.PtrDefaultHandler;
import com.chanven.commonpulltorefresh.PtrFrameLayout;
import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.adapter.FindLandlordAdapter;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.constants.Constants;
import com.vallerex.dialog.CustomDialog;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.FindLandlord;
import com.vallerex.utils.BitmapHelp;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.DownloadHelp;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Acts as the click listener for the back, select-all, bottom bar, download and instructions views
 * registered in setListener.
 */
public class FindLandlordActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView back;
	private TextView rightFindLandlord;
	private EditText searchEditText;
	private PtrClassicFrameLayout ptrClassicFrameLayout; // 下拉刷新控件
	private RecyclerView mRecyclerView;
	private RecyclerAdapterWithHF mAdapter;
	private FindLandlordAdapter myAdapter;
	private ArrayList<FindLandlord> findLandlords;
	/**
	 * Page number sent with each list request; refresh and search reset it to 1, and load-more
	 * increments it before requesting.
	 */
	private int currPage = 1;
	/**
	 * Set when the search box gains focus, so the following loss of focus fires one search
	 * (message 14) and clears the flag.
	 */
	private boolean onFocusChange = false;
	private LinearLayout buttomLayout;// 底部布局

	private Button download;// 保存到本地
	private TextView explain; // 使用说明
	/**
	 * Shared image loader, configured in initData and handed to the adapter.
	 */
	public static BitmapUtils bitmapUtils; // 图片加载

	/**
	 * Loading dialog shown when a search starts (message 14) and destroyed in every list-request
	 * callback.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_landlord);
		// findById must run first because initData sets up mRecyclerView, and its first
		// postLoading call reads searchEditText.
		findById();
		initData();
		setListener();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.search_top_back);
		rightFindLandlord = (TextView) findViewById(R.id.right_find_landlord);
		searchEditText = (EditText) findViewById(R.id.search_editText);
		ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.test_recycler_view_frame);
		mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
		buttomLayout = (LinearLayout) findViewById(R.id.buttom_layouts);
		download = (Button) findViewById(R.id.download_button);
		explain = (TextView) findViewById(R.id.explain);
	}

	private void setListener() {
		back.setOnClickListener(this);
		rightFindLandlord.setOnClickListener(this);
		buttomLayout.setOnClickListener(this);
		download.setOnClickListener(this);
		explain.setOnClickListener(this);
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					onFocusChange = true;
				} else {
					if (onFocusChange) {
						onFocusChange = false;
						handler.sendEmptyMessage(14);
					}
				}
			}
		});
		// On the keyboard's search action, hides the keyboard and posts message 14; returning true
		// consumes that action, while other actions return false so default handling continues.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean needHideSoftInput = false;
				// 判断actionId是否为编辑框的搜索动作
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// 隐藏软件盘
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// 隐藏软件盘
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					handler.sendEmptyMessage(14);
					needHideSoftInput = true;
				}
				return needHideSoftInput;
			}
		});
		// Pull-to-refresh waits 2000 ms, then resets to page 1, empties the list, clears
		// select-all and reloads with completion code 1.
		ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currPage = 1;
						findLandlords.clear();
						myAdapter.setCheckAll(false);
						postLoading(1);
					}
				}, 2000);
			}
		});
		// Load-more waits 1000 ms, then requests the next page; results are appended to the
		// existing list, and completion code 2 ends the load-more state.
		ptrClassicFrameLayout.setLoadMoreHandler(new PtrFrameLayout.LoadMoreHandler() {
			@Override
			public void loadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						currPage++;
						myAdapter.setCheckAll(false);
						postLoading(2);
					}
				}, 1000);
			}
		});

	}

	private void initData() {// 初始化
		findLandlords = new ArrayList<FindLandlord>();
		ViewUtils.inject(this);
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.banner_12x);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.banner_12x);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Decodes images as RGB_565, two bytes per pixel, capped at the screen size scaled down by
		// a factor of 3.
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(this).scaleDown(3));
		myAdapter = new FindLandlordAdapter(findLandlords, this, bitmapUtils);
		// The item adapter is wrapped in RecyclerAdapterWithHF, and that wrapper is what the
		// RecyclerView receives.
		mAdapter = new RecyclerAdapterWithHF(myAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setAdapter(mAdapter);
		// Both requests are asynchronous; the list request uses the userSign stored at this
		// moment, which the user-info callback may overwrite later.
		postUserInfo();
		postLoading(1);
	}

	// 消息: 1 刷新完成, 2 加载更多完成, 3 隐藏底部, 11 导出完成后下载, 14 搜索
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 刷新完成
				myAdapter.setList(findLandlords);
				if (ptrClassicFrameLayout != null) {
					// Load-more is re-enabled after each completed refresh or search.
					ptrClassicFrameLayout.setLoadMoreEnable(true);
					ptrClassicFrameLayout.refreshComplete();
				}
				break;
			case 2:// 加载更多
				myAdapter.setList(findLandlords);
				if (ptrClassicFrameLayout != null) {
					ptrClassicFrameLayout.loadMoreComplete(true);
				}
				break;
			case 3:
				Log.i("Wren log", "加载更多");
				myAdapter.setShowButtom(false);
				break;
			case 14:// 搜索
				// A search resets to page 1, empties the list and reloads with code 1, so its
				// completion is handled like a refresh.
				CommonUtils.showDialogs("加载中...", FindLandlordActivity.this, dialog);
				currPage = 1;
				findLandlords.clear();
				postLoading(1);
				break;
			case 11:
				Log.i("Wren log", "path=" + path);
				// path is set by the export callback only when the server replies with code 1;
				// while it is empty, nothing is downloaded. Otherwise the bottom bar is hidden and
				// the list redrawn before the download starts.
				if (!path.equals("")) {
					myAdapter.setShowButtom(false);
					myAdapter.setList(findLandlords);
					DownloadTask downloadTask = new DownloadTask();
					downloadTask.execute(path);
				}
				break;
			}
		}

	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.explain: // 使用说明
			Intent intent = new Intent(this, UserAgreementActivity.class);
			intent.putExtra("newsId", "1");
			CommonUtils.startActivity(this, intent);
			break;
		case R.id.search_top_back:
			finish();
			break;
		case R.id.right_find_landlord:
			Log.i("Wren log", rightFindLandlord.getText().toString());
			// The first press, while the label is not "全选", switches the label and shows the
			// adapter's selection bar. Later presses toggle select-all, filling or emptying
			// itemMap.
			if (rightFindLandlord.getText().toString().equals("全选")) {
				if (myAdapter.isCheckAll()) {
					myAdapter.setCheckAll(false);
					CrashApplication.itemMap.clear();
				} else {
					myAdapter.setCheckAll(true);
					checkAll();
				}
				myAdapter.setList(findLandlords);
				buttomLayout.setVisibility(View.VISIBLE);
			} else {
				rightFindLandlord.setText("全选");
				myAdapter.setShowButtom(true);
				myAdapter.setList(findLandlords);
			}
			break;
		case R.id.download_button: // 批量导出
			Log.i("Wren log", CrashApplication.itemMap.size() + "");
			// Export needs at least one selection; confirming the dialog builds the id list and
			// sends it through checkAlls.
			if (CrashApplication.itemMap.size() > 0) {
				DialogInterface.OnClickListener okListen = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						checkAlls();
						dialog.dismiss();
					}
				};
				CustomDialog.showAlertDialogWithTwo(this, "您确定要导出这些数据吗？", "", "取消", "确定", CommonUtils.failListen, okListen);
			} else {
				Toast.makeText(this, "您还没有选择数据", 3000).show();
			}
			break;
		}
	}

	/**
	 * Maps each position to itself and keeps entries already present; for three items itemMap
	 * becomes {0:0, 1:1, 2:2}.
	 */
	private void checkAll() { // 全选
		for (int i = 0; i < findLandlords.size(); i++) {
			if (CrashApplication.itemMap.get(i) == null) {
				CrashApplication.itemMap.put(i, i);
			}
		}
		Log.i("Wren log", CrashApplication.itemMap.size() + "");
	}

	/**
	 * Walks positions from last to first and appends the id of each selected item, adding a comma
	 * after every id except the one at position 0. With positions 2 and 0 selected and ids 7 and
	 * 5, the result is "7,5". itemMap is cleared before the request; an exception is only printed,
	 * and then no export is sent.
	 */
	private void checkAlls() { // 点击保存触发
		try {
			String hosueIds = "";
			for (int i = findLandlords.size() - 1; i >= 0; i--) {
				if (CrashApplication.itemMap.get(i) != null) {
					if (i == 0) {
						hosueIds += findLandlords.get(CrashApplication.itemMap.get(i)).getId();
					} else {
						hosueIds += findLandlords.get(CrashApplication.itemMap.get(i)).getId() + ",";
					}
				}
			}
			CrashApplication.itemMap.clear();
			postExport(hosueIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String path = ""; // 导出文件地址

	/**
	 * 批量导出请求
	 */
	private void postExport(String hosueIds) {
		JSONObject jsonObject = new JSONObject();
		// Operation code 11 requests an export of the comma-separated houseIds.
		jsonObject.put("OPT", "11");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("houseIds", hosueIds);

		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Wren log", "批量导出：=" + logParam.toString());
		try {
			String urlName = "http://203.0.113.10:8080/appRequest";
			String param = "param=" + jsonObject.toString();
			// On code 1 the download path is the server base joined with the returned filePath;
			// message 11 is sent every time this callback runs, whether or not the reply parsed.
			HttpUtils.doPostAsyn(urlName, param, handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("Wren log", "批量导出：" + result);
					if (result != "" && result != null) {
						try {
							JSONObject _json = JSONObject.fromObject(result);
							if (_json.getInt("code") == 1) {
								path = "http://203.0.113.10:8080" + _json.getString("filePath");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(11);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 房源列表请求, 完成后发送消息 satetype
	 */
	private void postLoading(int satetype) {
		JSONObject jsonObject = new JSONObject();
		// Operation code 8 returns one page of houses for keyWord; currPage is sent as a string.
		jsonObject.put("OPT", "8");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));
		jsonObject.put("keyWord", searchEditText.getText().toString());
		jsonObject.put("currPage", String.valueOf(currPage));
		// 日志中不输出用户凭证
		JSONObject logParam = JSONObject.fromObject(jsonObject);
		logParam.remove("userSign");
		Log.i("Wren log", "param=" + logParam.toString());
		try {
			String urlName = "http://203.0.113.10:8080/appRequest";
			String param = "param=" + jsonObject.toString();
			HttpUtils.doPostAsyn(urlName, param, handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("Wren log", "result=" + result);
					if (result != "" && result != null) {
						try {
							JSONObject _json = JSONObject.fromObject(result);
							if (_json.getInt("code") == 1) {
								// Each house becomes a FindLandlord, and an empty default_photo
								// falls back to Constants.DEFAULT_PHOTO_URL. If parsing fails
								// partway, houses already added stay in the list.
								JSONArray jsonArray = _json.getJSONArray("houses");
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject jsonObject = (JSONObject) jsonArray.get(i);
									FindLandlord findLandlord = new FindLandlord();
									findLandlord.setContent(jsonObject.getString("address"));// 地址
									findLandlord.setImageUrl(jsonObject.getString("default_photo").equals("") ? Constants.DEFAULT_PHOTO_URL : jsonObject.getString("default_photo"));
									findLandlord.setEntityId(jsonObject.getInt("entityId"));// 房屋id
									findLandlord.setId(jsonObject.getInt("id"));
									findLandlord.setPersistent(jsonObject.getBoolean("persistent"));
									findLandlords.add(findLandlord);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs whether or not the reply parsed, so the dialog closes and the caller's
					// code (1 for refresh, 2 for load-more) reaches the handler.
					dialog.destroy();
					handler.sendEmptyMessage(satetype);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取用户信息
	 * */
	private void postUserInfo() {
		JSONObject jsonObject = new JSONObject();
		// Operation code 28 returns the current user; on code 1 its fields are copied into
		// SharedPreferences, and no handler message is sent.
		jsonObject.put("OPT", "28");
		jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign", ""));

		try {
			String urlName = "http://203.0.113.10:8080/appRequest";
			String param = "param=" + jsonObject.toString();

			HttpUtils.doPostAsyn(urlName, param, handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					if (result != "" && result != null) {
						try {
							JSONObject _json = JSONObject.fromObject(result);
							if (_json.getInt("code") == 1) {
								JSONObject jsonObject = _json.getJSONObject("appUser");
								SharedPreferencesMgr.setInt("hm_num", jsonObject.getInt("hm_num"));// hm数量
								// Time fields arrive as nested objects; their "time" long is
								// stored as a string.
								SharedPreferencesMgr.setString("hs_expire_time", jsonObject.getJSONObject("hs_expire_time").getLong("time") + "");// hs过期时间
								SharedPreferencesMgr.setString("time", jsonObject.getJSONObject("time").getLong("time") + "");
								SharedPreferencesMgr.setString("id_card_url", jsonObject.getString("id_card_url"));// 身份证跟证地址
								SharedPreferencesMgr.setBoolean("is_vip", jsonObject.getBoolean("is_vip"));// 是否是会员
								SharedPreferencesMgr.setString("mobile", jsonObject.getString("mobile"));// 电话号码
								SharedPreferencesMgr.setString("name_card_url", jsonObject.getString("name_card_url"));// 名片地址
								SharedPreferencesMgr.setInt("status", jsonObject.getInt("status"));// 认证状态
								// Replaces the stored userSign with the one the server returned.
								SharedPreferencesMgr.setString("userSign", jsonObject.getString("userSign"));// 用户ID
								SharedPreferencesMgr.setString("hm_expire_time", jsonObject.getJSONObject("hm_expire_time").getLong("time") + "");// 过期时间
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

	/**
	 * Runs the download off the UI thread, then reports success or failure with a short toast on
	 * the UI thread.
	 */
	class DownloadTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return DownloadHelp.download(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(FindLandlordActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FindLandlordActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

}
