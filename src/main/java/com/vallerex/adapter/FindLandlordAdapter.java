/*
 * Shows FindLandlord rows in a RecyclerView, each with a text, a remotely loaded left image and a
 * right image that is either an arrow or a check box. The adapter works on its own shallow copy of
 * the list, which only setList replaces before redrawing every row. When showButtom is on, each
 * row's check state is read by position from the shared CrashApplication.itemMap, and a tap on the
 * check box passes the row to CommonUtils.updateImageViewType. A tap on the row opens
 * HousingDetailsActivity with that row's id, and loaded images fade in from transparent.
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
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerex.activity.HousingDetailsActivity;
import com.vallerex.activity.R;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.model.FindLandlord;
import com.vallerex.utils.CommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class FindLandlordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Shallow copy of the caller's list, so the FindLandlord objects themselves are shared with
	 * the caller.
	 */
	private ArrayList<FindLandlord> findLandlords;
	private Context mContext;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Selection mode: when true, bound rows show a check box instead of an arrow. The setter does
	 * not notify, so the change shows only when rows are bound again.
	 */
	private boolean showButtom = false;
	private boolean checkAll = false;
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.R.color.transparent);

	public FindLandlordAdapter(ArrayList<FindLandlord> findLandlords, Context context, BitmapUtils bitmapUtils) {
		this.findLandlords = (ArrayList<FindLandlord>) findLandlords.clone();
		mContext = context;
		this.bitmapUtils = bitmapUtils;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Cloning keeps later edits to the caller's list out of the adapter until setList is called
	 * again.
	 */
	public void setList(ArrayList<FindLandlord> findLandlords) {
		this.findLandlords = (ArrayList<FindLandlord>) findLandlords.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return findLandlords.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// onCreateViewHolder only ever builds MainView, so this check holds for every row.
		if (holder instanceof MainView) {
			if (showButtom) {
				if (checkAll) {
					((MainView) holder).rightImage.setImageResource(R.drawable.agree_checked);
				} else {
					((MainView) holder).rightImage.setImageResource(R.drawable.agree_check);
				}
				// The image finally shown comes from this lookup: a row shows agree_checked when
				// itemMap has a non-null entry for its position (position 3 with an entry is
				// checked) and agree_check otherwise.
				if (CrashApplication.itemMap.get(position) != null) {
					((MainView) holder).rightImage.setImageResource(R.drawable.agree_checked);
				} else {
					((MainView) holder).rightImage.setImageResource(R.drawable.agree_check);
				}
				((MainView) holder).rightImage.setOnClickListener(new ImageViewOnClick(((MainView) holder).rightImage, position));
			} else {
				((MainView) holder).rightImage.setImageResource(R.drawable.arrow);
			}

			((MainView) holder).content.setText(findLandlords.get(position).getContent());
			((MainView) holder).view.setOnClickListener(new ViewOnClickListener(position));
			
			// The model's image path is appended to a fixed server prefix, and when loading ends
			// the custom callback fades the bitmap in.
			bitmapUtils.display(((MainView) holder).leftImage, "http://203.0.113.10:8080" + findLandlords.get(position).getImageUrl(), new CustomBitmapLoadCallBackHo());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.find_landlord_item, parent, false);
		MainView mainView = new MainView(view);
		// ViewUtils.inject fills the @ViewInject fields from the inflated layout; without it,
		// onBindViewHolder would find null views.
		ViewUtils.inject(mainView, view);
		return mainView;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type comes from the model, but onCreateViewHolder builds the same holder
		// whatever the type.
		return findLandlords.get(position).getType();
	}

	class MainView extends RecyclerView.ViewHolder {
		@ViewInject(R.id.find_landlord_item_text)
		public TextView content;// 内容
		@ViewInject(R.id.find_landlord_item_right_image_view)
		public ImageView rightImage;// 右边的图片选择
		@ViewInject(R.id.find_landlord_item_view)
		public View view;
		@ViewInject(R.id.find_landlord_item_left_image_veiw)
		public ImageView leftImage;// 左边详情

		public MainView(View fView) {
			super(fView);
		}
	}

	class ViewOnClickListener implements View.OnClickListener {
		private int position;

		public ViewOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Only the row container acts on a click; any other view id does nothing.
			switch (view.getId()) {
			case R.id.find_landlord_item_view:
				Intent intent = new Intent(mContext, HousingDetailsActivity.class);
				// houseId carries the tapped row's id to the details screen.
				intent.putExtra("houseId", findLandlords.get(position).getId());
				CommonUtils.startActivity(mContext, intent, 1);
				break;
			default:
				break;
			}
		}
	}

	public boolean isShowButtom() {
		return showButtom;
	}

	public void setShowButtom(boolean showButtom) {
		this.showButtom = showButtom;
	}

	public boolean isCheckAll() {
		return checkAll;
	}

	public void setCheckAll(boolean checkAll) {
		this.checkAll = checkAll;
	}

	/**
	 * Created with no Looper argument, so it runs on the thread that builds the adapter.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is read as an adapter position, so a message with what = 2 rebinds only the
			// third row.
			notifyItemChanged(msg.what);
		}

	};

	public class ImageViewOnClick implements View.OnClickListener {
		private ImageView imageView;
		private int position;

		public ImageViewOnClick(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}

		@Override
		public void onClick(View arg0) {
			// Any single tap clears the select-all flag before the row's own state is updated.
			checkAll = false;
			if (showButtom) {
				CommonUtils.updateImageViewType(imageView, position);
			} else {
				Intent intent = new Intent(mContext, HousingDetailsActivity.class);
				CommonUtils.startActivity(mContext, intent);
			}

		}

	}

	public class CustomBitmapLoadCallBackHo extends DefaultBitmapLoadCallBack<ImageView> {

		/**
		 * Left empty, so nothing is shown while the download runs.
		 */
		public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {
		}

		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			fadeInDisplay(container, bitmap);
		}
	}

	/**
	 * setBackground needs API 16, and the NewApi suppression lets it past lint.
	 */
	@SuppressLint("NewApi")
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// The bitmap goes into the background layer and fades in from TRANSPARENT_DRAWABLE over
		// 500 ms.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setBackground(transitionDrawable);
		transitionDrawable.startTransition(500);
	}
}
