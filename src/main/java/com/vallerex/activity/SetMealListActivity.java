/*
 * Offers two kinds of package and opens SetMealActivity in gift mode for the first. initData
 * builds a single intent with give set to true and the mobile extra copied from this screen's
 * launcher, and each tile click adds a type extra to that same intent. The first tile sends type
 * "1" and finishes this screen. The second tile only sets type "2" and shows a prompt, whose
 * submit button closes the dialog and leaves this screen open.
 */
package com.vallerex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.dialog.PromptDialog;
import com.vallerex.utils.CommonUtils;

///选择套餐
public class SetMealListActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ImageView  back;
	private TextView title;
	private View setMealLandlord,setMealHousing;

	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.set_meal_fragment);
    	
    	findById();
    	setListener();
    	initData();
	}

	private void findById(){
		setMealLandlord = findViewById(R.id.set_meal_landlord);
		setMealHousing = findViewById(R.id.set_meal_housing);

		back = (ImageView)findViewById(R.id.top_back);
		title = (TextView)findViewById(R.id.title);
	}

	private void setListener(){
		back.setOnClickListener(this);
		setMealLandlord.setOnClickListener(this);
		setMealHousing.setOnClickListener(this);
	}

	private void initData(){
		back.setVisibility(View.VISIBLE);
		title.setText("选择套餐");
		
		initChildView(setMealLandlord,R.drawable.set_1);
		initChildView(setMealHousing,R.drawable.set_2);
		
		// Built once and reused, so a later click overwrites the type extra left by an earlier
		// one, and a missing mobile is passed on as null.
		intent = new Intent(this,SetMealActivity.class);
		intent.putExtra("give",true);
		intent.putExtra("mobile",getIntent().getStringExtra("mobile"));
	}

	/**
	 * Both tiles hold an image with the id set_meal_item_image inside their own layout, so this
	 * looks it up within the tile passed in.
	 */
	private void initChildView(View childView ,int imageId){
		ImageView imageView = (ImageView)childView.findViewById(R.id.set_meal_item_image);
		imageView.setImageResource(imageId);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.set_meal_landlord:
			intent.putExtra("type", "1");
			CommonUtils.startActivity(SetMealListActivity.this, intent);
			finish();
			break;
		case R.id.set_meal_housing:
			intent.putExtra("type", "2");
			promptDialog.showDialog(this, getResources().getString(R.string.development), new CorrectionListener());
			break;
		default:
			break;
		}
	}
	
	private PromptDialog promptDialog = new PromptDialog();
	
	class CorrectionListener  implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.prompt_dialog_submit:
				promptDialog.destroy();
				break;
			default:
				break;
			}
		}
		
	}

}
