/*
 * Builds the personal-centre screen. Once the layout is inflated, onViewCreated looks up each menu
 * row and the three top entries, registers this fragment as their click listener, and fills in
 * each icon and label through two helpers that differ only in the child ids they search. onClick
 * maps the clicked view's id to an activity and starts it through CommonUtils. initData sizes the
 * header from the screen width, and onResume loads the stored name-card picture into the header
 * image through a FinalBitmap kept in a static field, which onDestroy clears. onResume's sizing
 * reads the metric field, which initData sets.
 */
package com.vallerex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallerex.activity.AccountActivity;
import com.vallerex.activity.ComplaintActivity;
import com.vallerex.activity.DownloadActivity;
import com.vallerex.activity.ErrorCorrectionActivity;
import com.vallerex.activity.FindHousingRecordActivity;
import com.vallerex.activity.FindLandlordRecordActivity;
import com.vallerex.activity.GiveFriendsActivity;
import com.vallerex.activity.MyInvitationCodeaActivity;
import com.vallerex.activity.R;
import com.vallerex.activity.RentalRecordActivity;
import com.vallerex.activity.RewardDetailActivity;
import com.vallerex.activity.SettingActivity;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.SharedPreferencesMgr;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

public class MySelfFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity captured in onAttach, used as the context for intents, the window manager and
	 * the image loader.
	 */
	private Activity mActivity; 
	/**
	 * Root inflated in onCreateView; findById searches this field, not the parameter passed to
	 * onViewCreated.
	 */
	private View view;
	/**
	 * The three top entries (account, reward, gift) are filled by initChild with the menu_item
	 * child ids; the row fields below are filled by initChildMySelf with the myself_item ids.
	 */
	private View fristView;
	private View secondView;
	private View thirdView;
	private View myInvitationCode;
	private View findLandlordRecords;
	private View findHousingResourcesRecords;
	private View rentalHousingresources;
	private View errorCorrectionHousingResources;
	private View complaintHousingResources;
	private View setting;
	private View download;
	private ImageView myselfImage;
	/**
	 * Static, so every instance of this fragment shares one loader; each onResume that finds a
	 * stored name-card path replaces it with a new one.
	 */
	private static FinalBitmap bitmap;
	private RelativeLayout myself_image_layout;
	/**
	 * Screen size read in initData; the header height and the image size in setImageView are both
	 * fractions of its width.
	 */
	private DisplayMetrics metric;
	@Override
	public String getFragmentName() {
		return getClass().getName();
	}

	public static MySelfFragment newInstance() {
		return new MySelfFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's XML layout params are not resolved against the
		// container.
		view = inflater.inflate(R.layout.myself_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: setListener and initData dereference the fields that findById assigns.
		findById();
		setListener();
		initData();
	}

	private void findById() {
		myInvitationCode = view.findViewById(R.id.my_invitation_code);
		findLandlordRecords = view.findViewById(R.id.find_landlord_records);
		findHousingResourcesRecords = view.findViewById(R.id.find_housing_resources_records);
		rentalHousingresources = view.findViewById(R.id.rental_housing_resources);
		errorCorrectionHousingResources = view.findViewById(R.id.error_correction_housing_resources);
		complaintHousingResources = view.findViewById(R.id.complaint_housing_resources);
		setting = view.findViewById(R.id.setting);
		download = view.findViewById(R.id.download);
		fristView = view.findViewById(R.id.home_first_view);
		secondView = view.findViewById(R.id.home_second_view);
		thirdView = view.findViewById(R.id.home_third_view);
		myselfImage =  (ImageView) view.findViewById(R.id.myself_image);
		myself_image_layout = (RelativeLayout) view.findViewById(R.id.myself_image_layout);
	}

	private void setListener() {
		myInvitationCode.setOnClickListener(this);
		findLandlordRecords.setOnClickListener(this);
		findHousingResourcesRecords.setOnClickListener(this);
		rentalHousingresources.setOnClickListener(this);
		errorCorrectionHousingResources.setOnClickListener(this);
		complaintHousingResources.setOnClickListener(this);
		setting.setOnClickListener(this);
		download.setOnClickListener(this);
		fristView.setOnClickListener(this);
		secondView.setOnClickListener(this);
		thirdView.setOnClickListener(this);
	}

	private void initData() {

		// Each list row gets its label and left icon; strings and drawables are paired only by
		// their position in these calls.
		initChildMySelf(myInvitationCode, R.string.my_self_information,
				R.drawable.me_ico1);
		initChildMySelf(findLandlordRecords, R.string.find_landlord_records,
				R.drawable.me_ico2);
		initChildMySelf(findHousingResourcesRecords, R.string.find_housing_resources_records,
				R.drawable.me_ico3);
		initChildMySelf(rentalHousingresources, R.string.rental_housing_resources,
				R.drawable.me_ico4);
		initChildMySelf(errorCorrectionHousingResources, R.string.error_correction_housing_resources,
				R.drawable.me_ico5);
		initChildMySelf(complaintHousingResources, R.string.complaint,
				R.drawable.me_ico6);
		initChildMySelf(setting, R.string.setting,
				R.drawable.me_ico7);
		initChildMySelf(download, R.string.download,
				R.drawable.me_ico8);

		// The second and third top entries are filled out of order, but each call names its own
		// view, so the order has no effect.
		initChild(fristView, R.string.me_account,R.drawable.me_account);
		initChild(thirdView, R.string.me_gift,R.drawable.me_gift);
		initChild(secondView, R.string.me_reward,R.drawable.me_reward);
		// The download row still gets its label, icon and listener but is hidden, so its onClick
		// branch is not reached by tapping.
		download.setVisibility(View.GONE);
		
		metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The header container's height is two fifths of the screen width, e.g. 1080*2/5 = 432
		// pixels on a 1080-pixel-wide screen, and its width stays MATCH_PARENT; these params
		// assume the container sits in a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		layoutParams.height = metric.widthPixels*2/5;
		myself_image_layout.setLayoutParams(layoutParams);
		
	    Log.i("Orin log", SharedPreferencesMgr.getString("thumb", ""));
		// The minimum width is height/2*3 in integer arithmetic, so an odd height rounds down
		// first: a height of 101 gives 50*3 = 150.
		myselfImage.setMinimumWidth(myselfImage.getHeight()/2*3);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// A load is started only when a name-card path is stored; otherwise only the sizing below
		// is reapplied.
		if(!SharedPreferencesMgr.getString("name_card_url", "").equals("")){
			// A new loader is created on every such resume and stored in the static field,
			// replacing any earlier one.
			bitmap = FinalBitmap.create(mActivity);
			bitmap.configLoadfailImage(R.drawable.homeico_1);
			// The custom displayer paints results as the view's background rather than its image
			// source, and it ignores every view except myselfImage.
			bitmap.configDisplayer(new Displayer() {
				
				@Override
				public void loadFailDisplay(ImageView imageView, Bitmap bitmap) {
					if (imageView == myselfImage) {
						// On failure the launcher icon becomes the background and the image is
						// re-sized.
						myselfImage.setBackgroundResource(R.drawable.ic_launcher);
						setImageView();
					}
				}
				
				@SuppressLint("NewApi")
				@Override
				public void loadCompletedisplay(ImageView imageView,
						Bitmap bitmap, BitmapDisplayConfig config) {
					if (imageView == myselfImage) {
						// setBackground needs a newer API level than the project targets, hence
						// the NewApi suppression.
						myselfImage.setBackground(new BitmapDrawable(bitmap));
						setImageView();
					}
				}
			});
			// The stored path is appended to a fixed server base; the requested size is height/2*3
			// by height, the same 3:2 shape that setImageView applies.
			bitmap.display(myselfImage, "http://203.0.113.10:8080"+
					SharedPreferencesMgr.getString("name_card_url", ""),myselfImage.getHeight()/2*3,
					myselfImage.getHeight(),null,null);
		}
		// Runs on every resume, whether or not a load started, so the image size is reset each
		// time the screen returns.
		setImageView();
	}
	
	@Override
	public void onDestroy() {
		// bitmap is only created once a name card url is known
		if (bitmap != null) {
			bitmap.clearAllCache();
		}
		super.onDestroy();
	}
	
	/**
	 * Fits the image inside the header with 30 pixels less height and a 3:2 width-to-height ratio:
	 * on a 1080-pixel-wide screen the height is 432-30 = 402 and the width is 402/2*3 = 603. Any
	 * exception, such as null layout params or metric, is printed and leaves the size unchanged.
	 */
	private void setImageView(){
		try {
			ViewGroup.LayoutParams params = myselfImage.getLayoutParams();
			params.height = metric.widthPixels*2/5-30;
			params.width = (metric.widthPixels*2/5-30)/2*3;
			myselfImage.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fills a top entry by looking up its image and text children by the menu_item ids and setting
	 * the given drawable and string resources.
	 */
	private void initChild(View view, int stingId, int imageId ) {
		ImageView imageView = (ImageView) view.findViewById(R.id.menu_item_image);
		TextView textView = (TextView) view.findViewById(R.id.menu_item_text);
		imageView.setImageResource(imageId);
		textView.setText(stingId);

	}
	
	/**
	 * Same as initChild but for list rows, whose children use the myself_item ids; a view without
	 * those children makes the setters throw a NullPointerException.
	 */
	private void initChildMySelf(View view, int stingId, int imageId ) {
		ImageView imageView = (ImageView) view.findViewById(R.id.myself_item_left_image);
		TextView textView = (TextView) view.findViewById(R.id.myself_item_text);
		imageView.setImageResource(imageId);
		textView.setText(stingId);

	}
	@Override
	public void onClick(View v) {
		// Each listed id opens one activity through CommonUtils.startActivity; any other id falls
		// to default and does nothing.
		switch (v.getId()) {
		case R.id.home_first_view:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, AccountActivity.class));
			break;
		case R.id.home_second_view:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, RewardDetailActivity.class));
			break;
		case R.id.home_third_view:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, GiveFriendsActivity.class));
			break;
		case R.id.my_invitation_code:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, MyInvitationCodeaActivity.class));
			break;
		case R.id.find_landlord_records:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, FindLandlordRecordActivity.class));
			break;
		case R.id.find_housing_resources_records:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, FindHousingRecordActivity.class));
			break;
		case R.id.rental_housing_resources:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, RentalRecordActivity.class));
			break;
		case R.id.error_correction_housing_resources:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, ErrorCorrectionActivity.class));
			break;
		case R.id.complaint_housing_resources:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, ComplaintActivity.class));
			break;
		case R.id.setting:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, SettingActivity.class));
			break;
		case R.id.download:
			CommonUtils.startActivity(mActivity, new Intent(mActivity, DownloadActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
