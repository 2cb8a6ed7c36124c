/*
 * Uploads one image with a JSON parameter as a multipart form on a new thread. It passes the
 * response text, or null after any failure, to the listener. The callback runs on that worker
 * thread, so a listener that touches views must post to the main thread itself.
 */
package com.vallerex.utils;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：multipart/form-data，字段 param 为 json，字段 file 为图片。
 */
public class HttpConnection {
    private static final String BOUNDARY = "----VallerexFormBoundary";

    public interface CallbackListener {
        void callBack(String result);
    }

    public void post(final String url, final String jsonParam, final File file, final CallbackListener listener) {
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(HttpUtils.TIMEOUT);
                    conn.setReadTimeout(HttpUtils.TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    // The multipart parts go in this order: a boundary line, the param part,
                    // another boundary line, then the file part's headers. The file bytes follow
                    // directly, with no separator in between.
                    out.write(("--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"param\"\r\n\r\n"
                            + jsonParam + "\r\n"
                            + "--" + BOUNDARY + "\r\n"
                            + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    HttpUtils.copy(new FileInputStream(file), out);
                    // The closing boundary ends with two dashes, which tells the server this is
                    // the last part.
                    out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    result = HttpUtils.readText(conn);
                } catch (Exception e) {
                    Log.e("HttpConnection", "upload to " + url + " failed", e);
                }
                listener.callBack(result);
            }
        }.start();
    }
}
