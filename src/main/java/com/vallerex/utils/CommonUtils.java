/*
 * Helpers shared by the screens. The navigation methods add the open animation, and showDialogs
 * fills a ProgressDialog holder that destroy closes later. isFastDoubleClick keeps one timestamp
 * for the whole app, and updateImageViewType toggles rows in CrashApplication.itemMap. The rest
 * format times, turn picked images into files, hide the keyboard and open downloaded files.
 */
package com.vallerex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.vallerex.activity.R;
import com.vallerex.carsh.CrashApplication;
import com.vallerex.dialog.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具：页面跳转、加载框、时间格式化、图片路径等。
 */
public class CommonUtils {
    /** 对话框“取消”按钮：关闭对话框。 */
    public static DialogInterface.OnClickListener failListen = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * One timestamp is shared by all callers, so a tap on one button right after a tap on another
     * also counts as a double click.
     */
    private static long lastClickTime;

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        // Only an Activity can take the transition; from any other context the screen opens with
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_open, 0);
        }
    }

    public static void startActivity(Context context, Intent intent, int requestCode) {
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /** 显示加载框并存入 dialog，以便 dialog.destroy() 关闭；同一页面上旧的加载框先关闭。 */
    public static void showDialogs(String msg, Context context, ProgressDialog dialog) {
        android.app.ProgressDialog old = dialog.progressDialog;
        // The old box is closed only if it belongs to this page; the holder then points at the new
        // box either way.
        if (old != null && old.isShowing() && old.getOwnerActivity() == context) {
            old.dismiss();
        }
        android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(context);
        if (context instanceof Activity) {
            progressDialog.setOwnerActivity((Activity) context);
        }
        progressDialog.setMessage(msg);
        dialog.progressDialog = progressDialog;
        progressDialog.show();
    }

    /** 距上次点击不到 800 毫秒时返回 true。 */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long delta = now - lastClickTime;
        // Taps at 1000 ms and 1500 ms give a delta of 500, so the second tap returns true and the
        // stored time stays 1000. A third tap at 2100 ms gives 1100 and is accepted.
        if (delta > 0 && delta < 800) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** 截止日期。 */
    public static String upDataTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** 发布时间。 */
    public static String upData(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** 充值时间。 */
    public static String upDataType(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** 选中图片的本地路径：file 类型直接取路径，其它复制到缓存目录。 */
    public static String getPath(Context context, Uri uri) {
        // A file URI already names a path on disk. Other schemes, such as content URIs from the
        // gallery, are copied into picked.jpg in the cache directory.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The same file name is reused, so each pick overwrites the previous copy.
        File file = new File(context.getCacheDir(), "picked.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            HttpUtils.copy(context.getContentResolver().openInputStream(uri), out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            Log.e("CommonUtils", "cannot read " + uri, e);
            return null;
        }
    }

    public static boolean checkPhoneNumber(String phone) {
        return Util.checkPhoneNumber(phone);
    }

    public static void hideSoftKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 切换找房东列表中 position 的选中状态。 */
    public static void updateImageViewType(ImageView imageView, int position) {
        // itemMap stores the position as both key and value, so it works as a set; a tap on a
        // selected row removes it and shows the unchecked image.
        if (CrashApplication.itemMap.get(position) != null) {
            CrashApplication.itemMap.remove(position);
            imageView.setImageResource(R.drawable.agree_check);
        } else {
            CrashApplication.itemMap.put(position, position);
            imageView.setImageResource(R.drawable.agree_checked);
        }
    }

    /** 用系统中能处理该类型的应用打开文件。 */
    public static void openFile(File file, Context context) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
