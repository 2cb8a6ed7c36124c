/*
 * Lists the packages of one kind, chosen by the launching intent's "type" extra, and sends the
 * user on to PayActivity or GiveFriendsActivity with the id of the package picked in the adapter.
 * onCreate binds the views and listeners, then initData builds the adapter over the shared
 * setMeals list, starts the OPT 18 request and registers a receiver for three broadcast actions,
 * which onDestroy unregisters. The request callback fills setMeals and posts a message whose what
 * is the server code, and handler then redraws the adapter or shows the server message. Stored
 * expire times decide whether a recharge goes straight to payment or first shows a prompt.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.adapter.SetMealItemAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.dialog.PromptDialog;
import com.vallerex.model.SetMeal;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.ListViewScorllView;

import java.util.ArrayList;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

///套餐
public class SetMealActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView  back;
	private TextView title;
	private Button rechange;
	private Button rechangeOther;
	private Button give;
	private EditText number;//房源条数
	private ListViewScorllView listViewScorllView;
	private SetMealItemAdapter mealItemAdapter;
	private Intent intent;

	private int selectType=1;
	private String setMealType="";//1:房东房源套餐  2：找房师房源套餐
	
	private double hmNumPrice = 0,hsNumPrice = 0;

	private RelativeLayout number_layout,give_number_layout;
	private EditText give_set_meal_number;
	
	/**
	 * Shown by postLoading and destroyed in the request callback, whether or not a message is
	 * posted.
	 */
	private ProgressDialog progressDialog = new ProgressDialog();
	
	/**
	 * The adapter is given this list, and its selected position is used directly as an index into
	 * it when a package id is sent on.
	 */
	private ArrayList<SetMeal> setMeals = new ArrayList<SetMeal>();
	
	private SmsBroadCastReceiver broadCastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.set_meal_activity);
    	
    	findById();
    	setListener();
    	initData();
	}

	private void findById(){
		back = (ImageView)findViewById(R.id.top_back);
		title = (TextView)findViewById(R.id.title);
		rechange = (Button)findViewById(R.id.set_meal_recharge);
		rechangeOther = (Button)findViewById(R.id.set_meal_recharge_other);
		give = (Button)findViewById(R.id.give);
		number = (EditText)findViewById(R.id.set_meal_number);
		listViewScorllView = (ListViewScorllView)findViewById(R.id.set_meal_activity);
		number_layout = (RelativeLayout)findViewById(R.id.number_layout);
		give_number_layout = (RelativeLayout)findViewById(R.id.give_number_layout);
		give_set_meal_number = (EditText)findViewById(R.id.give_set_meal_number);
	}

	private void setListener(){
		back.setOnClickListener(this);
		rechange.setOnClickListener(this);
		rechangeOther.setOnClickListener(this);
		give.setOnClickListener(this);
		
		// Focusing the count field sends message 2, which sets the adapter position back to -1, so
		// no package stays selected while a count is typed.
		number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					Log.i("Gale log", "此处为得到焦点时的处理内容2");
					handler.sendEmptyMessage(2);
				}
			}
		});
	}

	private void initData(){
		title.setText("套餐");
		// The launcher must supply the "type" extra, because setMealType is later called with
		// equals, which throws on null.
		setMealType = getIntent().getStringExtra("type");
		mealItemAdapter = new SetMealItemAdapter(this, setMeals,setMealType);
		listViewScorllView.setAdapter(mealItemAdapter);
		// SetMealListActivity sets give to true, which swaps the count row for the gift-count row.
		if(getIntent().getBooleanExtra("give", false)){
			number_layout.setVisibility(View.GONE);
			give_number_layout.setVisibility(View.VISIBLE);
		}
		
		setMealType.equals("2");
		
		postLoading();

	
		// Each of these actions is handled in SmsBroadCastReceiver: clearFocus resets the inputs,
		// giveFriends starts a gift purchase and recharge starts a purchase for the user.
		IntentFilter intentFilter = new IntentFilter(); 
    	intentFilter.addAction("action.clearFocus"); 
    	intentFilter.addAction("action.giveFriends"); 
    	intentFilter.addAction("action.recharge"); 
    	broadCastReceiver = new SmsBroadCastReceiver();
    	// Registered here and unregistered in onDestroy, and the pair must stay balanced, because
    	// unregistering a receiver that was never registered throws IllegalArgumentException.
    	registerReceiver(broadCastReceiver, intentFilter); 
	}
	
	private void initChildView(View childView ,String text,boolean check,int type){
		ImageView cheView = (ImageView)childView.findViewById(R.id.set_meal_item_select_image);
		TextView instructionsText = (TextView)childView.findViewById(R.id.set_meal_item_select_text);
		TextView givingText = (TextView)childView.findViewById(R.id.item_give);
		instructionsText.setText(text);
		if(check){
			cheView.setImageResource(R.drawable.pick_checked);
			givingText.setVisibility(View.VISIBLE);
			selectType = type;
		}else{
			cheView.setImageResource(R.drawable.pick_check);
			givingText.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.set_meal_recharge:
			boolean vip = false;
			Log.i("Gale log", (SharedPreferencesMgr.getInt("hm_num", 0)>0)+"");
			// Type "1" checks hm_expire_time and any other type checks hs_expire_time. Each is
			// compared as milliseconds against System.currentTimeMillis, and the default "0" makes
			// vip false. A stored value that is not a number throws NumberFormatException here.
			if(setMealType.equals("1")){
				boolean	notExpired = Long.parseLong(SharedPreferencesMgr.getString("hm_expire_time", "0"))>
							System.currentTimeMillis();
				if(notExpired){
					vip = true;
				}else{
					vip = false;
				}
			}else{
				boolean	notExpired = Long.parseLong(SharedPreferencesMgr.getString("hs_expire_time", "0"))>
				System.currentTimeMillis();
				if(notExpired){
					vip = true;
				}else{
					vip = false;
				}
			}
			Log.i("Gale log", vip+"");
			// The overdue prompt appears only when vip is true and hm_num is positive, and its
			// confirm button finishes the activity without paying. For example, an unexpired time
			// with hm_num 0 falls through to rechargeMy. hm_num is read for both types.
			if(vip){
				if(vip&&SharedPreferencesMgr.getInt("hm_num", 0)>0){
					promptDialog.showDialog(this, getResources().getString(R.string.overdue), new CorrectionListener());
				}else if(!vip&&SharedPreferencesMgr.getInt("hm_num", 0)>0){
					promptDialog.showDialog(this, getResources().getString(R.string.find_number), new CorrectionListener());
				}else{
					rechargeMy();
				}
			}else{
				rechargeMy();
			}
			break;
		// Opens the friend flow with the chosen package but keeps this activity open, and a
		// negative position only shows a toast.
		case R.id.set_meal_recharge_other:
			intent = new Intent(this,GiveFriendsActivity.class);
			intent.putExtra("setMealType",setMealType);
			intent.putExtra("give_friends", true);
			if(mealItemAdapter.getMposition()>=0){
				intent.putExtra("numType", "1");
				intent.putExtra("packageId", 
						setMeals.get(mealItemAdapter.getMposition()).id);
				CommonUtils.startActivity(SetMealActivity.this, intent);
			}else{
				Toast.makeText(this, "您还未选择套餐", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.give:
			rechargeMyFriends();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts payment for the selected package and then finishes this screen. A negative position,
	 * such as the -1 set by message 2, only shows a toast.
	 */
	private void rechargeMy(){
		Log.i("Gale log", "给自己充值"+" getMposition="+mealItemAdapter.getMposition());
		intent  = new Intent(this,PayActivity.class);
		intent.putExtra("setMealType",setMealType);
		if(mealItemAdapter.getMposition()>=0){
			intent.putExtra("numType", "1");
			intent.putExtra("packageId", setMeals.get(mealItemAdapter.getMposition()).id);
			CommonUtils.startActivity(SetMealActivity.this, intent);
			finish();
		}else{
			Toast.makeText(this, "您还未选择套餐", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Works like rechargeMy but sets give_friends and passes on the mobile extra from the
	 * launcher, which SetMealListActivity copies from its own intent.
	 */
	private void rechargeMyFriends(){
		intent  = new Intent(this,PayActivity.class);
		intent.putExtra("setMealType",setMealType);
		intent.putExtra("mobile",getIntent().getStringExtra("mobile"));
		intent.putExtra("give_friends", true);
		if(mealItemAdapter.getMposition()>=0){
			intent.putExtra("numType", "1");
			intent.putExtra("packageId", setMeals.get(mealItemAdapter.getMposition()).id);
			CommonUtils.startActivity(SetMealActivity.this, intent);
			finish();
		}else{
			Toast.makeText(this, "您还未选择套餐", Toast.LENGTH_SHORT).show();
		}
	}
    
	
	/**
	 * Posts param={"OPT":"18","type":<setMealType>} as the request body. setMeals is appended to
	 * without clearing, which holds because this runs only from initData.
	 */
	private void postLoading() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("OPT", "18");
		jsonObject.put("type", setMealType);
		CommonUtils.showDialogs("加载中...", this, progressDialog);
		try {
			HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param=" + jsonObject.toString(),handler, new HttpUtils.CallBack() {
				@Override
				public void onRequestComplete(String result) {
					Log.i("Gale log", "套餐参数=" + result);
					// An empty or null reply posts no message, so the list stays empty, and the
					// progress dialog is still destroyed below.
					if (result != "" && result != null) {
						try {
							JSONObject _json = JSONObject.fromObject(result);
							int code=_json.getInt("code");
							Message message = new Message();
							message.what = code;
							// Every key read below must exist with the right type. A missing one
							// throws, the catch posts message 1, and the packages added before it
							// are still shown.
							if(code==1){
								JSONArray jsonArray = _json.getJSONArray("packages");
								for(int i=0;i<jsonArray.size();i++){
									JSONObject jsonObject = (JSONObject) jsonArray.get(i);
									SetMeal setMeal = new SetMeal();
									setMeal.add_time=jsonObject.getInt("add_time");
									setMeal.entityId=jsonObject.getInt("entityId");
									setMeal.id=jsonObject.getInt("id");
									setMeal.num=jsonObject.getInt("num");
									setMeal.persistent=jsonObject.getBoolean("persistent");
									setMeal.price=jsonObject.getDouble("price");
									// The time value is nested: the package's "time" object
									// carries its own long "time" field.
									JSONObject jx = jsonObject.getJSONObject("time");
									setMeal.time = jx.getLong("time");
									setMeal.supervisor_id=jsonObject.getInt("supervisor_id");
									setMeal.type=jsonObject.getInt("type");
									setMeal.typeStr=jsonObject.getString("typeStr");
									setMeals.add(setMeal);
								}
							}
							
							// Only failures carry the server's msg, which the handler's default
							// case shows as a toast.
							if(code!=1){
								message.obj = _json.get("msg");
							}
							// Server codes share the what values with local messages, so a reply
							// code of 2, 3 or 12 runs that local case instead of the toast.
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(1);
						}
					}
					progressDialog.destroy();
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Built as an activity field with the no-argument constructor, so it runs on the main
			// thread's looper, and adapter and view updates go through it.
			switch(msg.what){
			case 1:
				// Code 1 comes from a successful reply or a parse failure, and both redraw the
				// list from setMeals.
				mealItemAdapter.setList(setMeals);
				break;
			case 2:
				mealItemAdapter.setMposition(-1);
				mealItemAdapter.setList(setMeals);
				break;
			case 3:
				number_layout.setFocusable(true);
				number_layout.setFocusableInTouchMode(true);
				break;
			case 12:
				// Sent for the clearFocus broadcast: it empties the count, clears focus from both
				// count fields and hides the keyboard.
				number.setText("");
				number.clearFocus();
				give_set_meal_number.clearFocus();
				CommonUtils.hideSoftKeybord(SetMealActivity.this);
				break;
			default:
				// Any other code is a server failure, and msg.obj, the server's msg, is shown as
				// text.
				Toast.makeText(SetMealActivity.this, msg.obj+"", 3000).show();
				break;
			}
		}
	};
	
	/**
	 * Its submit button closes the dialog and this activity, so the overdue prompt ends the
	 * purchase without paying.
	 */
	class CorrectionListener  implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prompt_dialog_submit:
				promptDialog.destroy();
				finish();
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Created at construction, like the other fields, so it exists before onClick or the receiver
	 * can show it.
	 */
	private PromptDialog promptDialog = new PromptDialog();
	@Override
	protected void onDestroy() {
		unregisterReceiver(broadCastReceiver);
		super.onDestroy();
	}

	class SmsBroadCastReceiver extends BroadcastReceiver
	{
	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	    	String action = intent.getAction();
	    	if(action.equals("action.clearFocus")){
	    		handler.sendEmptyMessage(12);
	    	}else if(action.equals("action.giveFriends")){
				// With a non-empty mobile from the launcher, the gift is paid for straight away;
				// otherwise GiveFriendsActivity opens with no extras.
				if(getIntent().getStringExtra("mobile")!=null&&
						!getIntent().getStringExtra("mobile").equals("")){
					rechargeMyFriends();
				}else{
					Intent intent2 = new Intent(SetMealActivity.this,GiveFriendsActivity.class);
					startActivity(intent2);
				}
	    	}else if(action.equals("action.recharge")){
	    		boolean vip = false;
				// Unlike the button path, this checks only hs_expire_time and ignores hm_num, so
				// an unexpired time always shows the overdue prompt.
				boolean	notExpired = Long.parseLong(SharedPreferencesMgr.getString("hs_expire_time", "0"))>
				System.currentTimeMillis();
				if(notExpired){
					vip = true;
				}else{
					vip = false;
				}
				Log.i("Gale log", vip+"");
				if(vip){
					promptDialog.showDialog(SetMealActivity.this, getResources().getString(R.string.overdue),new CorrectionListener());
				}else{
					rechargeMy();
				}
	    	}
	    }
	   
	}

}
