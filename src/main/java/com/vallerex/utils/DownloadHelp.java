/*
 * Downloads one exported file synchronously into a fixed folder on external storage, which
 * DownloadActivity lists. Callers must run it off the main thread, because it does network I/O.
 */
package com.vallerex.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载导出的文件到 SD 卡的 nanjin/download 目录。
 */
public class DownloadHelp {
    public static final String PATH = Environment.getExternalStorageDirectory() + "/nanjin/download/";

    /** 阻塞下载 url 指向的文件，保存为 PATH + 文件名；成功返回 true。 */
    public static boolean download(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpUtils.TIMEOUT);
            conn.setReadTimeout(HttpUtils.TIMEOUT);
            InputStream in = conn.getInputStream();
            File dir = new File(PATH);
            dir.mkdirs();
            // The file name is the URL text after the last slash, so .../export/a.xls saves a.xls
            // and replaces any earlier file of that name.
            OutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)));
            HttpUtils.copy(in, out);
            out.close();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            Log.e("DownloadHelp", "download " + url + " failed", e);
            return false;
        }
    }
}
