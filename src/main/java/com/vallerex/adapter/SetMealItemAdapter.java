/*
 * Backs a ListView of meal packages in which one row at a time can be marked selected. mposition
 * holds the selected index, and a row click stores its index, broadcasts "action.clearFocus" and
 * redraws so the checked image moves to that row. The type passed at construction picks the row
 * text: "1" shows price and a count per month, "2" shows price and a number of days. Two further
 * listeners set the selection and broadcast "action.giveFriends" or "action.recharge" without
 * redrawing.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.SetMeal;

import java.util.ArrayList;

public class SetMealItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 定义属性
	private ArrayList<SetMeal> mdatas;
	private Context mContext;
	/**
	 * -1 matches no row position, so nothing shows as checked until a click or setMposition picks
	 * a row.
	 */
	private int mposition = -1;
	private boolean show = false;
	/**
	 * Must be non-null, because getView calls equals on it for every row.
	 */
	private String setMealType;
	public SetMealItemAdapter(Context context, ArrayList<SetMeal> data, String type) {
		mContext = context;
		// A shallow clone, so the caller's later list edits are not shown until setList is called.
		this.mdatas = (ArrayList<SetMeal>) data.clone();
		setMealType = type;
		this.mInflater = LayoutInflater.from(context);
	}

	// 设置新的数据集
	public void setList(ArrayList<SetMeal> data) {
		this.mdatas = (ArrayList<SetMeal>) data.clone();
		notifyDataSetChanged();
	}

	public int getCount() {
		return mdatas.size();
	}

	public Object getItem(int position) {
		return mdatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.set_meal_activity_layout_item, null);
			viewHolder.set_meal_item_select_image = (ImageView) convertView.findViewById(R.id.set_meal_item_select_image);
			viewHolder.set_meal_item_select_text = (TextView) convertView.findViewById(R.id.set_meal_item_select_text);

			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.view = convertView.findViewById(R.id.set_meal_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every bind sets the image one way or the other, so a recycled row drops a check mark
		// left over from the row it showed before.
		if (mposition == position) {
			viewHolder.set_meal_item_select_image.setImageResource(R.drawable.agree_checked);
		} else {
			viewHolder.set_meal_item_select_image.setImageResource(R.drawable.agree_check);
		}
		// The price becomes a string, is parsed as a Float and printed with two decimals. Price 30
		// with num 5 under type "1" gives "30.00元/5次/每月", and add_time 7 under type "2" gives
		// "30.00元/7天"; any other type sets no text.
		if (setMealType.equals("1")) {
			viewHolder.set_meal_item_select_text.setText(String.format("%.2f", Float.valueOf(mdatas.get(position).price+""))+ "元/" + mdatas.get(position).num + "次/每月");
		} else if (setMealType.equals("2")) {
			viewHolder.set_meal_item_select_text.setText(String.format("%.2f", Float.valueOf(mdatas.get(position).price+""))+ "元/" + mdatas.get(position).add_time + "天");
		}
		// A new listener is made on each bind so it carries this row's current position.
		viewHolder.view.setOnClickListener(new ClickListener(position));
		return convertView;
	}

	class ViewHolder {
		ImageView set_meal_item_select_image;
		TextView set_meal_item_select_text;
		View view;
		View line;// 线
	}

	class ClickListener implements View.OnClickListener {
		private int position;

		public ClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			mposition = position;
			Intent intent = new Intent("action.clearFocus");
			mContext.sendBroadcast(intent);
			// Needed so every visible row rebinds and compares its own position with the new
			// mposition, moving the check mark.
			notifyDataSetChanged();
		}
	}

	class GiveClickListener implements View.OnClickListener {
		private int position;

		public GiveClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			// Changes the selection without notifyDataSetChanged, so the check images stay as they
			// were until something else redraws the list.
			mposition = position;
			Intent intent = new Intent("action.giveFriends");
			mContext.sendBroadcast(intent);
		}
	}

	class RechargeClickListener implements View.OnClickListener {
		private int position;

		public RechargeClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			mposition = position;
			Intent intent = new Intent("action.recharge");
			mContext.sendBroadcast(intent);
		}
	}

	public int getMposition() {
		return mposition;
	}

	public void setMposition(int mposition) {
		// Only stores the index; the caller must trigger a redraw for the check mark to move.
		this.mposition = mposition;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

}
