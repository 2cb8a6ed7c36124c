/*
 * Lists downloaded files by name in a RecyclerView and opens the file at the item's stored path
 * when its row is tapped. The adapter keeps a shallow copy of the list it is given, and setList
 * replaces that copy and rebinds every row. Each bind creates a click listener that remembers the
 * row position and reads the list as it stands at click time.
 */
package com.vallerex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerex.activity.R;
import com.vallerex.model.Download;
import com.vallerex.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class DownLoadAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Download> downloads;
    private LayoutInflater inflater;
    private RecyclerView recyclerView;

    public DownLoadAdapter(ArrayList<Download> downloads, Context context,
	    RecyclerView recyclerView) {
	this.recyclerView = recyclerView;
	this.downloads = (ArrayList<Download>) downloads.clone();
	this.mContext = context;
	inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Download> downloads) {
	this.downloads = (ArrayList<Download>) downloads.clone();
	notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
	return downloads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// onCreateViewHolder only ever creates MainView, so this check passes for every holder of this
	// adapter.
	if (holder instanceof MainView) {
	    ((MainView) holder).content.setText(downloads.get(position).xlsName);
	    ((MainView) holder).itemView
		    .setOnClickListener(new ViewOnClickListener(position));
	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	return new MainView(inflater.inflate(R.layout.download_item, parent,
		false));
    }

    class MainView extends RecyclerView.ViewHolder {
	public TextView content;
	public View itemView;

	public MainView(View view) {
	    super(view);
	    // This field hides the base class's itemView, so the click listener goes on the inner
	    // layout with this id rather than on the row root.
	    this.itemView = view.findViewById(R.id.down_load_item_layout);
	    content = (TextView) view.findViewById(R.id.download_item_text);
	}
    }

    class ViewOnClickListener implements View.OnClickListener {
	private int position;

	public ViewOnClickListener(int position) {
	    this.position = position;
	}

	@Override
	public void onClick(View v) {
	    // The position is captured at bind time and looked up in the current list on click; xlsUrl
	    // is used as a local file path and handed to CommonUtils.openFile.
	    File file = new File(downloads.get(position).xlsUrl);
	    CommonUtils.openFile(file, DownLoadAdapter.this.mContext);
	}
    }

}
