/*
 * Shows recharge records as three text columns: the time formatted by CommonUtils.upDataType, the
 * masked recharge mobile number, and the amount with two decimals. The adapter keeps a shallow
 * copy of its list, which setList replaces.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.Recharge;
import com.vallerex.utils.CommonUtils;

import java.util.ArrayList;

public class RechargeHousingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<Recharge> recharges;
	private LayoutInflater inflater;

	public RechargeHousingAdapter(ArrayList<Recharge> recharges, Context context) {
		this.recharges = (ArrayList<Recharge>) recharges.clone();
		inflater = LayoutInflater.from(context);
	}

	public void setList(ArrayList<Recharge> recharges) {
		this.recharges = (ArrayList<Recharge>) recharges.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return recharges.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The money value is turned into a string, parsed as a float and printed with two decimals
		// in the default locale, so 50 becomes 50.00.
		if (holder instanceof MainView) {
			((MainView) holder).list_third_text_item_frist.setText(CommonUtils.upDataType(recharges.get(position).time)); // 内容
			// Characters 4 to 6 of the mobile number are replaced with ***, so 12345678901 yields
			// 567 and shows as 1234***8901. A number shorter than 7 characters makes substring
			// throw StringIndexOutOfBoundsException.
			String middleDigits = recharges.get(position).recharge_mobile.substring(4, 7);
			((MainView) holder).list_third_text_item_second.setText(recharges.get(position).recharge_mobile.replace(middleDigits, "***")); // 内容
			((MainView) holder).list_third_text_item_third.setText(String.format("%.2f", Float.valueOf(recharges.get(position).money + ""))); // 内容
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MainView(inflater.inflate(R.layout.list_third_text_item, parent, false));
	}

	class MainView extends RecyclerView.ViewHolder {
		public View view;
		public TextView list_third_text_item_frist;// 内容
		public TextView list_third_text_item_second;
		public TextView list_third_text_item_third;

		/**
		 * Each column's TextView is found once per holder, so binding only sets text.
		 */
		public MainView(View fView) {
			super(fView);
			view = fView.findViewById(R.id.home_list_item_top_lay);
			list_third_text_item_frist = (TextView) fView.findViewById(R.id.list_third_text_item_frist);
			list_third_text_item_second = (TextView) fView.findViewById(R.id.list_third_text_item_second);
			list_third_text_item_third = (TextView) fView.findViewById(R.id.list_third_text_item_third);
		}
	}
}
