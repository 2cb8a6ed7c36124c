/*
 * Feeds a grid of picture slots from the adapter's own copy of an AddDetailImage list. getView
 * reuses each cell through a ViewHodler stored in the view tag, then shows either the fixed
 * add-picture icon or the item's own drawable. setList swaps in a new copy and redraws the grid.
 * The fadeInDisplay helper and the CustomBitmapLoadCallBackHo callback set a finished bitmap as a
 * cross-fading background.
 */
package com.vallerex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallerex.activity.R;
import com.vallerex.model.AddDetailImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class AddDetailAdapter extends BaseAdapter {

    LayoutInflater inflater;
    ArrayList<AddDetailImage> detailImages;
    BitmapUtils bitmapUtils;
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
	    android.R.color.transparent);
    private Context mContext;

    public AddDetailAdapter(ArrayList<AddDetailImage> info, Context context,
	    BitmapUtils bitmapUtils) {
	// ArrayList.clone is shallow, so later adds or removals on the caller's list do not reach the
	// grid until setList is called, while the AddDetailImage objects themselves stay shared.
	this.detailImages = (ArrayList<AddDetailImage>) info.clone();

	this.mContext = context;
	inflater = LayoutInflater.from(context);
	this.bitmapUtils = bitmapUtils;
    }

    public void setList(ArrayList<AddDetailImage> info) {
	this.detailImages = (ArrayList<AddDetailImage>) info.clone();
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return detailImages.size();
    }

    @Override
    public Object getItem(int position) {
	return detailImages.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHodler viewHodler = null;
	// A null convertView means there is no cell to reuse, so one is inflated and its ImageView is
	// cached in the tag; a reused cell reads the holder back instead of searching the view tree
	// again.
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.add_detail_greid_item,
		    null);
	    viewHodler = new ViewHodler();
	    viewHodler.imageView = (ImageView) convertView
		    .findViewById(R.id.add_pic);
	    convertView.setTag(viewHodler);
	} else {
	    viewHodler = (ViewHodler) convertView.getTag();
	}

	// An id of -1 marks the add-picture slot, which shows the fixed icon; any other id shows the
	// drawable stored on the item, so that drawable should be set before the grid draws the cell.
	if (detailImages.get(position).id == -1) {
	    viewHodler.imageView.setImageResource(R.drawable.addpic);
	} else {
	    viewHodler.imageView
		    .setImageDrawable(detailImages.get(position).drawable);
	}
	return convertView;
    }

    class ViewHodler {
	ImageView imageView;
    }

    @SuppressLint("NewApi")
    private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
	// The transition starts on the transparent layer and blends to the bitmap over 500 ms; because
	// it is applied as the background, an image already set on the view is drawn on top of it.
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
	 * BitmapUtils calls this once the bitmap is ready; the bitmap is handed straight to the
	 * fade-in rather than set as the image content.
	 */
	public void onLoadCompleted(ImageView container, String uri,
		Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
	    fadeInDisplay(container, bitmap);
	}

	/**
	 * Left empty, so load progress changes nothing on screen.
	 */
	public void onLoading(ImageView container, String uri,
		BitmapDisplayConfig config, long total, long current) {
	}
    }
}
