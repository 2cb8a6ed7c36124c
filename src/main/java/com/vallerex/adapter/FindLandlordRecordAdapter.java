/*
 * Lists FindLandlordRecord entries, each row showing a publish time formatted by
 * CommonUtils.upData and the owner address, both behind Chinese label prefixes. The adapter holds
 * a shallow copy of the list and replaces it wholesale through setList, which redraws all rows.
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

public class FindLandlordRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<FindLandlordRecord> landlordRecords;
	private Context mContext;
	private LayoutInflater inflater;

	public FindLandlordRecordAdapter(ArrayList<FindLandlordRecord> landlordRecords, Context context) {
		this.landlordRecords = (ArrayList<FindLandlordRecord>) landlordRecords.clone();
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Cloning keeps later edits to the caller's list out of the adapter until setList is called
	 * again.
	 */
	public void setList(ArrayList<FindLandlordRecord> landlordRecords) {
		this.landlordRecords = (ArrayList<FindLandlordRecord>) landlordRecords.clone();
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {
		return landlordRecords.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MainView) {
			((MainView) holder).find_landlord_record_time.setText("发布时间："+CommonUtils.upData(landlordRecords.get(position).getByTime())); // 内容
			((MainView) holder).find_landlord_record_address.setText("业主地址："+landlordRecords.get(position).getHs_address()); // 内容
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// One layout serves every row, and viewType is ignored.
		return new MainView(inflater.inflate(R.layout.find_landlord_record_item, parent, false));
	}

	class MainView extends RecyclerView.ViewHolder {
		public View view;
		public TextView find_landlord_record_time;
		public TextView find_landlord_record_address;

		/**
		 * Views are looked up once per holder with findViewById, so binding only sets text.
		 */
		public MainView(View fView) {
			super(fView);
			this.view = fView.findViewById(R.id.home_list_item_top_lay);
			find_landlord_record_time = (TextView) fView.findViewById(R.id.find_landlord_record_time);
			find_landlord_record_address = (TextView) fView.findViewById(R.id.find_landlord_record_address);
		}
	}

	/**
	 * Routes a click by the clicked view's id. The row container shows a toast with the position,
	 * and the three home tile ids open the landlord, housing and rental screens. Any other id does
	 * nothing.
	 */
	class ViewOnClickListener implements View.OnClickListener {
		private int position;

		public ViewOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.home_list_item_top_lay:
				Toast.makeText(mContext, "你点击了第" + position + "item", 3000).show();
				break;
			case R.id.home_first_view:
				CommonUtils.startActivity(mContext, new Intent(mContext, FindLandlordActivity.class));
				break;
			case R.id.home_second_view:
				CommonUtils.startActivity(mContext, new Intent(mContext, FindHousingActivity.class));
				break;
			case R.id.home_third_view:
				CommonUtils.startActivity(mContext, new Intent(mContext, RentalActivity.class));
				break;
			default:
				break;
			}
		}
	}
}
