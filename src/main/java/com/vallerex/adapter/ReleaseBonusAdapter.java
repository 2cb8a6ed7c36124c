/*
 * Shows release-bonus entries in a RecyclerView as two-column rows of time and count, keeping a
 * shallow copy of the supplied list that setList replaces before redrawing. Its
 * ViewOnClickListener maps a clicked view's id to an action. The top layout id shows a toast with
 * the row position, and the three home view ids each open a different activity through
 * CommonUtils.startActivity.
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
import com.vallerex.model.ReleaseBonus;
import com.vallerex.utils.CommonUtils;

import java.util.ArrayList;

public class ReleaseBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<ReleaseBonus> releaseBonus;
	private LayoutInflater inflater;
	private Context mContext;

	public ReleaseBonusAdapter(ArrayList<ReleaseBonus> releaseBonus, Context context) {
		// Cloned so later edits to the caller's list do not reach the adapter until setList is
		// called; the entries themselves are shared.
		this.releaseBonus = (ArrayList<ReleaseBonus>) releaseBonus.clone();
		// Kept because the click listener needs a Context both for toasts and for building
		// Intents.
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	// 设置新的数据集
	public void setList(ArrayList<ReleaseBonus> releaseBonus) {
		this.releaseBonus = (ArrayList<ReleaseBonus>) releaseBonus.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return releaseBonus.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The time goes through CommonUtils.upData, and the count is shown by appending it to an
		// empty string, which turns the number into its text.
		if (holder instanceof MainView) {
			((MainView) holder).time.setText(CommonUtils.upData(releaseBonus.get(position).time));
			((MainView) holder).frequency.setText(releaseBonus.get(position).num + "");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 加载item项布局
		View inflate = inflater.inflate(R.layout.list_two_text_item, parent, false);
		// new一个我们自定义好的ViewHolder为其传入相关参数
		return new MainView(inflate);
	}

	class MainView extends RecyclerView.ViewHolder {
		// RecyclerView item项布局中的各个控件
		public TextView time, frequency;

		public MainView(View itemView) {
			super(itemView);
			time = (TextView) itemView.findViewById(R.id.list_two_text_item_frist);
			frequency = (TextView) itemView.findViewById(R.id.list_two_text_item_second);
		}
	}

	class ViewOnClickListener implements View.OnClickListener {
		/**
		 * Fixed when the listener is built, so the toast reports the row index from that moment
		 * rather than the row's current index.
		 */
		private int position;

		public ViewOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// The branch is chosen by the clicked view's id, so one listener instance can serve
			// several different views; an id that matches no case does nothing.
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
