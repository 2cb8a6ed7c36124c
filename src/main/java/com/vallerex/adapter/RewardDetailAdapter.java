/*
 * Backs a ListView with reward details, two text columns per row for time and number. Row views
 * are reused through a ViewHolder kept in each view's tag. The list is a shallow copy that setList
 * replaces before telling the list to redraw.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.RewardDetail;

import java.util.ArrayList;

public class RewardDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;// 定义属性
	private ArrayList<RewardDetail> mdatas;

	public RewardDetailAdapter(Context context, ArrayList<RewardDetail> data, ListView listView) {
		// A shallow clone, so the caller's list can change without affecting what is shown until
		// setList is called.
		this.mdatas = (ArrayList<RewardDetail>) data.clone();
		this.mInflater = LayoutInflater.from(context);
	}

	// 设置新的数据集
	public void setList(ArrayList<RewardDetail> data) {
		this.mdatas = (ArrayList<RewardDetail>) data.clone();
		notifyDataSetChanged();
	}

	public int getCount() {
		return mdatas.size();
	}

	public Object getItem(int position) {
		return mdatas.get(position);
	}

	/**
	 * The id is just the position, so an item's id shifts whenever items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates and caches the two TextViews only for a new row; a recycled convertView brings
		// its cached holder back through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_two_text_item, null);
			viewHolder.byTime = (TextView) convertView.findViewById(R.id.list_two_text_item_frist);
			viewHolder.number = (TextView) convertView.findViewById(R.id.list_two_text_item_second);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while filling the row is caught and logged, and the row is returned still
		// holding whatever text it showed before.
		try {
			viewHolder.byTime.setText(mdatas.get(position).getByTime());
			viewHolder.number.setText(mdatas.get(position).getNumber()+"");
		} catch (Exception e) {
			Log.i("Debug log",e.getMessage());
		}
		return convertView;
	}

	class ViewHolder {
		TextView byTime, number;
	}
}
