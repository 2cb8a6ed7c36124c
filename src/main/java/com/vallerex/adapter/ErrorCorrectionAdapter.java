/*
 * Shows error-correction entries in a RecyclerView, one row per entry with its publish time, owner
 * address and review status. The constructor and setList hold a shallow copy of the caller's list,
 * and setList redraws every row. Each bind writes the three texts, then attaches a click listener
 * built with that row's position.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.ErrorCorrection;

import java.util.ArrayList;

public class ErrorCorrectionAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<ErrorCorrection> errorCorrections;
    private LayoutInflater inflater;
    private boolean showButtom = false;

    public ErrorCorrectionAdapter(
	    ArrayList<ErrorCorrection> errorCorrections, Context context) {
	this.errorCorrections = (ArrayList<ErrorCorrection>) errorCorrections
		.clone();
	this.mContext = context;
	inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<ErrorCorrection> errorCorrections) {
	this.errorCorrections = (ArrayList<ErrorCorrection>) errorCorrections
		.clone();
	notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
	return errorCorrections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	if (holder instanceof MainView) {
	    ((MainView) holder).rental_time.setText("发布时间："
		    + errorCorrections.get(position).time);
	    ((MainView) holder).owner_address.setText("业主地址："
		    + errorCorrections.get(position).address);
	    // Status maps to three labels: 0 is pending review, 1 is approved with a reward, and any
	    // other value, for example 2 or -1, shows as not approved.
	    switch (errorCorrections.get(position).status) {
	    case 0:
		((MainView) holder).rental_state.setText("待审核");
		break;
	    case 1:
		((MainView) holder).rental_state.setText("审核通过,以奖励");
		break;
	    default:
		((MainView) holder).rental_state.setText("未通过审核");
		break;
	    }
	    ((MainView) holder).view
		    .setOnClickListener(new ViewOnClickListener(position));
	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	// Rows reuse the rental record layout; MainView looks up its three TextViews by id in that
	// layout.
	MainView mainView = new MainView(inflater.inflate(
		R.layout.rental_record_item, parent, false));
	return mainView;
    }

    public boolean isShowButtom() {
	return showButtom;
    }

    public void setShowButtom(boolean showButtom) {
	this.showButtom = showButtom;
    }

    class MainView extends RecyclerView.ViewHolder {
	public TextView rental_time;
	public TextView owner_address;
	public TextView rental_state;
	public View view;

	public MainView(View v) {
	    super(v);
	    // The row root is kept so the whole row receives the click listener.
	    view = v;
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
	public void onClick(View v) {

	}
    }

}
