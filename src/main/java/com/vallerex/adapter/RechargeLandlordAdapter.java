/*
 * Feeds a RecyclerView with recharge records, one three-column row per record showing a formatted
 * time, a masked mobile number and the amount to two decimals. The adapter keeps its own shallow
 * copy of the list, and setList swaps in a new copy and redraws every row. onCreateViewHolder
 * inflates each row and onBindViewHolder then fills it by position.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.Recharge;
import com.vallerex.utils.CommonUtils;

import java.util.ArrayList;

public class RechargeLandlordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<Recharge> recharges;
	private LayoutInflater inflater;

	public RechargeLandlordAdapter(ArrayList<Recharge> recharges, Context context) {
		// A shallow clone, so adding or removing items in the caller's list later does not change
		// what is shown until setList is called; the Recharge objects themselves are shared.
		this.recharges = (ArrayList<Recharge>) recharges.clone();
		inflater = LayoutInflater.from(context);
	}

	// 设置新的数据集
	public void setList(ArrayList<Recharge> recharges) {
		this.recharges = (ArrayList<Recharge>) recharges.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// Writes the size to the log on each call, and RecyclerView calls this often while laying
		// out and scrolling.
		Log.i("Debug log", "recharges=" + recharges.size());
		return recharges.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MainView) {
			((MainView) holder).list_third_text_item_frist.setText(CommonUtils.upDataType(recharges.get(position).time));
			// Takes characters 4 to 6 of the mobile number and replaces every occurrence of that
			// text with "***", so "12345678901" gives "1234***8901"; a number shorter than 7
			// characters throws here. The amount is turned into a string, parsed as a Float and
			// printed with two decimals, so 12.5 becomes "12.50".
			String middleDigits = recharges.get(position).recharge_mobile.substring(4, 7);
			((MainView) holder).list_third_text_item_second.setText(recharges.get(position).recharge_mobile.replace(middleDigits, "***"));
			((MainView) holder).list_third_text_item_third.setText(String.format("%.2f", Float.valueOf(recharges.get(position).money + "")));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 加载item项布局
		View inflate = inflater.inflate(R.layout.list_third_text_item, parent, false);
		// new一个我们自定义好的ViewHolder为其传入相关参数
		return new MainView(inflate);
	}

	class MainView extends RecyclerView.ViewHolder {
		public View view;
		public TextView list_third_text_item_frist, list_third_text_item_second, list_third_text_item_third;

		public MainView(View itemView) {
			super(itemView);
			view = itemView.findViewById(R.id.home_list_item_top_lay);
			list_third_text_item_frist = (TextView) itemView.findViewById(R.id.list_third_text_item_frist);
			list_third_text_item_second = (TextView) itemView.findViewById(R.id.list_third_text_item_second);
			list_third_text_item_third = (TextView) itemView.findViewById(R.id.list_third_text_item_third);
		}
	}
}
