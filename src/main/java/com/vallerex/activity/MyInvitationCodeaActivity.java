/*
 * Shows the user's profile screen with the cached mobile number and two photo slots, and lets the
 * user supply an ID-card photo while none is cached. Tapping the ID-card image opens a popup to
 * take a photo or pick one from the gallery, and both launch with request code 2. onActivityResult
 * decodes the chosen image, then upload() writes it as a JPEG to external storage and posts it
 * with HttpConnection. The upload callback stores the returned filePath in idCrad and messages the
 * handler, which shows the image and calls postUpLoadIdCard to send that path with the user's
 * sign. A successful reply to that request refreshes the cached user fields in
 * SharedPreferencesMgr, and the static progress dialog is shown before each request and destroyed
 * in each callback.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.dialog.SelectPicPopupWindow;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpConnection;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.utils.URLImageParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.json.JSONObject;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

public class MyInvitationCodeaActivity extends BaseFragmentActivity implements View.OnClickListener{
	private ImageView back;
	private TextView title,myInvitationCodeaText,myPhone;
	private ImageView picturesImage,idcardImage;
	private FinalBitmap bitmap;
	//拍照返回指定位置
	private File mPhotoFile = null;
	private  String mPhotoPath = "";
	private SelectPicPopupWindow menuWindow;
	private String idCrad = "";
	//是本地照
	private boolean isXC = false;
	private Bitmap bitmap1;
	private Drawable drawable;
	/**
	 * Static, so every instance of this activity shares one progress dialog.
	 */
	private static ProgressDialog dialog = new ProgressDialog();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_invitation_code_layout);
		findById();
		initData();
		setListener();
	}

	private void initData(){
		title.setText("我的资料");
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);

		myInvitationCodeaText.setHint(SharedPreferencesMgr.getString("mobile",""));
		myPhone.setHint(SharedPreferencesMgr.getString("mobile",""));
		// Both remote images are fetched only when a name-card URL is cached; each stored URL is a
		// path appended to the server address.
		if(!SharedPreferencesMgr.getString("name_card_url","").equals("")){
			bitmap = FinalBitmap.create(MyInvitationCodeaActivity.this);
			bitmap.configLoadfailImage(R.drawable.homeico_1);
			// The custom displayer puts the bitmap in the view background rather than its image
			// source; on a failed load the matching view gets the add-picture placeholder instead.
			bitmap.configDisplayer(new Displayer() {
				@Override
				public void loadFailDisplay(ImageView imageView, Bitmap arg1) {
					if(imageView==picturesImage){
						picturesImage.setBackgroundResource(R.drawable.addpic);
					}else if(imageView==idcardImage){
						idcardImage.setBackgroundResource(R.drawable.addpic);
					}
				}
				@SuppressLint("NewApi")
				@Override
				public void loadCompletedisplay(ImageView imageView,
							Bitmap arg1, BitmapDisplayConfig arg2) {
						if(imageView==picturesImage){
							picturesImage.setBackground(new BitmapDrawable(arg1));
						}else if(imageView==idcardImage){
							idcardImage.setBackground(new BitmapDrawable(arg1));
						}
					}
			});
			bitmap.display(picturesImage,"http://203.0.113.10:8080"+SharedPreferencesMgr.getString("name_card_url",""),picturesImage.getWidth(),picturesImage.getHeight(),null, null);
			bitmap.display(idcardImage,"http://203.0.113.10:8080"+SharedPreferencesMgr.getString("id_card_url",""),idcardImage.getWidth(),idcardImage.getHeight(),null, null);
		}
	}
	private void findById(){
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		myInvitationCodeaText = (TextView) findViewById(R.id.my_invitation_codea);
		myPhone = (TextView) findViewById(R.id.my_phone);
		picturesImage = (ImageView) findViewById(R.id.upload_pictures_image);
		idcardImage = (ImageView) findViewById(R.id.idcard_image);
	}
	private void setListener(){
		back.setOnClickListener(this);
		// Only the back arrow and the ID-card image react to taps; the name-card image has no
		// listener.
		idcardImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.idcard_image:

			// The picker opens only while no ID-card URL is cached, so once an upload has been
			// recorded the image can't be replaced from this screen.
			if(SharedPreferencesMgr.getString("id_card_url","").equals("")){
				//弹出选择框
				menuWindow.showAtLocation(findViewById(R.id.my_linear_layout),Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result except a cancel is handled, and only for request code 2, the code both
		// pickers use.
		if (resultCode != Activity.RESULT_CANCELED) {
			if (requestCode == 2) {
				if(isXC){
					// Gallery results carry a content Uri that is turned into a file path before
					// decoding; a null intent skips the upload entirely.
					if (data != null) {
						mPhotoPath = CommonUtils.getPath(MyInvitationCodeaActivity.this, data.getData());
						bitmap1 = URLImageParser.setPic(idcardImage, mPhotoPath);
						drawable=new BitmapDrawable(bitmap1);
						upload();
					}
				}else{
					// The camera branch reads the image from mPhotoPath, the file that was passed
					// to the camera as its output target.
					bitmap1 = URLImageParser.setPic(idcardImage, mPhotoPath);
					// drawable is held for handler case 3, which sets it as the background only
					// after the server accepts the file.
					drawable=new BitmapDrawable(bitmap1);
					upload();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//选择按钮点击事件
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed first so it is not left showing over the camera or gallery.
			menuWindow.dismiss();
			switch (v.getId()) {
			//拍照
			case R.id.btn_take_photo:
				//获取图片路径
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);
				isXC=false;
				//打开相机
				uploadImage(2,mPhotoFile);
				break;
			//从相册选择
			case R.id.btn_pick_photo:
				//获取图片路径
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);

				//打开相册
				isXC=true;
				uploadImage2(2,mPhotoFile);
				break;
			default:
				break;
			}
		}
	};
	private String uploadmPhotoPath() {
		return "mnt/sdcard/id.jpg";
	}

	/**
	 * Creates the file if it is missing so the camera has an existing target; a creation failure
	 * is only printed and the File is still returned.
	 */
	private File uploadmFile(String arg) {
		File file = new File(arg);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}


	//打开相机
	private void uploadImage(int hideHead,File mPhotoFile){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定拍照输出文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mPhotoFile));
		// hideHead serves only as the request code; callers pass 2 so onActivityResult picks the
		// result up.
		startActivityForResult(intent, hideHead);
	}


	/**
	 * Launches a pick from the external image store; the chosen image comes back as data.getData()
	 * in onActivityResult.
	 */
	private void uploadImage2(int hideHead,File mPhotoFile){
		isXC=true;
		//打开相册
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, hideHead);
	}


	private void upload() {

		try{
			// 保存的确定被选择的图片
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fileDir = Environment.getExternalStorageDirectory().getPath();
				String folderPathStr = fileDir + "/" + "nanjin" + "/" + "tmp";
				File folder = new File(folderPathStr);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// Every upload overwrites the same tmp.jpg in this folder.
				String fileFullName = folderPathStr + "/"  + "tmp" + ".jpg";
				// 将要保存图片的路径
				File file = new File(fileFullName);
				try {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
					// JPEG quality 50 keeps the file small; if writing fails, the request still
					// goes out with whatever the file holds.
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, bos);
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				CommonUtils.showDialogs("图片上传中...",MyInvitationCodeaActivity.this,dialog);
				//http参数
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("OPT","4");
				Log.i("App log", jsonObject.toString());
				try {
					// The server's reply arrives in callbackListener.
					new HttpConnection().post("http://203.0.113.10:8080/appRequest",jsonObject.toString(), file, callbackListener);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(java.lang.RuntimeException e){
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	private HttpConnection.CallbackListener callbackListener = new HttpConnection.CallbackListener() {

		@Override
		public void callBack(String result) {
			Log.i("App log", "result="+result);
			try {
				// A reply with a code other than 1 sends no message, so no toast appears; the
				// dialog is still destroyed below.
				if(result!=null&&result!=""){
					JSONObject jsonObject = JSONObject.fromObject(result);
					if(jsonObject.getInt("code")==1){
						//获取地址
						idCrad = jsonObject.getString("filePath");
						handler.sendEmptyMessage(3);
					}
				}else{
					handler.sendEmptyMessage(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
			// Reached on every path, whether the reply parsed or not.
			dialog.destroy();
		}
	};
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			// 3 comes from the file upload and -1 from an empty or unparsable reply; any other
			// what is a server code from postUpLoadIdCard, so a code of 1 carries no obj,
			// msg.obj+"" becomes "null", and nothing is shown.
			switch (msg.what) {
			case 3:
				idcardImage.setBackground(drawable);
				postUpLoadIdCard();
				break;
			case -1:
				Toast.makeText(MyInvitationCodeaActivity.this, "上传失败", 3000).show();
				dialog.destroy();
				break;
			default:
				if(!(msg.obj+"").equals("")&&!(msg.obj+"").equals("null")){
					Toast.makeText(MyInvitationCodeaActivity.this, msg.obj+"", 3000).show();
				}
				break;
			}
		}
	};

	private void postUpLoadIdCard(){
		// An empty path means the file upload yielded nothing, so only a toast is shown and no
		// request is sent.
		if(idCrad.equals("")){
			Toast.makeText(MyInvitationCodeaActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
		}else{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OPT", "26");
			jsonObject.put("userSign", SharedPreferencesMgr.getString("userSign",""));
			jsonObject.put("idCardPath", idCrad);
			CommonUtils.showDialogs("加载中...",MyInvitationCodeaActivity.this,dialog);
			// 日志中不输出用户凭证
			JSONObject logParam = JSONObject.fromObject(jsonObject);
			logParam.remove("userSign");
			Log.i("App log", "param="+logParam.toString());
			try {
				HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest", "param="+jsonObject.toString(),handler,new HttpUtils.CallBack() {
					@Override
					public void onRequestComplete(String result) {
						Log.i("App log", "上传身份证 result received");
						if(result!=""&&result!=null){
							try {
								JSONObject _json = JSONObject.fromObject(result);
								int code = _json.getInt("code");
								Message message = new Message();
								message.what=code;
								if(code == 1){
									JSONObject jsonObject = _json.getJSONObject("appUser");
									// On success the reply's appUser replaces the cached profile
									// fields, including userSign and id_card_url; the new
									// id_card_url then stops onClick from reopening the picker.
									SharedPreferencesMgr.setInt("hm_num",jsonObject.getInt("hm_num"));
									// Date fields arrive as objects whose time member is a long,
									// stored here as its string form.
									SharedPreferencesMgr.setString("hs_expire_time",jsonObject.getJSONObject("hs_expire_time").getLong("time")+"");
									SharedPreferencesMgr.setString("time",jsonObject.getJSONObject("time").getLong("time")+"");
									SharedPreferencesMgr.setString("id_card_url",jsonObject.getString("id_card_url"));
									SharedPreferencesMgr.setBoolean("is_vip",jsonObject.getBoolean("is_vip"));
									SharedPreferencesMgr.setString("mobile",jsonObject.getString("mobile"));
									SharedPreferencesMgr.setString("name_card_url",jsonObject.getString("name_card_url"));
									SharedPreferencesMgr.setInt("status",jsonObject.getInt("status"));
									SharedPreferencesMgr.setString("userSign", jsonObject.getString("userSign"));
									SharedPreferencesMgr.setString("hm_expire_time",jsonObject.getJSONObject("hm_expire_time").getLong("time")+"");
								}else{
									message.obj=_json.get("msg");
								}
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						dialog.destroy();
					}
				});
			}  catch (java.lang.RuntimeException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
