/*
 * Runs a registration screen that collects a phone number, an SMS code, a password, an invitation
 * code and two photos (a business card and an ID card), then posts them as a JSON "param" form
 * value to one server endpoint, where the OPT field selects the operation: 1 registers, 3 requests
 * a code and 4 uploads an image. A photo is taken with the camera or picked from the gallery
 * through a popup. It comes back in onActivityResult under request code mType, is recompressed to
 * a temporary JPEG and uploaded, and the returned filePath is kept for the register call. Network
 * callbacks report to the UI through handler using message codes, and the fields type, bitmap and
 * drawable carry state from the picker result to the upload callback and then to the handler.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.dialog.SelectPicPopupWindow;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpConnection;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.URLImageParser;
import com.vallerex.utils.Util;
import com.vallerex.view.LoginOrRegisterLayout;
import com.vallerex.view.VerificationCodeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Static, so every instance shares one dialog; each request shows it before sending, and the
	 * register and upload callbacks destroy it.
	 */
	private static ProgressDialog dialog = new ProgressDialog();
	private ImageView back;// 返回
	private TextView title;// 标题
	private LoginOrRegisterLayout registerPhone;// 手机号码和验证类
	private VerificationCodeLayout verificationCode;// 验证码类
	private LoginOrRegisterLayout registerPassword;// 登录密码类
	private LoginOrRegisterLayout invitationCode;// 邀请码
	private ImageView uploadPicturesImage;// 名片
	private ImageView idcardImage;// 身份证
	private Button registerButton;// 注册按钮
	private TextView registerCheckedUrl;// 用户注册协议
	private ImageView registerChecked;// 查看复选框
	/**
	 * Set to 12 or 13 in onActivityResult just before upload(); callbackListener reads it to
	 * choose which path field to fill and which handler message to send.
	 */
	private int type = 0;
	/**
	 * Agreement checkbox state; it starts true, so the terms count as accepted until the user
	 * toggles it off, and postRegister refuses to submit while it is false.
	 */
	private boolean isType = true;
	private Bitmap bitmap;
	private Drawable drawable;
	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类
	private File mPhotoFile = null;
	private String mPhotoPath = "";
	/**
	 * Server filePath of the business card; postRegister requires it to be non-empty, while idCrad
	 * is never checked and may be sent as an empty string.
	 */
	private String uploadPictures = "";
	private String idCrad = "";
	/**
	 * Set to 2 (business card) or 3 (ID card) and used as the startActivityForResult request code,
	 * so onActivityResult knows which image the result belongs to.
	 */
	private int mType = 0;
	/**
	 * True when the last picker was the gallery, so onActivityResult takes the path from the
	 * returned intent instead of mPhotoPath.
	 */
	private boolean isXC = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Must run first, because setListener and initData dereference the views it looks up.
		findById();
		setListener();
		initData();
	}

	private void findById() {
		back = (ImageView) findViewById(R.id.top_back);
		title = (TextView) findViewById(R.id.title);
		registerPhone = (LoginOrRegisterLayout) findViewById(R.id.register_phone);
		verificationCode = (VerificationCodeLayout) findViewById(R.id.verification_code);
		registerPassword = (LoginOrRegisterLayout) findViewById(R.id.register_password);
		invitationCode = (LoginOrRegisterLayout) findViewById(R.id.invitation_code_password);
		uploadPicturesImage = (ImageView) findViewById(R.id.upload_pictures_image);
		idcardImage = (ImageView) findViewById(R.id.idcard_image);
		registerButton = (Button) findViewById(R.id.register_button);
		registerCheckedUrl = (TextView) findViewById(R.id.register_checked_url);
		registerChecked = (ImageView) findViewById(R.id.register_checked);
	}

	private void setListener() {
		back.setOnClickListener(this);
		registerChecked.setOnClickListener(this);
		uploadPicturesImage.setOnClickListener(this);
		idcardImage.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		registerCheckedUrl.setOnClickListener(this);
		verificationCode.getVerificationCode
				.setOnClickListener(new GetVerificationCodeListener());
	}

	private void initData() {
		title.setText("注册");
		registerPhone.setView(R.drawable.phone, R.string.login_phone_hint);
		registerPassword.setView(R.drawable.key, R.string.login_password_hint);
		invitationCode.setView(R.drawable.invite, R.string.invitation_cod);
		registerPassword.setInputTypePassword();
		invitationCode.setInputTypeText();
		// itemsOnClick is a field initializer, so it already exists when onCreate builds the
		// popup.
		menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.register_checked:// 查看复选框
			// Toggles the checkbox image and isType together; pick_check is shown while unchecked.
			if (isType) {
				registerChecked.setImageResource(R.drawable.pick_check);
				isType = false;
			} else {
				registerChecked.setImageResource(R.drawable.pick_checked);
				isType = true;
			}
			break;
		case R.id.upload_pictures_image:// 上传名片
			// mType must be set before the popup opens, because the popup's button handler passes
			// it on as the request code.
			mType = 2;
			menuWindow.showAtLocation(
					findViewById(R.id.register_linear_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.idcard_image:// 身份证
			mType = 3;
			menuWindow.showAtLocation(
					findViewById(R.id.register_linear_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.register_button:// 注册按钮
			postRegister();
			break;
		case R.id.register_checked_url:
			Intent intent = new Intent(this, UserAgreementActivity.class);
			intent.putExtra("newsId", "5");
			CommonUtils.startActivity(this, intent);
			break;
		}
	}

	/**
	 * Checks the inputs in order and shows only the first failing message; for example, an empty
	 * phone never reaches the password check.
	 */
	private void postRegister() {
		String phone = registerPhone.getText();
		String vCode = verificationCode.getText();
		String password = registerPassword.getText();
		String iCode = invitationCode.getText();
		if (phone.length() <= 0) {
			Toast.makeText(this, "手机号不能为空", 3000).show();
		} else if (!Util.checkPhoneNumber(phone)) {
			Toast.makeText(this, "手机号不正确", 3000).show();
		} else if (vCode.length() <= 0) {
			Toast.makeText(this, "验证码不能为空", 3000).show();
		} else if (password.length() <= 0) {
			Toast.makeText(this, "密码不能为空", 3000).show();
		} else if (!Util.checkPassword(password)) {
			Toast.makeText(this, "登录密码不合法", 3000).show();
		} else if (iCode.length() <= 0) {
			Toast.makeText(this, "邀请码不能为空", 3000).show();
		} else if (uploadPictures.length() == 0) {
			Toast.makeText(this, "您还没有上传名片", 3000).show();
		} else if (!isType) {
			Toast.makeText(this, "您还没有同意用户协议", 3000).show();
		} else {
			// All fields go into one JSON object that is sent as the "param" form value.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OPT", "1");
			jsonObject.put("mobile", phone);
			jsonObject.put("recommCode", iCode);
			jsonObject.put("code", vCode);
			jsonObject.put("pwd", password);
			jsonObject.put("nameCardPath", uploadPictures);
			jsonObject.put("idCardPath", idCrad);
			CommonUtils.showDialogs("加载中...", this, dialog);
			try {
				HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest",
						"param=" + jsonObject.toString(), handler,
						new HttpUtils.CallBack() {

							@Override
							public void onRequestComplete(String result) {
								Log.i("Debug log", "result=" + result);
								// Only a non-empty result is parsed; a parse failure is caught
								// with no message, and the dialog is closed in every case.
								if (result != "" && result != null) {
									try {
										JSONObject _json = JSONObject
												.fromObject(result);
										int code = _json.getInt("code");
										Message message = new Message();
										// The server code becomes message.what: 1 makes the
										// handler toast success and finish, while a code the
										// handler does not list, such as 0, shows the server's msg
										// through the default branch.
										message.what = code;
										if (code != 1) {
											message.obj = _json.get("msg");
										}
										handler.sendMessage(message);
									} catch (Exception e) {
									}
								}
								dialog.destroy();
							}
						});
			} catch (RuntimeException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rejects an invalid phone with a toast; otherwise it calls setStart on the code button before
	 * sending OPT 3. The response is only logged.
	 */
	class GetVerificationCodeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String phone = registerPhone.getText();
			if (!Util.checkPhoneNumber(phone)) {
				Toast.makeText(RegisterActivity.this, "手机号不正确", 3000).show();
			} else {
				verificationCode.getVerificationCode.setStart();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("OPT", "3");
				jsonObject.put("mobile", phone);
				try {
					HttpUtils.doPostAsyn("http://203.0.113.10:8080/appRequest",
							"param=" + jsonObject.toString(), handler,
							new HttpUtils.CallBack() {

								@Override
								public void onRequestComplete(String result) {
									Log.i("Debug log", "验证码=" + result);
									if (result != "" && result != null) {
										try {
											JSONObject _json = JSONObject
													.fromObject(result);
											int code = _json.getInt("code");
											if (code == 1) {
												Log.i("Debug log", "发送成功");
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});
				} catch (RuntimeException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(RegisterActivity.this, "注册成功", 3000).show();
				finish();
				break;
			case 12:
				uploadPicturesImage.setBackground(drawable);
				break;
			case 13:
				idcardImage.setBackground(drawable);
				break;
			case 2:
				break;
			case 9:
				break;
			case 100:
				Toast.makeText(RegisterActivity.this, "数据异常", 3000).show();
				break;
			default:
				Toast.makeText(RegisterActivity.this, "" + msg.obj, 3000).show();
				break;
			}
		};
	};

	/**
	 * 选择图片弹出框的按钮处理
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed first. Both choices prepare the same fixed file, and the
			// camera intent writes its output there.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);
				uploadImage(mType, mPhotoFile);
				break;
			case R.id.btn_pick_photo:
				mPhotoPath = uploadmPhotoPath();
				mPhotoFile = uploadmFile(mPhotoPath);
				isXC = true;
				uploadImage2(mType, mPhotoFile);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result does nothing. For a gallery pick, the path comes from the returned
		// content URI; for a camera shot, the photo is already at mPhotoPath. Either way the
		// preview is decoded into the matching ImageView, kept in bitmap and drawable for the
		// handler, and uploaded.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 2) {
				if (isXC) {
					if (data != null) {
						mPhotoPath = CommonUtils.getPath(this, data.getData());
						bitmap = URLImageParser.setPic(uploadPicturesImage,
								mPhotoPath);
						drawable = new BitmapDrawable(bitmap);
						type = 12;
						upload();
					}
				} else {
					bitmap = URLImageParser.setPic(uploadPicturesImage,
							mPhotoPath);
					drawable = new BitmapDrawable(bitmap);
					type = 12;
					upload();
				}
			} else if (requestCode == 3) {
				if (isXC) {
					if (data != null) {
						mPhotoPath = CommonUtils.getPath(this, data.getData());
						bitmap = URLImageParser.setPic(idcardImage, mPhotoPath);
						drawable = new BitmapDrawable(bitmap);
						type = 13;
						upload();
					}
				} else {
					bitmap = URLImageParser.setPic(idcardImage, mPhotoPath);
					drawable = new BitmapDrawable(bitmap);
					type = 13;
					upload();
				}
			}
		}
		// Called for every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传图片路径
	 */
	private String uploadmPhotoPath() {
		// Every capture and pick uses this same relative path, so each new photo replaces the
		// previous file.
		return "mnt/sdcard/id.jpg";
	}

	/**
	 * 创建上传文件
	 */
	private File uploadmFile(String fileStr) {
		// If createNewFile fails, the error is only logged and the File object is still returned.
		File file = new File(fileStr);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	// 拍照上传
	private void uploadImage(int type, File photoFile) {
		// isXC is cleared so that onActivityResult treats the result as a camera photo.
		isXC = false;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		startActivityForResult(intent, type);
	}

	// 相册上传
	private void uploadImage2(int type, File photoFile) {
		// The photo file argument is not passed to the gallery intent; the chosen image's location
		// arrives later in the result intent.
		isXC = true;
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, type);
	}

	// 上传图片
	private void upload() {
		try {
			// Nothing is written or sent unless external storage is mounted, and in that case no
			// dialog appears either.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String fileDir = Environment.getExternalStorageDirectory()
						.getPath();
				String path = fileDir + "/nanjin/tmp";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The bitmap is recompressed as JPEG at quality 50 into one temporary file that
				// each upload overwrites; a write error is only logged and the upload still goes
				// ahead.
				File file = new File(path + "/tmp.jpg");
				try {
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
					bos.flush();
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				CommonUtils.showDialogs("图片上传中...", this, dialog);
				JSONObject jsonObject = new JSONObject();
				// The JSON carries only OPT 4, and the image travels as the file part of the post.
				jsonObject.put("OPT", "4");
				try {
					HttpConnection connection = new HttpConnection();
					connection.post("http://203.0.113.10:8080/appRequest",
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

	// 图片上传结果回调
	private HttpConnection.CallbackListener callbackListener = new HttpConnection.CallbackListener() {
		@Override
		public void callBack(String result) {
			Log.i("Debug log", "result=" + result);
			if (result != null && result != "") {
				try {
					JSONObject jsonObject = JSONObject.fromObject(result);
					int code = jsonObject.getInt("code");
					if (code == 1) {
						switch (type) {
						case 12:
							uploadPictures = jsonObject.getString("filePath");
							handler.sendEmptyMessage(12);
							break;
						case 13:
							idCrad = jsonObject.getString("filePath");
							handler.sendEmptyMessage(13);
							break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(100);
				}
			}
			dialog.destroy();
		}
	};
}
