/*
 * Shows two plan tiles, each with its own image, and the back button hidden. Tapping the first
 * tile opens SetMealActivity with type "1" through CommonUtils.startActivity using request code 1;
 * tapping the second shows a prompt dialog with the development string, whose submit button closes
 * it.
 */
package com.vallerex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallerex.activity.R;
import com.vallerex.activity.SetMealActivity;
import com.vallerex.dialog.PromptDialog;
import com.vallerex.utils.CommonUtils;

public class SetMealFragment extends BaseFragment implements View.OnClickListener {
	private View view;
	private View setMealLandlord;
	private View setMealHousing;
	private Intent intent;
	private PromptDialog promptDialog = new PromptDialog();
	private ImageView back;
	/**
	 * Set in onAttach; onClick uses it to build the intent and show the dialog.
	 */
	Activity mActivity;

	public static SetMealFragment newInstance() {
		SetMealFragment setMealFragment = new SetMealFragment();
		return setMealFragment;
	}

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
		view = inflater.inflate(R.layout.set_meal_fragment, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// findById must run before setListener and initData, which both use the fields it sets.
		findById();
		setListener();
		initData();
	}

	private void setListener() {
		setMealLandlord.setOnClickListener(this);
		setMealHousing.setOnClickListener(this);
	}

	private void initData() {
		back.setVisibility(View.GONE);
		initChildView(setMealLandlord, R.drawable.set_1);
		initChildView(setMealHousing, R.drawable.set_2);
	}

	private void findById() {
		setMealLandlord = view.findViewById(R.id.set_meal_landlord);
		setMealHousing = view.findViewById(R.id.set_meal_housing);
		back = (ImageView) view.findViewById(R.id.top_back);
	}

	/**
	 * Each tile layout holds a child set_meal_item_image, and only that image differs between the
	 * two tiles.
	 */
	private void initChildView(View childView, int imageId) {
		ImageView imageView = (ImageView) childView
				.findViewById(R.id.set_meal_item_image);
		imageView.setImageResource(imageId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.set_meal_landlord: {
			intent = new Intent(mActivity, SetMealActivity.class);
			intent.putExtra("type", "1");
			// Request code 1 is passed along with the intent.
			CommonUtils.startActivity(mActivity, intent, 1);
			break;
		}
		case R.id.set_meal_housing: {
			promptDialog.showDialog(mActivity, mActivity.getResources()
					.getString(R.string.development), new CorrectionListener());
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Handles clicks inside the prompt dialog; the submit button destroys the dialog, and other
	 * ids do nothing.
	 */
	class CorrectionListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.prompt_dialog_submit: {
				promptDialog.destroy();
			}
			default: {
				break;
			}
			}
		}
	}
}
