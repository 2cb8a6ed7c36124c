/*
 * Reads a version file from a fixed server on a worker thread, and when its versionCode is higher
 * than the installed one, asks on the main thread whether to update. If the user accepts, a
 * progress dialog opens while a second worker downloads the package into the external cache. The
 * handler bound to the main looper carries each result back to the UI. The volatile cancelUpdate
 * flag is shared by the cancel button and the download loop, and the package is installed only
 * when the loop reaches the end of the stream without being cancelled.
 */
package com.vallerex.version;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.vallerex.activity.R;
import com.vallerex.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONObject;

/**
 * 版本更新：检查服务器上的版本，有新版本时提示、下载并安装。
 */
public class UpdateManager {
    private static final String HOST = "http://203.0.113.10:8080";
    /** 每次运行只检查一次：记下已检查过的应用实例 */
    private static Context checkedFor;

    private Context mContext;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private volatile boolean cancelUpdate;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /** 在后台检查更新；pd 不为 null 时检查完后关闭它。 */
    public void checkUpdate(final android.app.ProgressDialog pd) {
        if (checkedFor == mContext.getApplicationContext()) {
            if (pd != null) {
                pd.dismiss();
            }
            return;
        }
        // This is set before the worker starts, so a call made while a check is still running also
        // returns early, and a failed check is not retried.
        checkedFor = mContext.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply must carry versionCode and url. A network, parse or missing-key
                    // error lands in the catch, is printed, and ends the check with no dialog.
                    JSONObject json = JSONObject.fromObject(HttpUtils.readText(
                            (HttpURLConnection) new URL(HOST + "/version.json").openConnection()));
                    int current = mContext.getPackageManager()
                            .getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    if (json.getInt("versionCode") > current) {
                        final String url = json.getString("url");
                        // Dialogs must be built on the main thread, so the notice is posted there.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeDialog(url);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after both success and a caught failure, so the caller's progress
                // dialog is closed either way.
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }).start();
    }

    private void showNoticeDialog(final String url) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_update_title)
                .setMessage(R.string.soft_update_info)
                .setPositiveButton(R.string.soft_update_updatebtn,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showDownloadDialog(url);
                            }
                        })
                .setNegativeButton(R.string.soft_update_later,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    private void showDownloadDialog(String url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        mDownloadDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.soft_updating)
                .setView(view)
                .setNegativeButton(R.string.soft_update_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The download loop checks this flag before each read and stops at
                                // the next chunk.
                                cancelUpdate = true;
                            }
                        })
                .show();
        // The download starts after show, so mProgress already points at the inflated bar that the
        // worker updates.
        downloadApk(url);
    }

    /** 在后台下载安装包到应用的外部缓存目录，完成后安装。 */
    private void downloadApk(final String url) {
        // The file name is the last path segment of the url, so "/apk/app-2.apk" gives
        // "app-2.apk". The url itself is a path appended to HOST.
        final File apkFile = new File(mContext.getExternalCacheDir(),
                url.substring(url.lastIndexOf('/') + 1));
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(HOST + url)
                            .openConnection();
                    // getContentLength returns -1 when the server sends no length, and the bar is
                    // then left unchanged.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apkFile);
                    byte[] buf = new byte[4096];
                    long count = 0;
                    int n;
                    while (!cancelUpdate && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        count += n;
                        // count is a long so that count * 100 cannot overflow. For example, 2048
                        // of 8192 bytes gives 25.
                        if (length > 0) {
                            // ProgressBar.setProgress 可在后台线程调用
                            mProgress.setProgress((int) (count * 100 / length));
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // A cancelled download stops early and leaves done false, as does an
                    // IOException thrown before this line.
                    done = !cancelUpdate;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final boolean install = done;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed on the main thread whatever the outcome, and a
                        // partly written file is not installed.
                        mDownloadDialog.dismiss();
                        if (install) {
                            installApk(apkFile);
                        }
                    }
                });
            }
        }).start();
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // The context may not be an activity, so the intent needs a new task to start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
