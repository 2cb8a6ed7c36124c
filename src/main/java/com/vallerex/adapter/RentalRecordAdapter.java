/*
 * Lists rental records in a RecyclerView, each row showing a publish time, an owner address and a
 * review status. Status code 1 reads as pending review, 2 as approved with reward, and any other
 * value as not approved. A shallow copy of the list is held, and setList replaces it and redraws.
 * A showButtom flag is stored and read through its setter and getter.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.RentalRecord;

import java.util.ArrayList;

public class RentalRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<RentalRecord> rentalRecords;
	private LayoutInflater inflater;
	private boolean showButtom = false;
	private Context mContext;

	public RentalRecordAdapter(ArrayList<RentalRecord> rentalRecords, Context context) {
		// A shallow clone, so the caller's later list edits are not shown until setList is called;
		// the record objects are shared.
		this.rentalRecords = (ArrayList<RentalRecord>) rentalRecords.clone();
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	// 设置新的数据集
	public void setList(ArrayList<RentalRecord> rentalRecords) {
		this.rentalRecords = (ArrayList<RentalRecord>) rentalRecords.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return rentalRecords.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Every bind attaches a fresh listener carrying this position, replacing the one from the
		// row's earlier use, so a recycled row never keeps a stale index.
		if (holder instanceof MainView) {

			((MainView) holder).rental_time.setText("发布时间：" + rentalRecords.get(position).rental_time);
			((MainView) holder).owner_address.setText("业主地址：" + rentalRecords.get(position).owner_address);
			// Only 1 and 2 have their own text; a status of 0, 3 or any other value falls to the
			// default and shows "未通过审核".
			switch (rentalRecords.get(position).status) {
			case 1:// 待审核
				((MainView) holder).rental_state.setText("待审核");
				break;
			case 2:// 审核通过
				((MainView) holder).rental_state.setText("审核通过,以奖励");
				break;
			default://未通过
				((MainView) holder).rental_state.setText("未通过审核");
				break;
			}

			((MainView) holder).view.setOnClickListener(new ViewOnClickListener(position));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 加载item项布局
		View inflate = inflater.inflate(R.layout.rental_record_item, parent, false);
		// new一个我们自定义好的ViewHolder为其传入相关参数
		return new MainView(inflate);
	}

	class MainView extends RecyclerView.ViewHolder {
		// RecyclerView item项布局中的各个控件
		public TextView rental_time, owner_address, rental_state;
		public View view;

		public MainView(View itemView) {
			super(itemView);
			// The whole row view is kept, so the listener set during binding covers taps anywhere
			// on the item.
			view = itemView;
			rental_time = (TextView) view.findViewById(R.id.rental_time);
			owner_address = (TextView) view.findViewById(R.id.owner_address);
			rental_state = (TextView) view.findViewById(R.id.rental_state);
		}
	}

	class ViewOnClickListener implements View.OnClickListener {
		private int position;

		public ViewOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
		}
	}


	public boolean isShowButtom() {
		return showButtom;
	}

	/**
	 * Only stores the flag; it does not call notifyDataSetChanged, so rows already on screen are
	 * not redrawn by this call.
	 */
	public void setShowButtom(boolean showButtom) {
		this.showButtom = showButtom;
	}
}
