/*
 * Shows find-landlord records in three-column rows: a time formatted by CommonUtils.upData, the
 * housing address and the record id. The constructor and setList keep a shallow copy of the
 * caller's list, and setList redraws every row. ViewOnClickListener routes a tap by the clicked
 * view's id. It shows a toast for the row layout, and it opens the find-landlord, find-housing or
 * rental screen for the three home view ids.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.activity.FindHousingActivity;
import com.vallerex.activity.FindLandlordActivity;
import com.vallerex.activity.R;
import com.vallerex.activity.RentalActivity;
import com.vallerex.model.FindLandlordRecord;
import com.vallerex.utils.CommonUtils;

import java.util.ArrayList;

public class FindHousingRecordAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FindLandlordRecord> landlordRecords;
    private LayoutInflater inflater;

    public FindHousingRecordAdapter(
	    ArrayList<FindLandlordRecord> landlordRecords, Context context) {
	this.landlordRecords = (ArrayList<FindLandlordRecord>) landlordRecords
		.clone();
	this.mContext = context;
	inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<FindLandlordRecord> landlordRecords) {
	this.landlordRecords = (ArrayList<FindLandlordRecord>) landlordRecords
		.clone();
	notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
	return landlordRecords.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// The id is turned into text by appending "", because setText with a bare int would be read as
	// a string resource id.
	if (holder instanceof MainView) {
	    ((MainView) holder).byTime.setText(CommonUtils.upData(landlordRecords
		    .get(position).getByTime()));
	    ((MainView) holder).number.setText(landlordRecords.get(position)
		    .getHs_address());
	    ((MainView) holder).money.setText(landlordRecords.get(position)
		    .getId() + "");
	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	// Rows use the three-text list layout; MainView finds its columns there by id.
	MainView mainView = new MainView(inflater.inflate(
		R.layout.list_third_text_item, parent, false));
	return mainView;
    }

    class MainView extends RecyclerView.ViewHolder {
	
	public View view;
	public TextView byTime;
	public TextView number;
	public TextView money;

	public MainView(View fView) {
	    super(fView);
	    // view is the inner top layout, whose id matches the first case in the listener's switch.
	    view = fView.findViewById(R.id.home_list_item_top_lay);
	    byTime = (TextView) fView.findViewById(R.id.list_third_text_item_frist);
	    number = (TextView) fView.findViewById(R.id.list_third_text_item_second);
	    money = (TextView) fView.findViewById(R.id.list_third_text_item_third);
	}
    }

    class ViewOnClickListener implements View.OnClickListener {
	private int position;

	public ViewOnClickListener(int position) {
	    this.position = position;
	}

	@Override
	public void onClick(View v) {
	    // The branch depends only on the clicked view's id, so one listener class can serve the
	    // row layout and the three home views; any other id falls to default and does nothing.
	    switch (v.getId()) {
	    case R.id.home_list_item_top_lay:
		// The toast reports the zero-based position, so the first row reports 0.
		Toast.makeText(mContext, "你点击了第" + position + "item",
			3000).show();
		break;
	    case R.id.home_first_view:
		CommonUtils.startActivity(
			mContext,
			new Intent(mContext,
				FindLandlordActivity.class));
		break;
	    case R.id.home_second_view:
		CommonUtils.startActivity(mContext, new Intent(mContext,
			FindHousingActivity.class));
		break;
	    case R.id.home_third_view:
		CommonUtils.startActivity(mContext, new Intent(mContext,
			RentalActivity.class));
		break;
	    default:
		break;
	    }

	}
    }

}
