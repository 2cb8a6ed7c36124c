/*
 * Collects a room layout, floor area and one or more photos, then submits them as one detail
 * record. Photos enter through a grid whose last cell is always a placeholder with id -1; tapping
 * it opens a pick-or-capture menu, the result returns through onActivityResult, and upload() posts
 * the image. A successful upload swaps the placeholder for the new photo entry and appends a fresh
 * placeholder, so detailImages always ends with one. Submit validates the fields, joins the
 * uploaded photo ids and posts them; server replies reach the UI through the handler's message
 * codes.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.adapter.AddDetailAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.dialog.SelectPicPopupWindow;
import com.vallerex.model.AddDetailImage;
import com.vallerex.utils.BitmapHelp;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpConnection;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.utils.URLImageParser;
import com.vallerex.view.DoorModelLayout;
import com.vallerex.view.EditTextLayout;
import com.vallerex.view.TextViewLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.sf.json.JSONObject;

public class AddDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Runnable {
	private GridView gridView;
	private AddDetailAdapter addDetailAdapter;

	private Button submit;

	private DoorModelLayout doorModelLayout;
	private EditTextLayout detailArea;
	private TextViewLayout importImages;

	private ImageView back;
	private TextView title;
	public static BitmapUtils bitmapUtils;
	/**
	 * Sent as a string with the submit request; stays -1 when the starting intent carries no
	 * selectId extra.
	 */
	private int selectId = -1;// 选择类型ID
	private SelectPicPopupWindow menuWindow; // 自定义的选图弹出框
	/**
	 * Static, so one progress dialog is shared by every instance of this activity.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	private File mPhotoFile = null;
	/**
	 * Camera output target and the path decoded in onActivityResult; for a gallery pick it is
	 * replaced by the path resolved from the returned URI.
	 */
	private String mPhotoPath = "";
	private Bitmap bitmap = null;
	private ImageView addImageView;
	private Drawable drawable = null;
	private ArrayList<AddDetailImage> detailImages = new ArrayList<AddDetailImage>();
	/**
	 * True when the pending request 2 came from the gallery, false from the camera;
	 * onActivityResult uses it to decide whether the image path comes from the returned intent or
	 * from mPhotoPath.
	 */
	private boolean isXC = false;

	/**
	 * Both menu choices prepare the same file and use request code 2; only the camera passes the
	 * file along, as its output location.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				// 打开相册
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);
				isXC = true;
				uploadImage2(2, mPhotoFile);
				break;
			case R.id.btn_take_photo:
				// 拍照
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);
				isXC = false;
				uploadImage(2, mPhotoFile);
				break;
			default:
				break;
			}

		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 12 is sent locally after a photo upload succeeds: the grid is refreshed from
			// detailImages.
			case 12:
				addDetailAdapter.setList(detailImages);
				dialog.destroy();
				break;
			// 1 is the server success code for the submit request, which closes the screen.
			case 1:
				Toast.makeText(AddDetailActivity.this, "添加成功", 3000).show();
				finish();
				break;
			// Any other code, including 100 from a failed upload and non-1 submit codes, closes
			// the dialog and shows msg.obj as the toast text.
			default:
				dialog.destroy();
				Toast.makeText(AddDetailActivity.this, msg.obj + "", 3000)
						.show();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_detail);

		findById();
		setListener();
		initData();
	}

	private void findById() {
		addImageView = (ImageView) findViewById(R.id.add_address_pic);
		submit = (Button) findViewById(R.id.add_detail_button);

		doorModelLayout = (DoorModelLayout) findViewById(R.id.detail_door_model);
		detailArea = (EditTextLayout) findViewById(R.id.detail_area);
		importImages = (TextViewLayout) findViewById(R.id.import_images);

		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.add_detail_grid_view);
	}

	private void setListener() {
		submit.setOnClickListener(this);

		back.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
	}

	private void initData() {
		title.setText("添加详情");
		ViewUtils.inject(this);
		bitmapUtils = BitmapHelp.getBitmapUtils(this.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.addpic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.addpic);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(this).scaleDown(3));

		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);

		detailArea.setInputTypeText();
		detailArea.setView(R.drawable.detail_size, R.string.detail_size_text);
		importImages.setViewHint(R.drawable.detail_pic, R.string.add_pic_text);

		try {
			selectId = getIntent().getIntExtra("selectId", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		detailImages.add(getAddDetail());
		addDetailAdapter = new AddDetailAdapter(detailImages, this, bitmapUtils);
		gridView.setAdapter(addDetailAdapter);
	}

	/**
	 * Builds the placeholder entry; its negative id is what onItemClick tests to open the photo
	 * menu and what postAddDetail leaves out of photoIds.
	 */
	private AddDetailImage getAddDetail() {
		AddDetailImage detailImage = new AddDetailImage();
		detailImage.drawable = null;
		detailImage.id = -1;
		return detailImage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_detail_button:
			postAddDetail();
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns one fixed path, so every capture or pick reuses the same file.
	 */
	private String uploadmPhotoPath() {
		return "mnt/sdcard/id.jpg";
	}

	/**
	 * Creates the file if absent so the camera has an existing output target; if creation throws,
	 * the stack trace is printed and the File is still returned.
	 */
	private File uploadmFile(String str) {
		File file = new File(str);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Asks the camera app to write the full image to the given file via EXTRA_OUTPUT, so the image
	 * is later read from that file rather than from the result intent.
	 */
	private void uploadImage(int requestcode, File file) {
		Intent intent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(file);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, requestcode);
	}

	/**
	 * Opens the gallery picker; the chosen image's URI comes back in the result intent's data.
	 */
	private void uploadImage2(int requestcode, File file) {
		isXC = true;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestcode);
	}

	private void postAddDetail() {
		String rooms = doorModelLayout.getRoomNumber();
		String tingms = doorModelLayout.getTingNumber();
		String weis = doorModelLayout.getWeiNumber();
		String sizes = detailArea.getText();

		// Each count and the area must be non-empty; the first empty one shows its own toast and
		// stops submission.
		if (rooms.length() <= 0) {
			Toast.makeText(AddDetailActivity.this, "卧室数量不能为空", 3000).show();
			return;
		}
		if (tingms.length() <= 0) {
			Toast.makeText(AddDetailActivity.this, "客厅数量不能为空", 3000).show();
			return;
		}

		if (weis.length() <= 0) {
			Toast.makeText(AddDetailActivity.this, "卫生间数量不能为空", 3000).show();
			return;
		}

		if (sizes.length() <= 0) {
			Toast.makeText(AddDetailActivity.this, "面积不能为空", 3000).show();
			return;
		}

		// More than one entry means at least one uploaded photo besides the trailing placeholder.
		if (detailImages.size() > 1) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OPT", "10");
			jsonObject.put("userSign",
					SharedPreferencesMgr.getString("userSign", ""));
			jsonObject.put("selectId", selectId + "");

			// the last entry is the "add" placeholder and carries no photo
			String photoIds = "";
			// Joins every id but the placeholder's with commas and no trailing comma; for ids [5,
			// 9, -1] the loop runs i=0 giving "5," then i=1, which equals size-2, giving "5,9".
			for (int i = 0; i < detailImages.size() - 1; i++) {

				if (i == detailImages.size() - 2) {
					photoIds += detailImages.get(i).id;
				} else {
					photoIds += detailImages.get(i).id + ",";
				}
			}

			jsonObject.put("photoIds", photoIds);
			jsonObject.put("room", rooms);
			jsonObject.put("office", tingms);
			jsonObject.put("toilet", weis);
			jsonObject.put("space", sizes);

			CommonUtils.showDialogs("加载中...", AddDetailActivity.this, dialog);
			try {
				HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param="
						+ jsonObject.toString(), handler,
						new HttpUtils.CallBack() {
							@Override
							public void onRequestComplete(String result) {
								Log.i("Housing log", "添加详情=" + result);
								if (result != ""
										&& result != null) {
									try {
										JSONObject _json = JSONObject
												.fromObject(result);

										// The server code becomes message.what, so the handler
										// routes it: 1 finishes the activity, any other value
										// shows the server's msg.
										int code = _json.getInt("code");
										Message message = new Message();
										message.what = code;
										if (code != 1) {
											message.obj = _json.get("msg");
										}

										handler.sendMessage(message);
									} catch (Exception e) {
									}

								}
								// If the reply is empty or fails to parse, no message is sent and
								// this call alone closes the dialog.
								dialog.destroy();
							}
						});
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			Toast.makeText(AddDetailActivity.this, "你还没有上传地址图片", 3000).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// Only request 2 is handled; a cancelled or failed pick leaves the grid unchanged.
			if (resultCode != RESULT_OK) {
				break;
			}
			if (isXC) {
				if (data != null) {
					// Gallery result: resolve the file path from the returned content URI before
					// decoding.
					mPhotoPath = CommonUtils.getPath(this, data.getData());
					// The decoded bitmap is shown in addImageView and kept as a drawable for the
					// grid entry added after a successful upload.
					bitmap = URLImageParser.setPic(addImageView, mPhotoPath);
					drawable = new BitmapDrawable(bitmap);
					upload();
				}
			} else {
				// Camera result: the image was written to mPhotoPath, so no intent data is needed.
				bitmap = URLImageParser.setPic(addImageView, mPhotoPath);
				drawable = new BitmapDrawable(bitmap);
				upload();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void upload() {
		try {
			// Nothing is written or posted when external storage is not mounted, so no dialog
			// appears either.
			if (Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				String fileDir = Environment.getExternalStorageDirectory()
						.getPath();
				String pathDir = fileDir + "/nanjin/tmp";

				File dir = new File(pathDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(pathDir
						+ "/" + "tmp.jpg");
				try {
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));

					// Re-encodes the bitmap as JPEG at quality 50 into tmp.jpg, overwriting the
					// previous upload's file.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				CommonUtils.showDialogs("图片上传中...", AddDetailActivity.this,
						dialog);

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("OPT", "15");
				jsonObject.put("userSign",
						SharedPreferencesMgr.getString("userSign", ""));
				try {
					// OPT 15 with the stored userSign goes along with the file; the reply arrives
					// in callbackListener.
					new HttpConnection().post("http://203.0.113.10:8080/appRequest",
							jsonObject.toString(), file, callbackListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the upload reply: on code 1 the new photo goes before the placeholder by removing
	 * the placeholder, adding the photo and appending a new placeholder, so [5, -1] becomes [5, 7,
	 * -1] for photoId 7. Every failure path sends message 100, which the handler's default branch
	 * turns into a toast.
	 */
	private HttpConnection.CallbackListener callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String resultStr) {
			Log.i("Housing log", "上传地址图片=" + resultStr);
			if (resultStr != null && resultStr != "") {
				try {
					JSONObject jsonObject = JSONObject.fromObject(resultStr);
					int code = jsonObject.getInt("code");
					if (code == 1) {
						AddDetailImage detailImage = new AddDetailImage();
						detailImage.id = jsonObject.getInt("photoId");
						detailImage.drawable = drawable;
						detailImages
								.remove(detailImages.size() - 1);
						detailImages.add(detailImage);
						detailImages.add(getAddDetail());
						handler.sendEmptyMessage(12);
					} else {
						handler.sendMessage(handler.obtainMessage(100, jsonObject.get("msg")));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(100);
				}
			} else {
				handler.sendEmptyMessage(100);
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.add_detail_grid_view:
			// Only the placeholder (negative id) opens the menu; taps on uploaded photos do
			// nothing.
			if (detailImages.get(position).id < 0) {
				// 显示窗口
				menuWindow.showAtLocation(
						this.findViewById(R.id.add_detail_linear_layout),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void run() {

	}

}
