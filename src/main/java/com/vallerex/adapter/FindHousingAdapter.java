/*
 * Lists housings in a RecyclerView with an address, a star rating and a photo fetched from a
 * server. onCreateViewHolder inflates a row and lets xUtils ViewUtils fill MainView's annotated
 * fields, and onBindViewHolder fills them for each position. addSrc replaces the adapter's shallow
 * copy of the list and redraws every row. Tapping a row opens HousingDetailsActivity with the
 * housing id under "selectId". Photos load through BitmapUtils, whose callback fades each bitmap
 * in as the ImageView background over 500 ms.
 */
package com.vallerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallerex.activity.HousingDetailsActivity;
import com.vallerex.activity.R;
import com.vallerex.model.Housing;
import com.vallerex.utils.CommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class FindHousingAdapter extends
	RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Housing> housings;
    private LayoutInflater inflater;
    private boolean showButtom = false;
    private BitmapUtils bitmapUtils;
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
	    android.R.color.transparent);

    public FindHousingAdapter(ArrayList<Housing> info, Context context,
	    BitmapUtils bitmapUtils) {
	this.housings = (ArrayList<Housing>) info.clone();
	this.mContext = context;
	this.bitmapUtils = bitmapUtils;
	inflater = LayoutInflater.from(context);
    }

    /**
     * The whole list is replaced with a copy of the argument, not appended to, and every row is
     * rebound.
     */
    public void addSrc(ArrayList<Housing> info) {
	this.housings = (ArrayList<Housing>) info.clone();
	notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
	return housings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// setNumStars changes how many stars the bar draws, not how many are filled, so a grade of 4
	// draws four stars.
	if (holder instanceof MainView) {
	    ((MainView) holder).content.setText(housings.get(position).address);
	    // A grade of 1 to 5 sets that many stars; 0 and grades above 5 show 3 stars.
	    if (housings.get(position).grade != 0
		    && housings.get(position).grade < 6) {
		((MainView) holder).ratingBar.setNumStars(housings.get(position).grade);
	    }else {
		((MainView) holder).ratingBar.setNumStars(3);
	    }
	    ((MainView) holder).view
		    .setOnClickListener(new ViewOnClickListener(position));
	    // default_photo is appended directly to a fixed server root, so it must carry its own
	    // leading slash; a null value gives a URL ending in "null".
	    bitmapUtils.display(((MainView) holder).leftImage,
		    "http://203.0.113.10:8080" + housings.get(position).default_photo,
		    new CustomBitmapLoadCallBackHo());
	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	    int viewType) {
	View view = inflater.inflate(R.layout.find_housing_item, parent, false);
	MainView mainView = new MainView(view);
	// Until inject runs, content, leftImage, rightImage and ratingBar are null, so it must come
	// before the holder is returned for binding.
	ViewUtils.inject(mainView, view);
	return mainView;
    }

    public boolean isShowButtom() {
	return showButtom;
    }

    public void setShowButtom(boolean showButtom) {
	this.showButtom = showButtom;
    }

    class MainView extends RecyclerView.ViewHolder {
	
	/**
	 * The row root, set in the constructor, which receives the click listener.
	 */
	public View view;
	@ViewInject(R.id.find_housing_item_text)
	public TextView content;
	@ViewInject(R.id.find_housing_item_left_image_veiw)
	public ImageView leftImage;
	@ViewInject(R.id.find_housing_item_right_image_view)
	public ImageView rightImage;
	@ViewInject(R.id.find_housing_ratingBar)
	private RatingBar ratingBar;

	public MainView(View v) {
	    super(v);
	    view = v;
	}
    }

    class ViewOnClickListener implements View.OnClickListener {
	private int position;

	public ViewOnClickListener(int position) {
	    this.position = position;
	}

	@Override
	public void onClick(View v) {
	    // The id is read at click time from the current list, using the position captured when the
	    // row was bound.
	    Intent intent = new Intent(mContext, HousingDetailsActivity.class);
	    intent.putExtra("selectId", housings.get(position).id);
	    CommonUtils.startActivity(mContext, intent);
	}
    }

    @SuppressLint("NewApi")
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
	// The transition blends from the transparent layer to the bitmap; as a background, it is drawn
	// beneath any image already set on the view.
	final TransitionDrawable transitionDrawable = new TransitionDrawable(
		new Drawable[] {
			TRANSPARENT_DRAWABLE,
			new BitmapDrawable(imageView.getResources(), bitmap) });
	// 设置Drawable
	imageView.setBackground(transitionDrawable);
	transitionDrawable.startTransition(500);
    }

    public class CustomBitmapLoadCallBackHo extends
	    DefaultBitmapLoadCallBack<ImageView> {

	/**
	 * BitmapUtils calls this when the photo is ready, and the bitmap goes to fadeInDisplay instead
	 * of being set as the image content.
	 */
	public void onLoadCompleted(ImageView container, String uri,
		Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
	    fadeInDisplay(container, bitmap);
	}

	/**
	 * Empty, so download progress changes nothing on screen.
	 */
	public void onLoading(ImageView container, String uri,
		BitmapDisplayConfig config, long total, long current) {
	}
    }

}
