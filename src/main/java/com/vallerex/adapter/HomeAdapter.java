/*
 * Builds the home screen list from two kinds of row: a header with an advertisement gallery and
 * three menu tiles, and notice rows with a title and a remotely loaded image. Each Home item's
 * type picks its row: -1 gives the header and every other value gives a notice row. One listener
 * class routes tile and row clicks by view id, either opening another activity or showing a shared
 * PromptDialog. The item list is a shallow copy that only setList replaces.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallerex.activity.DetailsActivity;
import com.vallerex.activity.FindLandlordActivity;
import com.vallerex.activity.R;
import com.vallerex.activity.RentalActivity;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.dialog.PromptDialog;
import com.vallerex.model.Home;
import com.vallerex.utils.CommonUtils;
import com.vallerex.view.MyAdGallery;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<Home> homes;
	private Context mContext;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private boolean showButtom = false;
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.R.color.transparent);
	/**
	 * Banner drawables handed to the gallery on the first header bind.
	 */
	private int[] imageId = new int[] { R.drawable.banner_12x, R.drawable.banner_22x };
	/**
	 * True until the header is first bound, so the gallery is not started again when a
	 * scrolled-away header row is rebound.
	 */
	private boolean isFrist;
	/**
	 * A single dialog instance is reused for every show and is closed by CorrectionListener.
	 */
	private PromptDialog promptDialog = new PromptDialog();

	public HomeAdapter(ArrayList<Home> homes, Context context, BitmapUtils bitmapUtils) {
		this.homes = (ArrayList<Home>) homes.clone();
		mContext = context;
		isFrist = true;
		this.bitmapUtils = bitmapUtils;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Cloning means edits to the caller's list are not seen until setList is called again, which
	 * then redraws every row.
	 */
	public void setList(ArrayList<Home> homes) {
		this.homes = (ArrayList<Home>) homes.clone();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return homes.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TopHolder) {
			if (isFrist) {
				((TopHolder) holder).adGallery.start(mContext, null, imageId, 3000, ((TopHolder) holder).ovalLayout, R.drawable.topic12, R.drawable.topic_10);
				isFrist = false;
			}
			// The tiles are refilled on every bind because a recycled header can be bound again.
			// Labels, icons and text color all come from resources.
			initChild(((TopHolder) holder).fristView, R.string.find_landlord, R.color.black, R.drawable.homeico_1);
			initChild(((TopHolder) holder).secondView, R.string.find_housing, R.color.black, R.drawable.homeico_2);
			initChild(((TopHolder) holder).thirdView, R.string.rental, R.color.black, R.drawable.homeico_3);
			((TopHolder) holder).fristView.setOnClickListener(new ViewOnClickListener(position));
			((TopHolder) holder).secondView.setOnClickListener(new ViewOnClickListener(position));
			((TopHolder) holder).thirdView.setOnClickListener(new ViewOnClickListener(position));
		} else if (holder instanceof MainView) {
			((MainView) holder).notieContent.setText(homes.get(position).getTitle()); // 内容
			((MainView) holder).view.setOnClickListener(new ViewOnClickListener(position));
			// The model's photo path is appended to a fixed server prefix, and the callback fades
			// the loaded bitmap in.
			bitmapUtils.display(((MainView) holder).leftImage, "http://203.0.113.10:8080" + homes.get(position).getHead_photo(), new CustomBitmapLoadCallBackHo());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type -1 builds the header, and any other type, for example 0, builds a notice row.
		switch (viewType) {
		case -1:
			return new TopHolder(inflater.inflate(R.layout.home_top_r_item, parent, false));
		default:
			View view = inflater.inflate(R.layout.home_main_item, parent, false);
			MainView mainView = new MainView(view);
			// Fills MainView's @ViewInject fields, whereas TopHolder looks up its own views in its
			// constructor.
			ViewUtils.inject(mainView, view);
			return mainView;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return homes.get(position).getType();
	}

	class TopHolder extends RecyclerView.ViewHolder {
		View view, fristView, secondView, thirdView;
		private MyAdGallery adGallery;// 分页广告
		private LinearLayout ovalLayout;

		public TopHolder(View view) {
			super(view);
			this.view = view;
			fristView = view.findViewById(R.id.home_first_view);
			secondView = view.findViewById(R.id.home_second_view);
			thirdView = view.findViewById(R.id.home_third_view);
			adGallery = (MyAdGallery) view.findViewById(R.id.adgallery);
			ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);// 显示圆点的线性布局
		}
	}

	class MainView extends RecyclerView.ViewHolder {
		@ViewInject(R.id.home_main_item_left_image)
		public ImageView leftImage;
		@ViewInject(R.id.home_main_item_right_image)
		public ImageView rightImage;
		@ViewInject(R.id.home_list_item_top_lay)
		public View view;
		@ViewInject(R.id.home_main_item_text)
		public TextView notieContent;// 内容

		public MainView(View fView) {
			super(fView);
		}
	}

	/**
	 * Sets the icon and label of one menu tile.
	 */
	private void initChild(View childView, int stingId, int colorId, int imageId) {
		// Each tile must contain menu_item_image and menu_item_text. If one is missing, the lookup
		// gives null and the calls below throw NullPointerException.
		ImageView childImageView = (ImageView) childView.findViewById(R.id.menu_item_image);
		TextView childTextView = (TextView) childView.findViewById(R.id.menu_item_text);
		childImageView.setImageResource(imageId);
		childTextView.setText(stingId);
		// getColor turns the color resource id into an actual color value before it is applied.
		childTextView.setTextColor(mContext.getResources().getColor(colorId));
	}

	class CorrectionListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {// 关闭该对话框
			switch (view.getId()) {
			// Only the submit button closes the dialog, and other ids are ignored.
			case R.id.prompt_dialog_submit:
				promptDialog.destroy();
				break;
			default:
				break;
			}

		}
	}

	class ViewOnClickListener implements View.OnClickListener {
		private int position;

		public ViewOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.home_list_item_top_lay:
				// The tapped position is stored in shared CrashApplication state through setPost
				// before DetailsActivity starts.
				CrashApplication.setPost(position);
				CommonUtils.startActivity(mContext, new Intent(mContext, DetailsActivity.class));
				break;
			case R.id.home_first_view:
				CommonUtils.startActivity(mContext, new Intent(mContext, FindLandlordActivity.class));
				break;
			case R.id.home_second_view:
				// The second tile opens no screen. It shows the development message in the shared
				// dialog, and CorrectionListener handles the dialog's buttons.
				promptDialog.showDialog(mContext, mContext.getResources().getString(R.string.development), new CorrectionListener());
				break;
			case R.id.home_third_view:
				CommonUtils.startActivity(mContext, new Intent(mContext, RentalActivity.class));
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

	public class CustomBitmapLoadCallBackHo extends DefaultBitmapLoadCallBack<ImageView> {
		/**
		 * Left empty, so no progress is shown during the download.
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
		// The bitmap is placed in the background and fades in from transparent over 500 ms.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setBackground(transitionDrawable);
		transitionDrawable.startTransition(500);
	}
}
